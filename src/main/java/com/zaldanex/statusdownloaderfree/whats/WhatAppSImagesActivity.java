/*
 * Collects images from eight WhatsApp and WhatsApp Business "Sent" folders and shows them in a
 * four-column grid. Each folder is listed, sorted with its own comparator, turned into MediaItem
 * objects with ".nomedia" entries skipped, and appended onto one shared list. A tap opens an image
 * viewer or a video fragment, unless a selection is active. A long press starts a contextual
 * ActionMode whose callback deletes, shares, or selects and clears all items. The activity,
 * toggleSelection and ActionModeCallback share actionMode, imageAdapter and mediaItems, and
 * onRestart relaunches the activity so the listing is rebuilt.
 */
package com.zaldanex.statusdownloaderfree.whats;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.view.ActionMode;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.gallery.VideoPlayerFragment;

import com.zaldanex.statusdownloaderfree.R;
import com.zaldanex.statusdownloaderfree.full.WAImageViewerActivity;
import com.google.android.gms.ads.AdView;

import androidx.appcompat.app.AppCompatActivity;

import model.MediaItem;
import model.PathBuilder;

import app.statuses.ExternalPathBuilder;

import app.status.ui.FileSortComparator;
import app.status.ui.SImagesEventHandler;
import app.status.ui.SImagesDateComparatorA;
import app.status.ui.SImagesDateComparatorB;
import app.status.ui.SImagesDateComparatorC;
import app.status.ui.SImagesDateComparatorD;
import app.status.ui.SImagesDeleteListener;
import app.status.ui.CloseDialogListener;
import app.status.ui.CountMessageBuilder;
import app.status.ui.SortModeComparator;
import app.status.ui.SortOrderComparator;
import app.status.ui.SortDirectionComparator;

import storage.FileListing;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import ads.AdRequest;

public class WhatAppSImagesActivity extends AppCompatActivity {
    /**
     * Grid of thumbnails, bound to imageAdapter in onCreate.
     */
    public RecyclerView recyclerView;
    /**
     * Holds the selection state and the selectAllNext flag that ActionModeCallback flips on each
     * select-all press.
     */
    public MediaSelectionAdapter imageAdapter;
    /**
     * Null while no contextual bar is shown; set in toggleSelection and cleared in
     * onDestroyActionMode, so a non-null value means a selection session is open.
     */
    public ActionMode actionMode;
    /**
     * Must be assigned before the first long press because toggleSelection passes it to
     * startSupportActionMode; onCreate assigns it before returning, and clicks only arrive after
     * that.
     */
    public ActionModeCallback actionModeCallback;
    public AdView adView;
    /**
     * The same ArrayList instance as the first folder's list, with the other seven folders
     * appended to it; the adapter and select-all both work on it.
     */
    public ArrayList<MediaItem> mediaItems;


    /**
     * Scratch array reused for every folder listing; after onCreate it holds whatever the last
     * directory read returned.
     */
    public File[] mediaFiles;

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_what_app_s_images);

        // This list becomes mediaItems itself, so every later folder's items are appended after
        // these.
        ArrayList<MediaItem> techList = new ArrayList<>();


        String path = "/WhatsApp/Media/WhatsApp Images/Sent/";
        // A null listing (folder missing or unreadable) skips the whole block, leaving this
        // folder's list empty.
        mediaFiles = FileListing.listFiles(PathBuilder.build(new StringBuilder(), path));
        try {


            if (mediaFiles != null) {

                // Sorting orders files within this folder only; the order between folders comes
                // from the addAll sequence further down.
                Arrays.sort(mediaFiles, FileSortComparator.BY_DATE);


                for (File file : mediaFiles) {

                    MediaItem listModel = new MediaItem();

                    listModel.name = file.getName();
                    listModel.displayName = file.getName();
                    listModel.uri = Uri.fromFile(file);
                    listModel.setPath(file.getAbsolutePath());
                    // folderName is the name of the directory holding the file, for example "Sent"
                    // for every entry here.
                    listModel.folderName = file.getParentFile().getName();
                    Uri u = listModel.uri;
                    // The suffix test drops the ".nomedia" marker file: ".../Sent/.nomedia" is
                    // skipped while ".../Sent/IMG-1.jpg" is kept.
                    if (!u.toString().endsWith(".nomedia")) {

                        techList.add(listModel);

                    }
                }

            }
        } catch (Exception e) {
            // If an exception is thrown partway through the loop, items already added stay in the
            // list and the rest of this folder is skipped.
            e.printStackTrace();
        }
        // From here on, mediaItems and techList are the same object.
        mediaItems = techList;


        ArrayList<MediaItem> techList2 = new ArrayList<>();

        // Same folder as above, but prefixed with the volume root that getStoragePath derives
        // instead of going through PathBuilder.
        String path2 = getStoragePath() + "/WhatsApp/Media/WhatsApp Images/Sent/";
        mediaFiles = FileListing.listFiles(path2);
        try {


            if (mediaFiles != null) {

                // This comparator takes the activity, unlike the static BY_DATE comparators used
                // for the relative paths.
                Arrays.sort(mediaFiles, new SImagesDateComparatorA(this));
                for (File file : mediaFiles) {

                    MediaItem listModel = new MediaItem();

                    listModel.name = file.getName();
                    listModel.displayName = file.getName();
                    listModel.uri = Uri.fromFile(file);
                    listModel.setPath(file.getAbsolutePath());
                    listModel.folderName = file.getParentFile().getName();
                    Uri u = listModel.uri;
                    if (!u.toString().endsWith(".nomedia")) {

                        techList2.add(listModel);

                    }

                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        ArrayList<MediaItem> techList3 = new ArrayList<>();

        // Business copy of the first listing, using its own relative path and comparator.
        String path3 = "/WhatsApp Business/Media/WhatsApp Business Images/Sent/";
        mediaFiles = FileListing.listFiles(PathBuilder.build(new StringBuilder(), path3));
        try {

            if (mediaFiles != null) {

                Arrays.sort(mediaFiles, SortDirectionComparator.BY_DATE);
                for (File file : mediaFiles) {

                    MediaItem listModel = new MediaItem();

                    listModel.name = file.getName();
                    listModel.displayName = file.getName();
                    listModel.uri = Uri.fromFile(file);
                    listModel.setPath(file.getAbsolutePath());
                    listModel.folderName = file.getParentFile().getName();
                    Uri u = listModel.uri;
                    if (!u.toString().endsWith(".nomedia")) {

                        techList3.add(listModel);

                    }

                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        ArrayList<MediaItem> techList4 = new ArrayList<>();

        // Business folder under the volume root from getStoragePath.
        String path4 = getStoragePath() + "/WhatsApp Business/Media/WhatsApp Business Images/Sent/";
        mediaFiles = FileListing.listFiles(path4);
        try {


            if (mediaFiles != null) {

                Arrays.sort(mediaFiles, new SImagesDateComparatorB(this));

                for (File file : mediaFiles) {

                    MediaItem listModel = new MediaItem();

                    listModel.name = file.getName();
                    listModel.displayName = file.getName();
                    listModel.uri = Uri.fromFile(file);
                    listModel.setPath(file.getAbsolutePath());
                    listModel.folderName = file.getParentFile().getName();
                    Uri u = listModel.uri;
                    if (!u.toString().endsWith(".nomedia")) {

                        techList4.add(listModel);

                    }

                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Collects the WhatsApp folder found under the package media directory.
        ArrayList<MediaItem> techList5 = new ArrayList<>();

        String path5 = "/Android/media/com.whatsapp";
        String path6 = "/WhatsApp/Media/WhatsApp Images/Sent/";
        // Reads the same WhatsApp "Sent" folder under the package media directory, built with
        // ExternalPathBuilder.
        mediaFiles = FileListing.listFiles(ExternalPathBuilder.buildExternalPath(new StringBuilder(), path5, path6));

        try {


            if (mediaFiles != null) {

                Arrays.sort(mediaFiles, SortOrderComparator.BY_DATE);

                for (File file : mediaFiles) {

                    MediaItem listModel = new MediaItem();

                    listModel.name = file.getName();
                    listModel.displayName = file.getName();
                    listModel.uri = Uri.fromFile(file);
                    listModel.setPath(file.getAbsolutePath());
                    listModel.folderName = file.getParentFile().getName();
                    Uri u = listModel.uri;
                    if (!u.toString().endsWith(".nomedia")) {

                        techList5.add(listModel);

                    }

                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        ArrayList<MediaItem> techList6 = new ArrayList<>();

        // Package media location for WhatsApp, prefixed with the getStoragePath root.
        String path7 = getStoragePath() + "/Android/media/com.whatsapp/WhatsApp/Media/WhatsApp Images/Sent/";
        mediaFiles = FileListing.listFiles(path7);
        try {

            if (mediaFiles != null) {

                Arrays.sort(mediaFiles, new SImagesDateComparatorC(this));

                for (File file : mediaFiles) {

                    MediaItem listModel = new MediaItem();

                    listModel.name = file.getName();
                    listModel.displayName = file.getName();
                    listModel.uri = Uri.fromFile(file);
                    listModel.setPath(file.getAbsolutePath());
                    listModel.folderName = file.getParentFile().getName();
                    Uri u = listModel.uri;
                    if (!u.toString().endsWith(".nomedia")) {

                        techList6.add(listModel);

                    }

                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        ArrayList<MediaItem> techList7 = new ArrayList<>();
        // Package media location for WhatsApp Business (com.whatsapp.w4b), prefixed with the
        // getStoragePath root.
        String path8 = getStoragePath() + "/Android/media/com.whatsapp.w4b/WhatsApp Business/Media/WhatsApp Business Images/Sent/";
        mediaFiles = FileListing.listFiles(path8);
        try {


            if (mediaFiles != null) {

                Arrays.sort(mediaFiles, new SImagesDateComparatorD(this));

                for (File file : mediaFiles) {

                    MediaItem listModel = new MediaItem();

                    listModel.name = file.getName();
                    listModel.displayName = file.getName();
                    listModel.uri = Uri.fromFile(file);
                    listModel.setPath(file.getAbsolutePath());
                    listModel.folderName = file.getParentFile().getName();
                    Uri u = listModel.uri;
                    if (!u.toString().endsWith(".nomedia")) {

                        techList7.add(listModel);

                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        ArrayList<MediaItem> techList8 = new ArrayList<>();

        // The package directory and the relative folder are passed to ExternalPathBuilder
        // separately.
        String path9 = "/Android/media/com.whatsapp.w4b";
        String path10 = "/WhatsApp Business/Media/WhatsApp Business Images/Sent/";
        mediaFiles = FileListing.listFiles(ExternalPathBuilder.buildExternalPath(new StringBuilder(), path9, path10));

        try {


            if (mediaFiles != null) {

                Arrays.sort(mediaFiles, SortModeComparator.BY_DATE);

                for (File file : mediaFiles) {

                    MediaItem listModel = new MediaItem();

                    listModel.name = file.getName();
                    listModel.displayName = file.getName();
                    listModel.uri = Uri.fromFile(file);
                    listModel.setPath(file.getAbsolutePath());
                    listModel.folderName = file.getParentFile().getName();
                    Uri u = listModel.uri;
                    if (!u.toString().endsWith(".nomedia")) {

                        techList8.add(listModel);

                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The append order sets the grid order: first-folder items come first, and techList8
        // (built with ExternalPathBuilder) goes before techList7 (built with getStoragePath).
        mediaItems.addAll(techList2);
        mediaItems.addAll(techList3);
        mediaItems.addAll(techList4);
        mediaItems.addAll(techList5);
        mediaItems.addAll(techList6);
        mediaItems.addAll(techList8);
        mediaItems.addAll(techList7);


        recyclerView = findViewById(R.id.recycler_view_whats_app);
        recyclerView.setHasFixedSize(true);
        // Four columns per row, so for example ten items fill three rows, the last holding two.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        imageAdapter = new MediaSelectionAdapter(mediaItems, this);

        recyclerView.setAdapter(imageAdapter);

        // Refreshes the adapter right after it is attached, with the list already complete.
        imageAdapter.notifyDataSetChanged();
        // The listener is stored in a field on the adapter rather than passed to its constructor.
        imageAdapter.listener = new MediaSelectionAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(String link, int position, ArrayList<MediaItem> mediaItems) {
                // While any item is selected, a tap extends or shrinks the selection instead of
                // opening the file.
                if (imageAdapter.getSelectedItemCount() > 0) {
                    toggleSelection(WhatAppSImagesActivity.this, position);
                } else if (link.endsWith(".jpg") || link.endsWith(".png")) {

                    Intent intent = new Intent(WhatAppSImagesActivity.this, WAImageViewerActivity.class);
                    intent.putExtra("position", position);
                    // The viewer receives the list the adapter hands to the listener plus the
                    // tapped position; the extra requires MediaItem to be Parcelable.
                    intent.putParcelableArrayListExtra("array", mediaItems);
                    startActivity(intent);
                } else {

                    androidx.fragment.app.FragmentManager fm = getSupportFragmentManager();
                    FragmentTransaction ft = fm.beginTransaction();
                    // The player replaces the okSImages container, and the back-stack entry lets
                    // Back pop it and return to the grid.
                    ft.replace(R.id.okSImages, VideoPlayerFragment.newInstance(link));
                    ft.addToBackStack(null);
                    ft.commit();

                }

            }

            @Override
            public void onItemLongClick(int position) {

                // A long press always goes through toggleSelection, which starts the contextual
                // bar if none is open.
                toggleSelection(WhatAppSImagesActivity.this, position);
            }
        };

        actionModeCallback = new ActionModeCallback();


        adView = findViewById(R.id.adViewMainSImages);

        // Ads are initialised with SImagesEventHandler before the banner request is built and
        // loaded.
        ads.AdsInitializer.initialize(WhatAppSImagesActivity.this, SImagesEventHandler.INSTANCE);
        AdRequest.Builder requestBuilder = new AdRequest.Builder();
        AdRequest adRequest = requestBuilder.build();
        adView.loadAd(adRequest);


    }

    /**
     * The action mode is started only when none is active. ActionModeCallback.onDestroyActionMode clears the field,
     * so the next toggle starts a new one.
     */
    public static void toggleSelection(WhatAppSImagesActivity activity, int position) {
        // Example: long-pressing item 3 starts the mode and shows "1 selected"; pressing item 3
        // again drops the count to 0 and finishes the mode.
        if (activity.actionMode == null) {
            activity.actionMode = activity.startSupportActionMode(activity.actionModeCallback);
        }
        activity.imageAdapter.toggleSelection(position);
        int count = activity.imageAdapter.getSelectedItemCount();

        if (count == 0) {
            // finish() leads to onDestroyActionMode, which clears the selection and sets
            // actionMode back to null.
            activity.actionMode.finish();
        } else {
            activity.actionMode.setTitle(count + " selected");
            // invalidate() calls onPrepareActionMode, which reports no menu change.
            activity.actionMode.invalidate();
        }
    }

    /**
     * Only the last volume returned decides the result: a path without "emulated" is cut down, and
     * one with it, or a missing volume, gives null. Earlier volumes are overwritten.
     */
    public final String getStoragePath() {

        // ContextCompat returns one app files directory per storage volume; entries can be null
        // when a volume is unavailable.
        File[] externalStorageVolumes = androidx.core.content.ContextCompat.getExternalFilesDirs(getApplicationContext(), null);
        String primaryExternalStoragePath = null;
        for (File file : externalStorageVolumes) {

            // A null entry turns into a null result for that pass of the loop.
            primaryExternalStoragePath = file != null ? file.getAbsolutePath() : null;
            if (primaryExternalStoragePath != null && !primaryExternalStoragePath.contains("emulated")) {
                // Volume root: drop the 53-char "/Android/data/<package>/files" suffix
                primaryExternalStoragePath = primaryExternalStoragePath.substring(0, primaryExternalStoragePath.length() - 53);

            } else {
                // Paths containing "emulated" are not used; the result is reset to null.
                primaryExternalStoragePath = null;

            }


        }

        // With no volumes the loop never runs and the result is null.
        return primaryExternalStoragePath;
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Returns true without inflating a menu, so the options menu stays empty.
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();


        // Home finishes the activity, but the call still falls through to the superclass handler.
        if (itemId == android.R.id.home) {

            finish();
        }



        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onRestart() {
        super.onRestart();
        // Finishing and relaunching with the same intent, with both transitions set to 0, makes
        // the activity reappear without animation after a fresh onCreate and folder listing.
        this.finish();
        this.overridePendingTransition(0, 0);
        this.startActivity(getIntent());
        overridePendingTransition(0, 0);
    }

    public class ActionModeCallback implements ActionMode.Callback {
        /**
         * Gives the enclosing activity to helpers that receive this callback, such as
         * SImagesDeleteListener.
         */
        public WhatAppSImagesActivity activity = WhatAppSImagesActivity.this;
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            // The status bar is recoloured while the bar is open, only on API 21 and newer, where
            // setStatusBarColor exists.
            mode.getMenuInflater().inflate(R.menu.main_menu, menu);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setStatusBarColor(Color.parseColor("#555555"));
            }
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Returning false tells the framework the menu did not change on invalidate.
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            if (item.getItemId() == R.id.delete) {
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(WhatAppSImagesActivity.this);

                builder.setTitle("Delete");
                int count = imageAdapter.getSelectedItemCount();
                // The wording follows the count: 1 gives "(1 Item) ?" and 3 gives "(3 Items) ?".
                builder.setMessage("Are you sure to delete (" + count + (count > 1 ? " Items) ?" : " Item) ?"));
                DialogInterface.OnClickListener closeListener = CloseDialogListener.INSTANCE;
                builder.setNegativeButton("Cancel", closeListener);
                // The deletion itself happens in SImagesDeleteListener, which receives this
                // callback and the mode; Cancel only closes the dialog.
                DialogInterface.OnClickListener deleteListener = new SImagesDeleteListener(this, mode);
                builder.setPositiveButton("Delete", deleteListener);

                builder.show();
                return true;
            } else if (item.getItemId() == R.id.shareImage) {
                // Shares the currently selected items through the adapter.
                imageAdapter.shareSelected();
                return true;
            } else if (item.getItemId() == R.id.multiple) {


                // selectAllNext alternates: true selects everything and shows the filled check
                // icon, false clears and shows the empty box.
                if (imageAdapter.selectAllNext) {
                    imageAdapter.selectAll(mediaItems);
                    // An empty mediaItems list leaves the count at 0, so the mode is finished
                    // instead of retitled.
                    if (imageAdapter.getSelectedItemCount() == 0) {
                        actionMode.finish();
                    } else {
                        StringBuilder s = new StringBuilder();
                        // The title is built by CountMessageBuilder from mediaItems and the "
                        // selected" suffix and applied to actionMode.
                        CountMessageBuilder.sendCount(mediaItems, s, " selected", actionMode);
                        actionMode.invalidate();
                    }
                    item.setIcon(R.drawable.ic_baseline_check_box_24);

                    imageAdapter.selectAllNext = false;
                    Log.d("my", "Yes");


                } else {


                    // After clearing, the count is normally 0, so the mode finishes and
                    // onDestroyActionMode runs.
                    imageAdapter.clearSelection();
                    if (imageAdapter.getSelectedItemCount() == 0) {
                        actionMode.finish();
                    } else {
                        StringBuilder s = new StringBuilder();
                        CountMessageBuilder.sendCount(mediaItems, s, " selected", actionMode);
                        actionMode.invalidate();
                    }
                    item.setIcon(R.drawable.ic_baseline_check_box_outline_blank_24);

                    imageAdapter.selectAllNext = true;
                    Log.d("my", "No");
                }


                return true;


            }
            // Any other item is reported as not handled.
            return false;
        }


        @SuppressLint("NotifyDataSetChanged")
        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Clears the selection, resets selectAllNext to true so the next select-all press
            // selects, and nulls actionMode so the next toggleSelection opens a fresh mode.
            imageAdapter.notifyDataSetChanged();
            imageAdapter.clearSelection();
            imageAdapter.selectAllNext = true;
            actionMode = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Sets the status bar to the colour used outside selection mode, again only on API
                // 21 and newer.
                getWindow().setStatusBarColor(Color.parseColor("#FF5722"));
            }
        }

    }

}
