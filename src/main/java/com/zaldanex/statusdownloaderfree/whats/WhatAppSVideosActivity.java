/*
 * Gathers sent video files from eight folders, shows them in a three-column grid and runs a
 * contextual action mode for deleting, sharing and selecting them. onCreate lists each folder with
 * FileListing and sorts that listing with its own comparator. It turns each entry not ending in
 * .nomedia into a MediaItem and appends the groups into mediaList in a fixed order, which a
 * WhatsVideoAdapter displays. While anything is selected, taps toggle selection through
 * updateSelection; otherwise they open a player fragment or the image viewer. updateSelection
 * starts the action mode whose ActionCallback handles delete, share and select-all, and ending the
 * mode clears the selection and sets actionMode back to null.
 */
package com.zaldanex.statusdownloaderfree.whats;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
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

import com.zaldanex.statusdownloaderfree.R;
import com.zaldanex.statusdownloaderfree.full.WAImageViewerActivity;
import com.google.android.gms.ads.AdView;

import app.gallery.VideoPlayerFragment;

import model.MediaItem;
import model.PathBuilder;

import app.statuses.ExternalPathBuilder;

import storage.FileListing;

import app.status.ui.CountMessageBuilder;
import app.status.ui.DeleteConfirmListener;
import app.status.ui.DialogDismissListener;
import app.status.ui.SVideoDateComparator;
import app.status.ui.SVideoLastModifiedComparator;
import app.status.ui.SVideoNewestFirstComparator;
import app.status.ui.SVideosDateComparatorA;
import app.status.ui.SVideosDateComparatorB;
import app.status.ui.SVideosDateComparatorC;
import app.status.ui.SVideosDateComparatorD;
import app.status.ui.SVideosDateComparatorE;
import app.status.ui.SVideosEventHandler;

import ads.AdRequest;
import ads.AdsInitializer;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

public class WhatAppSVideosActivity extends AppCompatActivity {
    /**
     * Created in onCreate over mediaList, and its selected count decides whether a tap selects or
     * opens.
     */
    public WhatsVideoAdapter adapter;
    public RecyclerView recyclerView;
    /**
     * A scratch array reused for each of the eight listings, so after onCreate it holds only the
     * last one.
     */
    public File[] files;
    /**
     * All groups appended into one list. Adapter positions and the album handed to the viewer
     * index into it.
     */
    public ArrayList<MediaItem> mediaList;
    /**
     * Null while no contextual mode is active. updateSelection starts one and onDestroyActionMode
     * clears it.
     */
    public ActionMode actionMode;
    public ActionCallback actionCallback;
    public AdView adView;

    // Collects sent videos of WhatsApp and WhatsApp Business from internal and removable storage.
    @Override
    @SuppressLint("NotifyDataSetChanged")
    public void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        setContentView(R.layout.activity_what_app_s_videos);
        // The full-screen flag hides the status bar for this window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // This is the first of eight groups. Each folder pattern is read once through a path
        // builder and once under getStoragePath().
        String whatsAppStatusPath = PathBuilder.build(new StringBuilder(), "/WhatsApp/Media/WhatsApp Video/Sent/");
        ArrayList<MediaItem> galleryList = new ArrayList<>();
        files = FileListing.listFiles(whatsAppStatusPath);
        // A null listing is skipped and leaves this group empty.
        if (files != null) {
            try {
                // Each group is sorted by its own comparator before conversion, so the order holds
                // only within a group. The groups keep the fixed order of the appends below.
                Arrays.sort(files, new SVideosDateComparatorA(this));
                for (File file : files) {
                    MediaItem dataModel = new MediaItem();
                    dataModel.name = file.getName();
                    dataModel.displayName = file.getName();
                    dataModel.uri = Uri.fromFile(file);
                    dataModel.setPath(file.getAbsolutePath());
                    // requireNonNull throws for a file without a parent. The catch below then
                    // drops the rest of this folder but keeps the items already added.
                    dataModel.folderName = Objects.requireNonNull(file.getParentFile()).getName();
                    // Entries whose URI ends with .nomedia are left out, and every other file is
                    // kept whatever its extension.
                    if (!dataModel.uri.toString().endsWith(".nomedia")) {
                        galleryList.add(dataModel);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        ArrayList<MediaItem> galleryList1 = new ArrayList<>();
        // If getStoragePath() returns null, string concatenation yields a path that starts with
        // "null".
        files = FileListing.listFiles(getStoragePath() + "/WhatsApp/Media/WhatsApp Video/Sent/");
        if (files != null) {
            try {
                Arrays.sort(files, new SVideosDateComparatorC(this));
                for (File file : files) {
                    MediaItem dataModel = new MediaItem();
                    dataModel.name = file.getName();
                    dataModel.displayName = file.getName();
                    dataModel.uri = Uri.fromFile(file);
                    dataModel.setPath(file.getAbsolutePath());
                    dataModel.folderName = Objects.requireNonNull(file.getParentFile()).getName();
                    if (!dataModel.uri.toString().endsWith(".nomedia")) {
                        galleryList1.add(dataModel);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        ArrayList<MediaItem> galleryList2 = new ArrayList<>();
        // The third group is the second folder pattern, read the same way with its own comparator.
        String whatsAppBusinessStatusPath = PathBuilder.build(new StringBuilder(), "/WhatsApp Business/Media/WhatsApp Business Video/Sent/");
        files = FileListing.listFiles(whatsAppBusinessStatusPath);
        if (files != null) {
            try {
                Arrays.sort(files, new SVideosDateComparatorB(this));
                for (File file : files) {
                    MediaItem dataModel = new MediaItem();
                    dataModel.name = file.getName();
                    dataModel.displayName = file.getName();
                    dataModel.uri = Uri.fromFile(file);
                    dataModel.setPath(file.getAbsolutePath());
                    dataModel.folderName = Objects.requireNonNull(file.getParentFile()).getName();
                    if (!dataModel.uri.toString().endsWith(".nomedia")) {
                        galleryList2.add(dataModel);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        ArrayList<MediaItem> galleryList3 = new ArrayList<>();
        // The fourth group reads that same pattern under the removable-storage root.
        files = FileListing.listFiles(getStoragePath() + "/WhatsApp Business/Media/WhatsApp Business Video/Sent/");
        if (files != null) {
            try {
                Arrays.sort(files, new SVideosDateComparatorD(this));
                for (File file : files) {
                    MediaItem dataModel = new MediaItem();
                    dataModel.name = file.getName();
                    dataModel.displayName = file.getName();
                    dataModel.uri = Uri.fromFile(file);
                    dataModel.setPath(file.getAbsolutePath());
                    dataModel.folderName = Objects.requireNonNull(file.getParentFile()).getName();
                    if (!dataModel.uri.toString().endsWith(".nomedia")) {
                        galleryList3.add(dataModel);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        ArrayList<MediaItem> galleryList4 = new ArrayList<>();
        // For the fifth group, ExternalPathBuilder joins a package media folder with the first
        // relative path.
        String androidWhatsAppStatusPath = ExternalPathBuilder.buildExternalPath(new StringBuilder(), "/Android/media/com.whatsapp", "/WhatsApp/Media/WhatsApp Video/Sent/");
        files = FileListing.listFiles(androidWhatsAppStatusPath);
        if (files != null) {
            try {
                Arrays.sort(files, new SVideosDateComparatorE(this));
                for (File file : files) {
                    MediaItem dataModel = new MediaItem();
                    dataModel.name = file.getName();
                    dataModel.displayName = file.getName();
                    dataModel.uri = Uri.fromFile(file);
                    dataModel.setPath(file.getAbsolutePath());
                    dataModel.folderName = Objects.requireNonNull(file.getParentFile()).getName();
                    if (!dataModel.uri.toString().endsWith(".nomedia")) {
                        galleryList4.add(dataModel);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        ArrayList<MediaItem> galleryList5 = new ArrayList<>();
        // The sixth group mirrors the fifth under getStoragePath().
        files = FileListing.listFiles(getStoragePath() + "/Android/media/com.whatsapp/WhatsApp/Media/WhatsApp Video/Sent/");
        if (files != null) {
            try {
                Arrays.sort(files, new SVideoLastModifiedComparator(this));
                for (File file : files) {
                    MediaItem dataModel = new MediaItem();
                    dataModel.name = file.getName();
                    dataModel.displayName = file.getName();
                    dataModel.uri = Uri.fromFile(file);
                    dataModel.setPath(file.getAbsolutePath());
                    dataModel.folderName = Objects.requireNonNull(file.getParentFile()).getName();
                    if (!dataModel.uri.toString().endsWith(".nomedia")) {
                        galleryList5.add(dataModel);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        ArrayList<MediaItem> galleryList6 = new ArrayList<>();
        // The seventh group uses the second package's media folder with the second relative path,
        // and the eighth repeats it under getStoragePath().
        String androidWhatsAppBusinessStatusPath = ExternalPathBuilder.buildExternalPath(new StringBuilder(), "/Android/media/com.whatsapp.w4b", "/WhatsApp Business/Media/WhatsApp Business Video/Sent/");
        files = FileListing.listFiles(androidWhatsAppBusinessStatusPath);
        if (files != null) {
            try {
                Arrays.sort(files, new SVideoNewestFirstComparator(this));
                for (File file : files) {
                    MediaItem dataModel = new MediaItem();
                    dataModel.name = file.getName();
                    dataModel.displayName = file.getName();
                    dataModel.uri = Uri.fromFile(file);
                    dataModel.setPath(file.getAbsolutePath());
                    dataModel.folderName = Objects.requireNonNull(file.getParentFile()).getName();
                    if (!dataModel.uri.toString().endsWith(".nomedia")) {
                        galleryList6.add(dataModel);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        ArrayList<MediaItem> galleryList7 = new ArrayList<>();
        files = FileListing.listFiles(getStoragePath() + "/Android/media/com.whatsapp.w4b/WhatsApp Business/Media/WhatsApp Business Video/Sent/");
        if (files != null) {
            try {
                Arrays.sort(files, new SVideoDateComparator(this));
                for (File file : files) {
                    MediaItem dataModel = new MediaItem();
                    dataModel.name = file.getName();
                    dataModel.displayName = file.getName();
                    dataModel.uri = Uri.fromFile(file);
                    dataModel.setPath(file.getAbsolutePath());
                    dataModel.folderName = Objects.requireNonNull(file.getParentFile()).getName();
                    if (!dataModel.uri.toString().endsWith(".nomedia")) {
                        galleryList7.add(dataModel);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // galleryList itself becomes mediaList, and the other seven groups are appended in order.
        // For example, groups of 2, 0 and 3 files put the first group at positions 0-1 and the
        // third at 2-4.
        this.mediaList = galleryList;
        this.mediaList.addAll(galleryList1);
        this.mediaList.addAll(galleryList2);
        this.mediaList.addAll(galleryList3);
        this.mediaList.addAll(galleryList4);
        this.mediaList.addAll(galleryList5);
        this.mediaList.addAll(galleryList6);
        this.mediaList.addAll(galleryList7);
        this.recyclerView = findViewById(R.id.recycler_view_whats_app_sv);
        // A fixed size tells RecyclerView that adapter changes do not alter its own dimensions, so
        // it can skip a full relayout.
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        WhatsVideoAdapter adapter2 = new WhatsVideoAdapter(this.mediaList, this);
        this.adapter = adapter2;
        this.recyclerView.setAdapter(adapter2);
        this.adapter.notifyDataSetChanged();
        this.adapter.listener = new WhatsVideoAdapter.ActionListener() {
            @Override
            public void onVideoAction(String androidWhatsAppPath, int position, ArrayList<MediaItem> album) {
                // While any item is selected, a tap toggles that item instead of opening it, so
                // the selection can keep growing.
                if (WhatAppSVideosActivity.this.adapter.getSelectedCount() > 0) {
                    WhatAppSVideosActivity.updateSelection(WhatAppSVideosActivity.this, position);
                } else if (androidWhatsAppPath.endsWith(".mp4") || androidWhatsAppPath.endsWith(".3gp")) {
                    FragmentManager fragmentManager = WhatAppSVideosActivity.this.getSupportFragmentManager();
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    // Replaces whatever is in the okSVideos container and adds the transaction to
                    // the back stack, so Back returns to the grid.
                    transaction.replace(R.id.okSVideos, VideoPlayerFragment.newInstance(androidWhatsAppPath));
                    transaction.addToBackStack(null);
                    transaction.commit();
                } else {
                    Intent intent = new Intent(WhatAppSVideosActivity.this, WAImageViewerActivity.class);
                    intent.putExtra("position", position);
                    // The viewer receives the whole list and the tapped index rather than a single
                    // path.
                    intent.putParcelableArrayListExtra("array", album);
                    startActivity(intent);
                }
            }

            @Override
            public void onSelectionChanged(int position) {
                WhatAppSVideosActivity.updateSelection(WhatAppSVideosActivity.this, position);
            }
        };

        // One callback instance serves every action mode that updateSelection starts.
        this.actionCallback = new ActionCallback();
        this.adView = findViewById(R.id.adViewMainSVideos);
        // Initializes the ads SDK with the event handler, then builds a request and loads the
        // banner.
        AdsInitializer.initialize(this, SVideosEventHandler.INSTANCE);
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        AdRequest adRequest = adRequestBuilder.build();
        this.adView.loadAd(adRequest);
    }

    /**
     * Starts the action mode on the first selection and keeps its title in step with the count.
     * Example: with 4 items selected the title reads "4 selected". When the count drops to 0,
     * actionMode.finish() is called and the title is not updated.
     */
    public static void updateSelection(WhatAppSVideosActivity activity, int position) {
        // ActionCallback.onDestroyActionMode sets actionMode back to null, so the next selection after the mode ends
        // creates a new one here.
        if (activity.actionMode == null) {
            activity.actionMode = activity.startSupportActionMode(activity.actionCallback);
        }
        // The toggle runs after the mode exists, so the finish() below always has a mode to end.
        activity.adapter.toggleSelection(position);
        int count = activity.adapter.getSelectedCount();
        if (count == 0) {
            activity.actionMode.finish();
            return;
        }
        // The title update and invalidate run only while at least one item stays selected.
        activity.actionMode.setTitle(count + " selected");
        activity.actionMode.invalidate();
    }

    /**
     * Creating the mode inflates main_menu and recolours the status bar. Item clicks act on the
     * adapter's selection, and destroying the mode resets selection state.
     */
    public class ActionCallback implements ActionMode.Callback {
        public final WhatAppSVideosActivity activity = WhatAppSVideosActivity.this;

        private ActionCallback() {
        }

        @Override
        public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
            actionMode.getMenuInflater().inflate(R.menu.main_menu, menu);
            // setStatusBarColor is available from API 21, so older versions keep their colour.
            if (Build.VERSION.SDK_INT >= 21) {
                WhatAppSVideosActivity.this.getWindow().setStatusBarColor(-11184811);
            }
            return true;
        }

        @Override
        @SuppressLint({"NotifyDataSetChanged"})
        public void onDestroyActionMode(ActionMode actionMode) {
            // Clears the selection, makes the multiple item select all again and forgets the
            // action mode so updateSelection can start a fresh one.
            WhatAppSVideosActivity.this.adapter.notifyDataSetChanged();
            WhatAppSVideosActivity.this.adapter.clearSelection();
            WhatAppSVideosActivity.this.adapter.selectable = true;
            WhatAppSVideosActivity.this.actionMode = null;
            if (Build.VERSION.SDK_INT >= 21) {
                // Restores the status bar to #FF5722 after it was recoloured in onCreateActionMode.
                WhatAppSVideosActivity.this.getWindow().setStatusBarColor(Color.parseColor("#FF5722"));
            }
        }

        @Override
        public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
            // Returning false leaves the menu as inflated in onCreateActionMode.
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
            if (menuItem.getItemId() == R.id.delete) {
                AlertDialog.Builder builder = new AlertDialog.Builder(WhatAppSVideosActivity.this);
                builder.setTitle("Delete");
                // For example, a total of 1 gives "Are you sure to delete (1 Item) ?" and a total
                // of 3 gives "Are you sure to delete (3 Items) ?".
                int total = WhatAppSVideosActivity.this.adapter.getSelectedCount();
                StringBuilder sb = new StringBuilder();
                sb.append("Are you sure to delete (");
                sb.append(total);
                sb.append(total > 1 ? " Items) ?" : " Item) ?");
                builder.setMessage(sb.toString());
                DialogDismissListener cancelListener = DialogDismissListener.INSTANCE;
                builder.setNegativeButton("Cancel", cancelListener);
                // Deletion runs only if the user confirms, and the listener receives this callback
                // and the action mode.
                DeleteConfirmListener deleteListener = new DeleteConfirmListener(this, actionMode);
                builder.setPositiveButton("Delete", deleteListener);
                builder.show();
                return true;
            } else if (menuItem.getItemId() == R.id.shareImage) {
                // Sharing is left to the adapter, and the mode stays open afterwards.
                WhatAppSVideosActivity.this.adapter.shareSelected();
                return true;
            } else if (menuItem.getItemId() != R.id.multiple) {
                return false;
            } else {
                // selectable alternates the multiple item between selecting all and clearing, and
                // the icon is swapped on each press.
                if (WhatAppSVideosActivity.this.adapter.selectable) {
                    WhatAppSVideosActivity.this.adapter.selectAll(WhatAppSVideosActivity.this.mediaList);
                    // A count of 0 ends the mode; otherwise CountMessageBuilder sets the title
                    // from mediaList and the menu is refreshed.
                    if (WhatAppSVideosActivity.this.adapter.getSelectedCount() == 0) {
                        WhatAppSVideosActivity.this.actionMode.finish();
                    } else {
                        ActionMode currentMode = WhatAppSVideosActivity.this.actionMode;
                        CountMessageBuilder.sendCount(WhatAppSVideosActivity.this.mediaList, new StringBuilder(), " selected", currentMode);
                        WhatAppSVideosActivity.this.actionMode.invalidate();
                    }
                    menuItem.setIcon(R.drawable.ic_baseline_check_box_24);
                    WhatAppSVideosActivity.this.adapter.selectable = false;
                } else {
                    // The second press clears the selection. If the count is then 0 the mode ends,
                    // and onDestroyActionMode also sets selectable back to true.
                    WhatAppSVideosActivity.this.adapter.clearSelection();
                    if (WhatAppSVideosActivity.this.adapter.getSelectedCount() == 0) {
                        WhatAppSVideosActivity.this.actionMode.finish();
                    } else {
                        ActionMode currentMode2 = WhatAppSVideosActivity.this.actionMode;
                        CountMessageBuilder.sendCount(WhatAppSVideosActivity.this.mediaList, new StringBuilder(), " selected", currentMode2);
                        WhatAppSVideosActivity.this.actionMode.invalidate();
                    }
                    menuItem.setIcon(R.drawable.ic_baseline_check_box_outline_blank_24);
                    WhatAppSVideosActivity.this.adapter.selectable = true;
                }
                return true;
            }
        }
    }

    // Root of the removable storage: the app's files directory there minus its 53-character app-specific suffix.
    public final String getStoragePath() {
        File[] storagePaths = ContextCompat.getExternalFilesDirs(getApplicationContext(), null);
        String storagePath = null;
        // Each entry overwrites storagePath, so only the last entry counts. An emulated entry
        // followed by a removable one yields the removable root, while a null or emulated last
        // entry yields null.
        for (File file : storagePaths) {
            String path = file != null ? file.getAbsolutePath() : null;
            // A path containing "emulated" is treated as internal storage and gives null.
            if (path == null || path.contains("emulated")) {
                storagePath = null;
            } else {
                // 53 is the length of "/Android/data/com.zaldanex.statusdownloaderfree/files":
                // "/Android/data/" is 14, the package name is 33 and "/files" is 6. A changed
                // package name breaks this cut, and a path shorter than 53 characters makes
                // substring throw.
                storagePath = path.substring(0, path.length() - 53);
            }
        }
        return storagePath;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating anything, so the options menu has no items.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home (up) button closes this activity, and the call still passes through to super.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
