/*
 * Gathers files from eight "Private" image folders of WhatsApp and WhatsApp Business, each found
 * through PathBuilder, getExternalRootPath or ExternalPathBuilder, and shows them in a four-column
 * grid. Each folder is listed, sorted with its own comparator and turned into MediaItem objects
 * without .nomedia entries; the lists are then appended in listing order into mediaItems, which
 * the adapter displays. Taps open an image viewer or a video fragment. While anything is selected,
 * taps and long presses only toggle selection, which drives an action mode with share, delete and
 * select-all. Returning to the activity relaunches it, so the folders are read again.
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
import android.view.MenuItem;

import androidx.appcompat.view.ActionMode;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.gallery.VideoPlayerFragment;

import com.zaldanex.statusdownloaderfree.R;
import com.zaldanex.statusdownloaderfree.full.WAImageViewerActivity;
import com.google.android.gms.ads.AdView;

import androidx.appcompat.app.AppCompatActivity;

import app.status.ui.DeleteConfirmListener;
import app.status.ui.DismissDialogListener;
import app.status.ui.CountMessageBuilder;
import app.status.ui.PImagesEventHandler;
import app.status.ui.PImagesDateComparatorA;
import app.status.ui.PImagesDateComparatorB;
import app.status.ui.PImagesDateComparatorC;
import app.status.ui.PImagesDateComparatorD;
import app.status.ui.PImagesDateComparatorE;
import app.status.ui.PImagesDateComparatorF;
import app.status.ui.PImagesDateComparatorG;
import app.status.ui.PImagesDateComparatorH;

import model.MediaItem;
import model.PathBuilder;

import app.statuses.ExternalPathBuilder;

import storage.FileListing;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class WhatAppPImagesActivity extends AppCompatActivity {

    /**
     * The combined list handed to the adapter. It is the same list object built for the first
     * folder, with the other seven appended to it.
     */
    public ArrayList<MediaItem> mediaItems;
    public MediaSelectionAdapter adapter;
    public RecyclerView recyclerView;
    /**
     * A scratch array reused by each of the eight listings; after onCreate it holds only the last
     * folder's files.
     */
    public File[] files;
    /**
     * Null whenever no action mode is showing; toggleSelection sets it and onDestroyActionMode
     * clears it.
     */
    public ActionMode actionMode;
    public ActionModeCallback actionModeCallback;
    public AdView adView;

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_what_app_p_images);
        recyclerView = findViewById(R.id.recycler_view_whats_app);

        // Items found here become mediaItems at the end of this block, so this folder's files lead
        // the grid.
        ArrayList<MediaItem> waViewModel = new ArrayList<>();
        files = FileListing.listFiles(PathBuilder.build(new StringBuilder(), "/WhatsApp/Media/WhatsApp Images/Private/"));
        // A null listing adds nothing for this folder, and the next listing still runs.
        if (files != null) {
            // An exception while sorting or converting stops this folder only: items already added
            // stay, and later folders are still read. For example, if the third file throws, the
            // first two remain in the list.
            try {
                Arrays.sort(files, new PImagesDateComparatorA(this));
                for (File f : files
                ) {
                    MediaItem mediaItem = new MediaItem();
                    mediaItem.name = f.getName();
                    mediaItem.displayName = f.getName();
                    mediaItem.uri = Uri.fromFile(f);
                    mediaItem.setPath(f.getAbsolutePath());
                    // Only the parent directory's own name is kept, not its full path.
                    mediaItem.folderName = f.getParentFile().getName();
                    // Drops the .nomedia marker by checking the end of the URI string; every other
                    // file, whatever its type, is kept.
                    if (!mediaItem.uri.toString().endsWith(".nomedia")) {
                        waViewModel.add(mediaItem);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        mediaItems = waViewModel;

        ArrayList<MediaItem> waViewModel2 = new ArrayList<>();
        // The same folder layout as above, but rooted at the volume found by getExternalRootPath.
        files = FileListing.listFiles(getExternalRootPath() + "/WhatsApp/Media/WhatsApp Images/Private/");
        if (files != null) {
            try {
                Arrays.sort(files, new PImagesDateComparatorC(this));
                for (File f : files
                ) {
                    MediaItem mediaItem = new MediaItem();
                    mediaItem.name = f.getName();
                    mediaItem.displayName = f.getName();
                    mediaItem.uri = Uri.fromFile(f);
                    mediaItem.setPath(f.getAbsolutePath());
                    mediaItem.folderName = f.getParentFile().getName();
                    if (!mediaItem.uri.toString().endsWith(".nomedia")) {
                        waViewModel2.add(mediaItem);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        ArrayList<MediaItem> waViewModel3 = new ArrayList<>();
        // The Business-app counterpart of the first listing, also built by PathBuilder.
        files = FileListing.listFiles(PathBuilder.build(new StringBuilder(), "/WhatsApp Business/Media/WhatsApp Business Images/Private/"));
        if (files != null) {
            try {
                Arrays.sort(files, new PImagesDateComparatorB(this));
                for (File f : files
                ) {
                    MediaItem mediaItem = new MediaItem();
                    mediaItem.name = f.getName();
                    mediaItem.displayName = f.getName();
                    mediaItem.uri = Uri.fromFile(f);
                    mediaItem.setPath(f.getAbsolutePath());
                    mediaItem.folderName = f.getParentFile().getName();
                    if (!mediaItem.uri.toString().endsWith(".nomedia")) {
                        waViewModel3.add(mediaItem);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        ArrayList<MediaItem> waViewModel4 = new ArrayList<>();
        files = FileListing.listFiles(getExternalRootPath() + "/WhatsApp Business/Media/WhatsApp Business Images/Private/");
        if (files != null) {
            try {
                Arrays.sort(files, new PImagesDateComparatorD(this));
                for (File f : files
                ) {
                    MediaItem mediaItem = new MediaItem();
                    mediaItem.name = f.getName();
                    mediaItem.displayName = f.getName();
                    mediaItem.uri = Uri.fromFile(f);
                    mediaItem.setPath(f.getAbsolutePath());
                    mediaItem.folderName = f.getParentFile().getName();
                    if (!mediaItem.uri.toString().endsWith(".nomedia")) {
                        waViewModel4.add(mediaItem);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        ArrayList<MediaItem> waViewModel3D = new ArrayList<>();
        // A folder under the app's Android/media directory, assembled by ExternalPathBuilder from
        // the two path parts.
        files = FileListing.listFiles(ExternalPathBuilder.buildExternalPath(new StringBuilder(), "/Android/media/com.whatsapp",
                "/WhatsApp/Media/WhatsApp Images/Private/"));
        if (files != null) {
            try {
                Arrays.sort(files, new PImagesDateComparatorE(this));
                for (File f : files
                ) {
                    MediaItem mediaItem = new MediaItem();
                    mediaItem.name = f.getName();
                    mediaItem.displayName = f.getName();
                    mediaItem.uri = Uri.fromFile(f);
                    mediaItem.setPath(f.getAbsolutePath());
                    mediaItem.folderName = f.getParentFile().getName();
                    if (!mediaItem.uri.toString().endsWith(".nomedia")) {
                        waViewModel3D.add(mediaItem);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        ArrayList<MediaItem> waViewModel2D = new ArrayList<>();
        // The same Android/media layout as the previous listing, but rooted at
        // getExternalRootPath.
        files = FileListing.listFiles(getExternalRootPath() + "/Android/media/com.whatsapp/WhatsApp/Media/WhatsApp Images/Private/");
        if (files != null) {
            try {
                Arrays.sort(files, new PImagesDateComparatorF(this));
                for (File f : files
                ) {
                    MediaItem mediaItem = new MediaItem();
                    mediaItem.name = f.getName();
                    mediaItem.displayName = f.getName();
                    mediaItem.uri = Uri.fromFile(f);
                    mediaItem.setPath(f.getAbsolutePath());
                    mediaItem.folderName = f.getParentFile().getName();
                    if (!mediaItem.uri.toString().endsWith(".nomedia")) {
                        waViewModel2D.add(mediaItem);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        ArrayList<MediaItem> waViewModel2DB = new ArrayList<>();
        files = FileListing.listFiles(ExternalPathBuilder.buildExternalPath(new StringBuilder(), "/Android/media/com.whatsapp.w4b",
                "/WhatsApp Business/Media/WhatsApp Business Images/Private/"));
        if (files != null) {
            try {
                Arrays.sort(files, new PImagesDateComparatorG(this));
                for (File f : files
                ) {
                    MediaItem mediaItem = new MediaItem();
                    mediaItem.name = f.getName();
                    mediaItem.displayName = f.getName();
                    mediaItem.uri = Uri.fromFile(f);
                    mediaItem.setPath(f.getAbsolutePath());
                    mediaItem.folderName = f.getParentFile().getName();
                    if (!mediaItem.uri.toString().endsWith(".nomedia")) {
                        waViewModel2DB.add(mediaItem);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        ArrayList<MediaItem> waViewModel2B = new ArrayList<>();
        files = FileListing.listFiles(getExternalRootPath() + "/Android/media/com.whatsapp.w4b/WhatsApp Business/Media/WhatsApp Business Images/Private/");
        if (files != null) {
            try {
                Arrays.sort(files, new PImagesDateComparatorH(this));
                for (File f : files
                ) {
                    MediaItem mediaItem = new MediaItem();
                    mediaItem.name = f.getName();
                    mediaItem.displayName = f.getName();
                    mediaItem.uri = Uri.fromFile(f);
                    mediaItem.setPath(f.getAbsolutePath());
                    mediaItem.folderName = f.getParentFile().getName();
                    if (!mediaItem.uri.toString().endsWith(".nomedia")) {
                        waViewModel2B.add(mediaItem);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Appending keeps listing order: the seven lists follow the first in the order they were
        // read, and each is sorted only by its own comparator. The grid is therefore ordered
        // within each folder but not across folders.
        mediaItems.addAll(waViewModel2);

        mediaItems.addAll(waViewModel3);

        mediaItems.addAll(waViewModel4);

        mediaItems.addAll(waViewModel3D);

        mediaItems.addAll(waViewModel2D);

        mediaItems.addAll(waViewModel2DB);

        mediaItems.addAll(waViewModel2B);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        // The adapter gets the combined list and this activity; setHasFixedSize above tells
        // RecyclerView that item changes do not alter its own size.
        adapter = new MediaSelectionAdapter(mediaItems, this);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        // Assigned after the adapter exists. The adapter passes the tapped path, its position and
        // the list to forward.
        adapter.listener = new MediaSelectionAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String path, int position, ArrayList<MediaItem> images) {
                // While a selection exists, a tap extends or shrinks it instead of opening the
                // item.
                if (adapter.getSelectedItemCount() > 0) {
                    toggleSelection(WhatAppPImagesActivity.this, position);
                } else {
                    // Anything not ending in .jpg or .png is treated as video. The check is
                    // case-sensitive, so "a.JPG" also goes to the video fragment while "b.png"
                    // opens the image viewer.
                    if (!path.endsWith(".jpg") && !path.endsWith(".png")) {

                        FragmentManager fragmentManager = WhatAppPImagesActivity.this.getSupportFragmentManager();
                        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                        // Replaces the contents of the okokok container and adds the transaction
                        // to the back stack, so Back removes the player and shows the grid again.
                        fragmentTransaction.replace(R.id.okokok, VideoPlayerFragment.newInstance(path));
                        fragmentTransaction.addToBackStack(null);
                        fragmentTransaction.commit();

                    } else {
                        Intent intent = new Intent(WhatAppPImagesActivity.this, WAImageViewerActivity.class);
                        // The viewer gets the tapped index, plus the list under the "array" key.
                        intent.putExtra("position", position);
                        intent.putParcelableArrayListExtra("array", images);
                        startActivity(intent);
                    }
                }
            }

            @Override
            public void onItemLongClick(int position) {
                // A long press always toggles, and it is the way into selection mode when nothing
                // is selected yet.
                toggleSelection(WhatAppPImagesActivity.this, position);
            }
        };
        // Created once here and reused each time toggleSelection starts a mode.
        actionModeCallback = new ActionModeCallback();
        adView = findViewById(R.id.adViewMainPImages);
        // Ad initialization is started with PImagesEventHandler.INSTANCE, then a default request
        // is built and loaded into the banner found just above.
        ads.AdsInitializer.initialize(this, PImagesEventHandler.INSTANCE);
        ads.AdRequest.Builder adRequestBuilder = new ads.AdRequest.Builder();
        ads.AdRequest adRequest = adRequestBuilder.build();
        adView.loadAd(adRequest);

    }

    public final String getExternalRootPath() {
        // Walks every app-specific external files directory the device reports, one per storage
        // volume. Entries can be null, and the loop treats a null entry like an emulated one.
        File[] files1 = androidx.core.content.ContextCompat.getExternalFilesDirs(getApplicationContext(), null);
        String rootPath = null;
        // Each pass overwrites rootPath, so only the last entry decides the result: a non-null,
        // non-emulated last entry yields its root, and otherwise null is returned.
        for (File f : files1
        ) {
            String newPath = f != null ? f.getAbsolutePath() : null;

            // Entries on emulated primary storage are skipped. For a kept entry the cut is 53
            // characters: "/Android/data/" (14) plus "/files" (6) plus 33 for the package name. So
            // "/storage/ABCD-1234/Android/data/<package>/files" becomes "/storage/ABCD-1234".
            if (newPath != null && !newPath.contains("emulated")) {
                // Strip "/Android/data/<package>/files" to get the volume root
                rootPath = newPath.substring(0, newPath.length() - 53);
                Log.d("Done", rootPath + " Cut");
            } else {
                rootPath = null;
            }
        }
        return rootPath;
    }

    /**
     * The action mode is started on the first toggle. ActionModeCallback.onDestroyActionMode sets actionMode back to
     * null, so the first toggle after the mode ends starts a new one. A non-zero count becomes the
     * title, e.g. "3 selected".
     */
    public static void toggleSelection(WhatAppPImagesActivity context, int index) {
        // Starting the mode calls onCreateActionMode, which inflates the menu and turns the status
        // bar grey.
        if (context.actionMode == null) {
            context.actionMode = context.startSupportActionMode(context.actionModeCallback);
        }
        context.adapter.toggleSelection(index);
        int count = context.adapter.getSelectedItemCount();

        // Finishing with zero selected runs onDestroyActionMode, which clears this field and the
        // adapter's selection.
        if (count == 0) {
            context.actionMode.finish();
        } else {
            context.actionMode.setTitle(count + " selected");
            // invalidate asks onPrepareActionMode to refresh; that method returns false, so the
            // menu stays as inflated.
            context.actionMode.invalidate();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without adding items, so this activity adds nothing to the options menu.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The Up arrow closes this screen; the call still passes on to the superclass.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRestart() {
        // Coming back from another activity finishes this one and starts the same intent again
        // with both transition animations turned off, so onCreate reads all eight folders afresh.
        super.onRestart();
        finish();
        overridePendingTransition(0, 0);
        startActivity(getIntent());
        overridePendingTransition(0, 0);
    }


    /**
     * Its activity field holds the outer activity. DeleteConfirmListener receives this callback
     * and the current mode.
     */
    public class ActionModeCallback implements ActionMode.Callback {
        public WhatAppPImagesActivity activity = WhatAppPImagesActivity.this;

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {

            if (item.getItemId() == R.id.shareImage) {
                // Sharing is left entirely to the adapter's current selection.
                adapter.shareSelected();
            } else if (item.getItemId() == R.id.delete) {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(WhatAppPImagesActivity.this);
                alertDialogBuilder.setTitle("Delete");
                int count = adapter.getSelectedItemCount();
                // The count picks singular or plural: 1 gives "Are you sure to delete (1 Item) ?",
                // and 3 gives "(3 Items) ?".
                String items = "Are you sure to delete (" + count + (count > 1 ? " Items) ?" : " Item) ?");
                alertDialogBuilder.setMessage(items);
                // Cancel uses the shared DismissDialogListener instance; Delete gets a new
                // DeleteConfirmListener holding this callback and the mode.
                alertDialogBuilder.setNegativeButton("Cancel", DismissDialogListener.INSTANCE);
                alertDialogBuilder.setPositiveButton("Delete", new DeleteConfirmListener(this, mode));
                alertDialogBuilder.show();
            } else if (item.getItemId() == R.id.multiple) {
                // selectAllNext makes this item alternate. When true it selects every item, shows
                // the checked icon and flips the flag; when false it clears, shows the empty box
                // and flips the flag back.
                if (adapter.selectAllNext) {
                    adapter.selectAll(mediaItems);
                    // An empty grid leaves nothing selected, so the mode ends instead of showing a
                    // zero title.
                    if (adapter.getSelectedItemCount() == 0) {
                        actionMode.finish();
                    } else {
                        StringBuilder title = new StringBuilder();
                        // The title is set through CountMessageBuilder with mediaItems and the "
                        // selected" suffix.
                        CountMessageBuilder.sendCount(mediaItems, title, " selected", actionMode);
                        actionMode.invalidate();
                    }
                    item.setIcon(R.drawable.ic_baseline_check_box_24);
                    adapter.selectAllNext = false;
                    Log.d("my", "Yes");
                } else {
                    adapter.clearSelection();
                    // When clearing leaves zero selected, the mode ends, and onDestroyActionMode
                    // also resets selectAllNext to true.
                    if (adapter.getSelectedItemCount() == 0) {
                        actionMode.finish();
                    } else {
                        StringBuilder title = new StringBuilder();
                        CountMessageBuilder.sendCount(mediaItems, title, " selected", actionMode);
                        actionMode.invalidate();
                    }
                    item.setIcon(R.drawable.ic_baseline_check_box_outline_blank_24);
                    adapter.selectAllNext = true;
                    Log.d("my", "No");
                }
            } else {
                // Unknown items are reported as unhandled.
                return false;
            }
            return true;
        }

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            // Returning true lets the mode start; its menu comes from main_menu.
            mode.getMenuInflater().inflate(R.menu.main_menu, menu);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // The status bar is grey while the mode is active and is set back in onDestroyActionMode below.
                getWindow().setStatusBarColor(0xFF555555);
            }
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Returning false reports no menu change, so invalidate calls leave the inflated menu
            // as it is.
            return false;
        }

        @SuppressLint("NotifyDataSetChanged")
        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Clears the selection and drops actionMode, so the next toggleSelection starts a new
            // mode, whose multiple item selects all.
            adapter.notifyDataSetChanged();
            adapter.clearSelection();
            adapter.selectAllNext = true;
            actionMode = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setStatusBarColor(Color.parseColor("#FF5722"));
            }
        }
    }

}
