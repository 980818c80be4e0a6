/*
 * Collects videos from two private-video folders, each looked up four ways: through PathBuilder,
 * through ExternalPathBuilder under an Android/media package directory, and under the
 * removable-volume root with and without that package directory. onCreate lists each of the eight
 * locations, sorts it with its own comparator, wraps each file as a MediaItem while dropping
 * .nomedia entries, and joins the results into mediaList for a three-column grid. Item events
 * reach the adapter's ActionListener, which either toggles selection through toggleSelection or
 * opens the item. Selection lives in the adapter and is mirrored by a contextual action mode
 * offering delete, share and select-all, and ending that mode resets the selection state.
 */
package com.zaldanex.statusdownloaderfree.whats;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.gallery.VideoPlayerFragment;

import model.MediaItem;
import model.PathBuilder;

import com.zaldanex.statusdownloaderfree.R;
import com.zaldanex.statusdownloaderfree.full.WAImageViewerActivity;
import com.google.android.gms.ads.AdView;

import storage.FileListing;

import app.statuses.ExternalPathBuilder;

import app.status.ui.CountMessageBuilder;
import app.status.ui.DeleteSelectedListener;
import app.status.ui.DismissOnClickListener;
import app.status.ui.PVideoDateComparator;
import app.status.ui.PVideoFileComparator;
import app.status.ui.PVideoLastModifiedComparator;
import app.status.ui.PVideoNewestFirstComparator;
import app.status.ui.PVideoOrderComparator;
import app.status.ui.PVideoRecencyComparator;
import app.status.ui.PVideoSortComparator;
import app.status.ui.PVideoTimeComparator;
import app.status.ui.PVideosEventHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import ads.AdRequest;
import ads.AdsInitializer;

public class WhatAppPVideosActivity extends AppCompatActivity {

    /**
     * Owns the selection set and the selectable flag that the action mode reads and flips; it is
     * created in onCreate over mediaList.
     */
    public com.zaldanex.statusdownloaderfree.whats.WhatsVideoAdapter adapter;
    public RecyclerView recyclerView;
    /**
     * Reused for each of the eight listings in onCreate, so afterwards it holds only the last one
     * (the removable-volume business folder), or null if that listing failed.
     */
    public File[] files;

    /**
     * Same object as the first per-folder list, with the other seven appended, so grid positions
     * follow folder order first and each folder's sort order second.
     */
    public ArrayList<MediaItem> mediaList;

    /**
     * Null whenever no selection is active; toggleSelection and onDestroyActionMode keep that
     * pairing.
     */
    public ActionMode actionMode;

    public AdView adView;



    public static void toggleSelection(WhatAppPVideosActivity context, int position) {
        // The action mode is started lazily on the first toggle. ActionModeCallback.onDestroyActionMode sets the
        // field back to null, so the next toggle starts a fresh one.
        if (context.actionMode == null) {
            context.actionMode = context.startSupportActionMode(context.actionModeCallback);
        }
        // The adapter changes the selection first, and the count read afterwards decides the
        // mode's fate: zero ends the mode, which runs onDestroyActionMode; for example, three
        // selected items give the title "3 selected".
        context.adapter.toggleSelection(position);
        final int count = context.adapter.getSelectedCount();
        if (count == 0) {
            context.actionMode.finish();
        } else {
            context.actionMode.setTitle(count+" selected");
            // Invalidating asks the mode to prepare its menu again; onPrepareActionMode returns
            // false, so the menu itself is left as inflated.
            context.actionMode.invalidate();
        }
    }



    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_what_app_p_videos);

        // Hides the status bar for this window, set after the content view is attached.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        ArrayList<MediaItem> WhatsPersonalVideosFileList = new ArrayList<>();
        String destination = "/WhatsApp/Media/WhatsApp Video/Private/";
        // PathBuilder supplies the root for the first folder; the same destination is read again
        // below under other roots, so a file can appear once per root that contains it.
        String path = PathBuilder.build(new StringBuilder(), destination);
        files = FileListing.listFiles(path);
        if (files != null) {
            try {

                // Each of the eight blocks uses its own comparator built with this activity; an
                // exception from sorting or from building items is caught and printed, leaving
                // that folder's list with whatever was added before the failure, possibly nothing.
                Arrays.sort(files, new PVideoNewestFirstComparator(this));

                for (File file : files) {
                    MediaItem media = new MediaItem();
                    media.name = file.getName();
                    media.displayName = file.getName();
                    media.uri = Uri.fromFile(file);
                    media.setPath(file.getAbsolutePath());
                    media.folderName = file.getParentFile().getName();
                    // Only the URI ending is checked, so a file named exactly .nomedia or any name
                    // ending in it is skipped while every other file, of any type, is kept.
                    if (!media.uri.toString().endsWith(".nomedia")) {
                        WhatsPersonalVideosFileList.add(media);
                    }


                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        ArrayList<MediaItem> WhatsPersonalFirstSVideosFileList = new ArrayList<>();
        String destSFirst = "/WhatsApp/Media/WhatsApp Video/Private/";
        // Plain concatenation onto getExternalStoragePath, which can return null;
        // FileListing.listFiles then decides what an unreachable path yields, and a null result
        // skips this block.
        String pathSFirst = getExternalStoragePath() + destSFirst;
        files = FileListing.listFiles(pathSFirst);
        if (files != null) {
            {
                try {
                    Arrays.sort(files, new PVideoDateComparator(this));

                    for (File file : files) {
                        MediaItem media = new MediaItem();
                        media.name = file.getName();
                        media.displayName = file.getName();
                        media.uri = Uri.fromFile(file);
                        media.setPath(file.getAbsolutePath());
                        media.folderName = file.getParentFile().getName();
                        if (!media.uri.toString().endsWith(".nomedia")) {
                            WhatsPersonalFirstSVideosFileList.add(media);
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        ArrayList<MediaItem> WhatsBusinessVideosFileList = new ArrayList<>();
        String destinationB = "/WhatsApp Business/Media/WhatsApp Business Video/Private/";
        String pathB = PathBuilder.build(new StringBuilder(), destinationB);
        files = FileListing.listFiles(pathB);
        if (files != null) {
            try {

                Arrays.sort(files, new PVideoLastModifiedComparator(this));

                for (File file : files) {
                    MediaItem media = new MediaItem();
                    media.name = file.getName();
                    media.displayName = file.getName();
                    media.uri = Uri.fromFile(file);
                    media.setPath(file.getAbsolutePath());
                    media.folderName = file.getParentFile().getName();
                    if (!media.uri.toString().endsWith(".nomedia")) {
                        WhatsBusinessVideosFileList.add(media);
                    }

                }


            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        ArrayList<MediaItem> WhatsBusinessFirstSVideosFileList = new ArrayList<>();
        String destSBFirst = "/WhatsApp Business/Media/WhatsApp Business Video/Private/";
        String pathSBFirst = getExternalStoragePath() + destSBFirst;
        files = FileListing.listFiles(pathSBFirst);
        if (files != null) {
            {
                try {
                    Arrays.sort(files, new PVideoTimeComparator(this));

                    for (File file : files) {
                        MediaItem media = new MediaItem();
                        media.name = file.getName();
                        media.displayName = file.getName();
                        media.uri = Uri.fromFile(file);
                        media.setPath(file.getAbsolutePath());
                        media.folderName = file.getParentFile().getName();
                        if (!media.uri.toString().endsWith(".nomedia")) {
                            WhatsBusinessFirstSVideosFileList.add(media);
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }


        ArrayList<MediaItem> WhatsPersonalAndroidFileList = new ArrayList<>();
        String destA = "/WhatsApp/Media/WhatsApp Video/Private/";
        // Inserts the personal package's Android/media directory between the root and the folder,
        // unlike the block above.
        String pathA = ExternalPathBuilder.buildExternalPath(new StringBuilder(), "/Android/media/com.whatsapp", destA);
        files = FileListing.listFiles(pathA);
        if (files != null) {
            try {

                Arrays.sort(files, new PVideoRecencyComparator(this));

                for (File file : files) {
                    MediaItem media = new MediaItem();
                    media.name = file.getName();
                    media.displayName = file.getName();
                    media.uri = Uri.fromFile(file);
                    media.setPath(file.getAbsolutePath());
                    media.folderName = file.getParentFile().getName();
                    if (!media.uri.toString().endsWith(".nomedia")) {
                        WhatsPersonalAndroidFileList.add(media);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        ArrayList<MediaItem> WhatsPAndroidSPFileList = new ArrayList<>();
        String destASP = "/WhatsApp/Media/WhatsApp Video/Private/";
        // Same folder under the removable-volume root plus the package directory, built by
        // concatenation instead of ExternalPathBuilder.
        String pathASP = getExternalStoragePath()
                + "/Android/media/com.whatsapp"
                + destASP;
        files = FileListing.listFiles(pathASP);
        if (files != null) {
            try {

                Arrays.sort(files, new PVideoSortComparator(this));

                for (File file : files) {
                    MediaItem media = new MediaItem();
                    media.name = file.getName();
                    media.displayName = file.getName();
                    media.uri = Uri.fromFile(file);
                    media.setPath(file.getAbsolutePath());
                    media.folderName = file.getParentFile().getName();
                    if (!media.uri.toString().endsWith(".nomedia")) {
                        WhatsPAndroidSPFileList.add(media);
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        ArrayList<MediaItem> WhatsBusinessAndroidFileList = new ArrayList<>();
        String destAB = "/WhatsApp Business/Media/WhatsApp Business Video/Private/";
        String pathAB = ExternalPathBuilder.buildExternalPath(new StringBuilder(), "/Android/media/com.whatsapp.w4b", destAB);
        files = FileListing.listFiles(pathAB);
        if (files != null) {
            try {

                Arrays.sort(files, new PVideoFileComparator(this));

                for (File file : files) {
                    MediaItem media = new MediaItem();
                    media.name = file.getName();
                    media.displayName = file.getName();
                    media.uri = Uri.fromFile(file);
                    media.setPath(file.getAbsolutePath());
                    media.folderName = file.getParentFile().getName();
                    if (!media.uri.toString().endsWith(".nomedia")) {
                        WhatsBusinessAndroidFileList.add(media);
                    }


                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        ArrayList<MediaItem> WhatsBAndroidSBFileList = new ArrayList<>();
        String destASB = "/WhatsApp Business/Media/WhatsApp Business Video/Private/";
        String pathASB = getExternalStoragePath()
                + "/Android/media/com.whatsapp.w4b"
                + destASB;
        files = FileListing.listFiles(pathASB);
        if (files != null) {
            try {

                Arrays.sort(files, new PVideoOrderComparator(this));

                for (File file : files) {
                    MediaItem media = new MediaItem();
                    media.name = file.getName();
                    media.displayName = file.getName();
                    media.uri = Uri.fromFile(file);
                    media.setPath(file.getAbsolutePath());
                    media.folderName = file.getParentFile().getName();
                    if (!media.uri.toString().endsWith(".nomedia")) {
                        WhatsBAndroidSBFileList.add(media);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Appending in this fixed order defines adapter positions, which the listener passes back
        // as indexes into this list.
        mediaList = WhatsPersonalVideosFileList;
        mediaList.addAll(WhatsPersonalFirstSVideosFileList);
        mediaList.addAll(WhatsBusinessVideosFileList);
        mediaList.addAll(WhatsBusinessFirstSVideosFileList);
        mediaList.addAll(WhatsPersonalAndroidFileList);
        mediaList.addAll(WhatsPAndroidSPFileList);
        mediaList.addAll(WhatsBusinessAndroidFileList);
        mediaList.addAll(WhatsBAndroidSBFileList);


        recyclerView = findViewById(R.id.recycler_view_whats_app_pv);
        // Declares that item changes do not resize the RecyclerView itself, letting it skip
        // relayout of its own bounds.
        recyclerView.setHasFixedSize(true);

        // Three columns; for example, 7 videos fill two full rows and one item on a third.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new com.zaldanex.statusdownloaderfree.whats.WhatsVideoAdapter(mediaList, this);

        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        adapter.listener = new com.zaldanex.statusdownloaderfree.whats.WhatsVideoAdapter.ActionListener() {

            @Override
            public void onVideoAction(String position, int mainList, ArrayList<MediaItem> currentList) {
                if (adapter.getSelectedCount() > 0) {
                    toggleSelection(WhatAppPVideosActivity.this, mainList);
                } else if (position.endsWith(".mp4") || position.endsWith(".3gp")) {

                    FragmentManager fm = WhatAppPVideosActivity.this.getSupportFragmentManager();
                    FragmentTransaction ft = fm.beginTransaction();
                    // Replaces the container view okPVideos with the player for that string;
                    // adding the transaction to the back stack lets Back remove the player and
                    // return to the grid.
                    ft.replace(R.id.okPVideos, VideoPlayerFragment.newInstance(position));
                    ft.addToBackStack(null);
                    ft.commit();

                } else {
                    // Anything not ending in .mp4 or .3gp goes to the viewer activity with its
                    // index and the list it came from.
                    Intent intent = new Intent(WhatAppPVideosActivity.this, WAImageViewerActivity.class);
                    intent.putExtra("position", mainList);
                    intent.putParcelableArrayListExtra("array", currentList);
                    startActivity(intent);
                }

            }

            @Override
            public void onSelectionChanged(int mainList) {
                // Selection changes always toggle, even when nothing is selected yet, which is how
                // the action mode first starts.
                toggleSelection(WhatAppPVideosActivity.this, mainList);
            }

        };

        // toggleSelection hands this field to startSupportActionMode, so it has to be assigned
        // before the first item event arrives.
        actionModeCallback = new ActionModeCallback();

        adView = findViewById(R.id.adViewMainPVideos);
        // Ad setup runs last, after the grid is ready, using the shared event handler instance.
        AdsInitializer.initialize(this, PVideosEventHandler.INSTANCE);
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        // The builder is used with no options set, so the banner gets a default request.
        AdRequest adRequest = adRequestBuilder.build();
        adView.loadAd(adRequest);


    }

    // Root of the removable storage volume, cut from the app's external files directory
    public final String getExternalStoragePath() {
        File[] filesSB = ContextCompat.getExternalFilesDirs(getApplicationContext(), null);
        String sbA = null;
        // Each pass overwrites sbA, so only the last directory returned decides the result: null
        // if that entry is null or its path contains "emulated", otherwise the path with its last
        // 53 characters cut off.
        for (File file : filesSB) {
            String path = file != null ? file.getAbsolutePath() : null;
            sbA = path != null && !path.contains("emulated") ?
                    path.substring(0, path.length() - 53)
                    : null;

        }
        return sbA;
    }

    public ActionModeCallback actionModeCallback;

    public class ActionModeCallback implements ActionMode.Callback {
        public final WhatAppPVideosActivity activity = WhatAppPVideosActivity.this;
        // Creates the action mode menu
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            MenuInflater inflater = mode.getMenuInflater();
            // Inflates main_menu, which holds the delete, shareImage and multiple items handled
            // below.
            inflater.inflate(R.menu.main_menu, menu);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Status bar colours exist only from API 21, hence the guard; the mode switches
                // the bar to grey and onDestroyActionMode sets it back.
                WhatAppPVideosActivity.this.getWindow().setStatusBarColor(Color.parseColor("#555555"));
            }
            return true;
        }

        // Prepares the action mode menu
        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Returning false reports that the menu was not changed; the multiple item's icon is
            // updated directly in onActionItemClicked.
            return false;
        }

        // Handles a click on an action mode menu item
        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            if (item.getItemId() == R.id.delete) {

                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(WhatAppPVideosActivity.this);
                alertDialogBuilder.setTitle("Delete");
                final int selected = adapter.getSelectedCount();
                // The count is read when the dialog opens; for example, 1 gives "Are you sure to
                // delete (1 Item) ?" and 3 gives "(3 Items) ?".
                String alertMes = "Are you sure to delete (" + selected + (selected > 1 ? " Items) ?" : " Item) ?");
                alertDialogBuilder.setMessage(alertMes);
                alertDialogBuilder.setNegativeButton("Cancel", DismissOnClickListener.INSTANCE);
                // The listener gets this callback and the current mode; Cancel only dismisses,
                // leaving the selection and mode as they were.
                alertDialogBuilder.setPositiveButton("Delete", new DeleteSelectedListener(this, mode));

                alertDialogBuilder.show();

                return true;
            } else if (item.getItemId() == R.id.shareImage) {
                adapter.shareSelected();
                return true;
            } else if (item.getItemId() == R.id.multiple) {
                // selectable works as a two-state switch for the multiple item: true means the
                // next press selects all, false means it clears.
                if (adapter.selectable) {
                    // Selects across the whole combined list, not only the visible rows.
                    adapter.selectAll(mediaList);

                    final int count = adapter.getSelectedCount();
                    if (count == 0) {
                        // Reached when mediaList is empty, so select-all still leaves nothing
                        // selected and the mode ends.
                        actionMode.finish();
                    } else {
                        // The title is built from mediaList plus the " selected" suffix and
                        // applied to the current mode.
                        CountMessageBuilder.sendCount(mediaList, new StringBuilder(), " selected", actionMode);
                        actionMode.invalidate();
                    }

                    item.setIcon(R.drawable.ic_baseline_check_box_24);
                    adapter.selectable = false;
                    Log.d("my", "Yes");
                } else {
                    // Clearing normally leaves a count of zero, so this branch usually ends the
                    // mode, and onDestroyActionMode resets the flag as well.
                    adapter.clearSelection();

                    final int count = adapter.getSelectedCount();
                    if (count == 0) {
                        actionMode.finish();
                    } else {
                        CountMessageBuilder.sendCount(mediaList, new StringBuilder(), " selected", actionMode);
                        actionMode.invalidate();
                    }

                    // The icon and flag are set after the count check, so they change even when
                    // the mode has just been finished.
                    item.setIcon(R.drawable.ic_baseline_check_box_outline_blank_24);
                    adapter.selectable = true;
                    Log.d("my", "No");
                }
                return true;
            }
            return false;
        }

        // Called when the action mode ends
        @SuppressLint("NotifyDataSetChanged")
        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Clearing the selection and nulling actionMode together make the next long-press or
            // tap start from an empty selection, whose multiple item selects all.
            adapter.notifyDataSetChanged();
            adapter.clearSelection();
            // Forces the next multiple press after a fresh start to select all, whatever state the
            // previous mode ended in.
            adapter.selectable = true;
            actionMode = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                WhatAppPVideosActivity.this.getWindow().setStatusBarColor(Color.parseColor("#FF5722"));
            }
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating anything, so the app bar gets an options menu with no
        // items.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The home arrow closes the activity; the item is still passed to the superclass
            // afterwards.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

}
