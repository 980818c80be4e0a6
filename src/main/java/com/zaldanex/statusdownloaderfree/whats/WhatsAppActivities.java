/*
 * Builds a summary screen for four media categories: private videos, sent videos, private images
 * and sent images. For each category, onCreate lists eight candidate directories: paths from
 * PathBuilder, paths from getStorageRoot(), and Android/media package folders built by
 * ExternalPathBuilder. It sorts each listing, turns every file into a MediaItem while skipping
 * names ending in ".nomedia", and joins the per-directory lists in a fixed order. The first joined
 * item's path becomes the category thumbnail through Glide and enables its click listener, while
 * an empty category shows the empty-folder text instead. Every listing step writes into the shared
 * currentFiles field, and onRestart relaunches the activity so the whole scan runs again.
 */
package com.zaldanex.statusdownloaderfree.whats;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldanex.statusdownloaderfree.R;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdView;

import androidx.appcompat.app.AppCompatActivity;

import app.status.ui.ActivitiesDateComparatorC;
import app.status.ui.ActivitiesDateComparatorK;
import app.status.ui.EmptyCallback;
import app.status.ui.NavigationClickListener;
import app.status.ui.OpenActivityListener;
import app.status.ui.ActivitiesDateComparatorA;
import app.status.ui.ActivitiesDateComparatorG;
import app.status.ui.ActivitiesDateComparatorE;
import app.status.ui.ActivitiesDateComparatorI;
import app.status.ui.SortKeyComparator;
import app.status.ui.ActivitiesDateComparatorD;
import app.status.ui.ActivitiesFileComparator;
import app.status.ui.ActivitiesDateComparatorB;
import app.status.ui.ActivitiesDateComparatorH;
import app.status.ui.ActivitiesDateComparatorF;
import app.status.ui.ActivitiesDateComparatorJ;
import app.status.ui.WhatsAppFileDateComparator;
import app.status.ui.WhatsAppFileNewestComparator;
import app.status.ui.WhatsAppFileSortComparator;

import model.MediaItem;
import model.PathBuilder;
import app.statuses.ExternalPathBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

import storage.FileListing;
import androidx.core.content.ContextCompat;
import ads.AdRequest;
import ads.AdsInitializer;

/**
 * Holds nothing beyond view references and the currentFiles scratch array, so each creation
 * repeats the full directory scan in onCreate, and onRestart forces such a recreation whenever the
 * user comes back to this screen.
 */
public class WhatsAppActivities extends AppCompatActivity {

    /**
     * Gets NavigationClickListener with selector 2 near the end of onCreate; that is the same
     * listener class the two private-category thumbnails use with selectors 0 and 1.
     */
    public ImageButton backButton;
    /**
     * Thumbnail views for the four categories, in video-private, video-sent, image-private,
     * image-sent order; each one only gets an image and a click listener when its joined list is
     * non-empty and its first path is non-null.
     */
    public ImageView privateVideosThumb,sentVideosThumb,privateImagesThumb,sentImagesThumb;
    /**
     * Scratch array overwritten by every directory listing in onCreate and by each load method,
     * which reads it back immediately after assigning it; after onCreate finishes it holds
     * whatever loadScopedBusinessImagesSent listed last, so no caller should rely on its contents
     * between calls.
     */
    public File[] currentFiles;
    /**
     * Caption views paired with the thumbnails above; their text is only replaced (with the
     * empty-folder string in white at 16 sp) when the matching category yields no items.
     */
    public TextView privateVideosLabel,sentVideosLabel,privateImagesLabel,sentImagesLabel;
    /**
     * Banner view that receives a single ad request at the end of onCreate, after all folder scans
     * have completed.
     */
    public AdView adView;


    @Override
    public void onBackPressed() {
        // super.onBackPressed() is not called, so back handling is left entirely to the inherited
        // getOnBackPressedDispatcher().
        getOnBackPressedDispatcher().onBackPressed();
    }

    /**
     * Runs every directory listing, sort and list merge synchronously on the main thread before
     * the layout is first drawn, so the screen appears only after all thirty-two directories have
     * been processed.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede every findViewById call below, because the lookups search the view
        // hierarchy that this inflation creates.
        setContentView(R.layout.activities_whats_app);

        // The back button gets its listener only after all four categories are filled, so it is
        // not clickable while the scan is in progress.
        backButton = findViewById(R.id.whatAppActivitiesBack);

        // Looked up once here and reused by the thumbnail steps; the four IDs must exist in the
        // inflated layout, otherwise the later setOnClickListener or Glide calls have no view to
        // act on.
        privateVideosThumb = findViewById(R.id.imageViewWhatsAppPrivateVideos);
        sentVideosThumb = findViewById(R.id.imageViewWhatsAppSentVideos);
        privateImagesThumb = findViewById(R.id.imageViewWhatsAppPrivateImages);
        sentImagesThumb = findViewById(R.id.imageViewWhatsAppSentImages);

        // Label lookups are needed even when every category has items, because the empty-state
        // branch for any category writes straight into these fields.
        privateVideosLabel = findViewById(R.id.textViewPrivateVideos);
        sentVideosLabel = findViewById(R.id.textViewSentVideos);
        privateImagesLabel = findViewById(R.id.textViewPrivateImages);
        sentImagesLabel = findViewById(R.id.textViewSentImages);

        // Starts the private-video category; this first list later absorbs the other seven via
        // addAll, so it is both a source and the merged result.
        ArrayList<MediaItem> whatsVideoPrivateLocal = new ArrayList<MediaItem>();
        // The directory text comes from PathBuilder applied to a fresh StringBuilder and the
        // relative folder path; a null listing from FileListing skips the whole block and leaves
        // the list empty.
        currentFiles = FileListing.listFiles(PathBuilder.build(new StringBuilder(), "/WhatsApp/Media/WhatsApp Video/Private/"));
        // Guards Arrays.sort and the for-each loop, both of which would throw NullPointerException
        // on a null array.
        if (currentFiles != null) {
            try {
                // The ordering is whatever ActivitiesDateComparatorA defines; sorting happens
                // before the .nomedia filter, so the kept items retain that order.
                Arrays.sort(currentFiles, new ActivitiesDateComparatorA(this));
                for (File value : currentFiles) {
                    // Every accepted file produces one MediaItem. Both name and displayName get
                    // the bare file name, and the uri is a file-scheme Uri of that file.
                    MediaItem listViewItem = new MediaItem();
                    listViewItem.name = value.getName();
                    listViewItem.displayName = value.getName();
                    listViewItem.uri = Uri.fromFile(value);
                    // The thumbnail step later reads the item's path field, so this absolute path
                    // is what Glide receives if the item ends up first in the merged list.
                    listViewItem.setPath(value.getAbsolutePath());
                    // For a file like ".../Video/Private/a.mp4", the parent directory name, here
                    // "Private", becomes folderName; a file without a parent would throw
                    // NullPointerException here, which the catch below absorbs.
                    listViewItem.folderName = value.getParentFile().getName();
                    // Drops any entry whose file URI ends with ".nomedia": ".../Private/.nomedia"
                    // and also a name like "x.nomedia" are skipped, while "clip.mp4" is kept.
                    if(!listViewItem.uri.toString().endsWith(".nomedia")) {
                        whatsVideoPrivateLocal.add(listViewItem);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Same folder as above, but resolved under getStorageRoot(); when that returns null, Java
        // string concatenation produces a path beginning with "null/" and the result depends on
        // how FileListing handles such a path.
        ArrayList<MediaItem> whatsVideoPrivateExternal = new ArrayList<MediaItem>();
        currentFiles = FileListing.listFiles(getStorageRoot() + "/WhatsApp/Media/WhatsApp Video/Private/");
        if (currentFiles != null) {
            try {
                // The order is defined by ActivitiesDateComparatorB; each of the eight
                // private-video sources uses its own comparator class (A through H).
                Arrays.sort(currentFiles, new ActivitiesDateComparatorB(this));
                for (File value : currentFiles) {
                    MediaItem listViewItem = new MediaItem();
                    listViewItem.name = value.getName();
                    listViewItem.displayName = value.getName();
                    listViewItem.uri = Uri.fromFile(value);
                    listViewItem.setPath(value.getAbsolutePath());
                    listViewItem.folderName = value.getParentFile().getName();
                    if(!listViewItem.uri.toString().endsWith(".nomedia")) {
                        whatsVideoPrivateExternal.add(listViewItem);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Business-tree counterpart of the local private-video folder, built with the same
        // PathBuilder call but a different relative path.
        ArrayList<MediaItem> whatsBusinessVideoPrivateLocal = new ArrayList<MediaItem>();
        currentFiles = FileListing.listFiles(PathBuilder.build(new StringBuilder(), "/WhatsApp Business/Media/WhatsApp Business Video/Private/"));
        if (currentFiles != null) {
            try {
                // Sorted with ActivitiesDateComparatorC before filtering, just like the other
                // sources, so per-source ordering is preserved when the lists are joined.
                Arrays.sort(currentFiles, new ActivitiesDateComparatorC(this));
                for (File value : currentFiles) {
                    MediaItem listViewItem = new MediaItem();
                    listViewItem.name = value.getName();
                    listViewItem.displayName = value.getName();
                    listViewItem.uri = Uri.fromFile(value);
                    listViewItem.setPath(value.getAbsolutePath());
                    listViewItem.folderName = value.getParentFile().getName();
                    if(!listViewItem.uri.toString().endsWith(".nomedia")) {
                        whatsBusinessVideoPrivateLocal.add(listViewItem);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Business-tree private videos under the storage root; this shares the null-root behaviour
        // described for the storage-root listing above.
        ArrayList<MediaItem> whatsVideoBusinessPrivateExternal = new ArrayList<MediaItem>();
        currentFiles = FileListing.listFiles(getStorageRoot() + "/WhatsApp Business/Media/WhatsApp Business Video/Private/");
        if (currentFiles != null) {
            try {
                // Conversion and .nomedia filtering below are identical to the earlier blocks;
                // only the comparator (D) and the target list differ.
                Arrays.sort(currentFiles, new ActivitiesDateComparatorD(this));
                for (File value : currentFiles) {
                    MediaItem listViewItem = new MediaItem();
                    listViewItem.name = value.getName();
                    listViewItem.displayName = value.getName();
                    listViewItem.uri = Uri.fromFile(value);
                    listViewItem.setPath(value.getAbsolutePath());
                    listViewItem.folderName = value.getParentFile().getName();
                    if(!listViewItem.uri.toString().endsWith(".nomedia")) {
                        whatsVideoBusinessPrivateExternal.add(listViewItem);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // ExternalPathBuilder combines the Android/media package folder
        // "/Android/media/com.whatsapp" with the relative tree path passed as the second argument.
        ArrayList<MediaItem> whatsVideoPrivateScoped = new ArrayList<MediaItem>();
        currentFiles = FileListing.listFiles(ExternalPathBuilder.buildExternalPath(new StringBuilder(), "/Android/media/com.whatsapp","/WhatsApp/Media/WhatsApp Video/Private/"));
        if (currentFiles != null) {
            try {
                // Comparator E applies only to this source; the merge further down never re-sorts
                // across sources.
                Arrays.sort(currentFiles, new ActivitiesDateComparatorE(this));
                for (File value : currentFiles) {
                    MediaItem listViewItem = new MediaItem();
                    listViewItem.name = value.getName();
                    listViewItem.displayName = value.getName();
                    listViewItem.uri = Uri.fromFile(value);
                    listViewItem.setPath(value.getAbsolutePath());
                    listViewItem.folderName = value.getParentFile().getName();
                    if(!listViewItem.uri.toString().endsWith(".nomedia")) {
                        whatsVideoPrivateScoped.add(listViewItem);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The same Android/media package folder, but joined directly onto getStorageRoot(), so it
        // covers the volume selected there rather than whatever base ExternalPathBuilder uses.
        ArrayList<MediaItem> whatsVideoPrivateScoped2 = new ArrayList<MediaItem>();
        currentFiles = FileListing.listFiles(getStorageRoot() + "/Android/media/com.whatsapp/WhatsApp/Media/WhatsApp Video/Private/");
        if (currentFiles != null) {
            try {
                // Uses comparator F; a failure inside this try leaves whatever items were already
                // added to whatsVideoPrivateScoped2.
                Arrays.sort(currentFiles, new ActivitiesDateComparatorF(this));
                for (File value : currentFiles) {
                    MediaItem listViewItem = new MediaItem();
                    listViewItem.name = value.getName();
                    listViewItem.displayName = value.getName();
                    listViewItem.uri = Uri.fromFile(value);
                    listViewItem.setPath(value.getAbsolutePath());
                    listViewItem.folderName = value.getParentFile().getName();
                    if(!listViewItem.uri.toString().endsWith(".nomedia")) {
                        whatsVideoPrivateScoped2.add(listViewItem);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Business package folder "/Android/media/com.whatsapp.w4b" combined with the Business
        // tree path by ExternalPathBuilder.
        ArrayList<MediaItem> whatsBusinessVideoPrivateScoped = new ArrayList<MediaItem>();
        currentFiles = FileListing.listFiles(ExternalPathBuilder.buildExternalPath(new StringBuilder(), "/Android/media/com.whatsapp.w4b","/WhatsApp Business/Media/WhatsApp Business Video/Private/"));
        if (currentFiles != null) {
            try {
                // Comparator G; as in every block, the loop below builds a new MediaItem per file
                // and keeps only those not ending in ".nomedia".
                Arrays.sort(currentFiles, new ActivitiesDateComparatorG(this));
                for (File value : currentFiles) {
                    MediaItem listViewItem = new MediaItem();
                    listViewItem.name = value.getName();
                    listViewItem.displayName = value.getName();
                    listViewItem.uri = Uri.fromFile(value);
                    listViewItem.setPath(value.getAbsolutePath());
                    listViewItem.folderName = value.getParentFile().getName();
                    if(!listViewItem.uri.toString().endsWith(".nomedia")) {
                        whatsBusinessVideoPrivateScoped.add(listViewItem);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Eighth and last private-video source: the Business package folder under the storage
        // root.
        ArrayList<MediaItem> whatsBusinessVideoPrivateScoped2 = new ArrayList<MediaItem>();
        currentFiles = FileListing.listFiles(getStorageRoot() + "/Android/media/com.whatsapp.w4b/WhatsApp Business/Media/WhatsApp Business Video/Private/");
        if (currentFiles != null) {
            try {
                // Comparator H; after this block, currentFiles holds this directory's listing
                // until the sent-video section overwrites it.
                Arrays.sort(currentFiles, new ActivitiesDateComparatorH(this));
                for (File value : currentFiles) {
                    MediaItem listViewItem = new MediaItem();
                    listViewItem.name = value.getName();
                    listViewItem.displayName = value.getName();
                    listViewItem.uri = Uri.fromFile(value);
                    listViewItem.setPath(value.getAbsolutePath());
                    listViewItem.folderName = value.getParentFile().getName();
                    if(!listViewItem.uri.toString().endsWith(".nomedia")) {
                        whatsBusinessVideoPrivateScoped2.add(listViewItem);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Joins the sources in this order: local, storage root, Business local, Business storage
        // root, package folder, package folder under the storage root, Business package folder,
        // Business package folder under the storage root. Nothing re-sorts or removes duplicates,
        // so if two sources resolve to the same directory, its files appear twice.
        whatsVideoPrivateLocal.addAll(whatsVideoPrivateExternal);
        whatsVideoPrivateLocal.addAll(whatsBusinessVideoPrivateLocal);
        whatsVideoPrivateLocal.addAll(whatsVideoBusinessPrivateExternal);
        whatsVideoPrivateLocal.addAll(whatsVideoPrivateScoped);
        whatsVideoPrivateLocal.addAll(whatsVideoPrivateScoped2);
        whatsVideoPrivateLocal.addAll(whatsBusinessVideoPrivateScoped);
        whatsVideoPrivateLocal.addAll(whatsBusinessVideoPrivateScoped2);
        // Index 0 is the first item of the first non-empty source in the order above; for example,
        // with an empty local list and three items from the storage-root source, the thumbnail is
        // that source's first item.
        if(whatsVideoPrivateLocal.size() > 0) {
            // A null path skips both the image and the listener but also does not show the
            // empty-folder text, leaving the view as the layout defines it.
            final String videoThumbPath = whatsVideoPrivateLocal.get(0).path;
            if(videoThumbPath != null) {
                // Glide resolves a request manager tied to this activity and loads the path string
                // as a drawable into the view, doing the decoding outside this call.
                Glide.get(this).getRequestManagerRetriever().get(this).asDrawable().load(videoThumbPath).into(privateVideosThumb);
                // Selector 0 distinguishes this thumbnail from private images (1) and the back
                // button (2), which share the same listener class.
                privateVideosThumb.setOnClickListener(new NavigationClickListener(this, 0));
            }
        } else {
            // Empty state: the label switches to the empty-folder string,
            // Color.parseColor("#FFFFFF") yields opaque white (0xFFFFFFFF), and 16 is interpreted
            // in scaled pixels, so it follows the user's font-size setting.
            privateVideosLabel.setText(R.string.empty_folder);
            privateVideosLabel.setTextColor(Color.parseColor("#FFFFFF"));
            privateVideosLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        }

        // Starts the sent-video category, which, like the private-video list above, later absorbs
        // the other seven sent-video lists.
        ArrayList<MediaItem> whatsVideoSentLocal = new ArrayList<MediaItem>();
        currentFiles = FileListing.listFiles(PathBuilder.build(new StringBuilder(), "/WhatsApp/Media/WhatsApp Video/Sent/"));
        if (currentFiles != null) {
            try {
                // Comparator I; the four inline sent-video sources use I, J, K and
                // ActivitiesFileComparator, while the four loader methods below sort with their
                // own anonymous comparators.
                Arrays.sort(currentFiles, new ActivitiesDateComparatorI(this));
                for (File value : currentFiles) {
                    MediaItem listViewItem = new MediaItem();
                    listViewItem.name = value.getName();
                    listViewItem.displayName = value.getName();
                    listViewItem.uri = Uri.fromFile(value);
                    listViewItem.setPath(value.getAbsolutePath());
                    listViewItem.folderName = value.getParentFile().getName();
                    if(!listViewItem.uri.toString().endsWith(".nomedia")) {
                        whatsVideoSentLocal.add(listViewItem);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Storage-root counterpart of the local sent-video folder; it is subject to the same
        // null-root concatenation as the other getStorageRoot() paths.
        ArrayList<MediaItem> whatsVideoSentExternalStorage = new ArrayList<MediaItem>();
        currentFiles = FileListing.listFiles(getStorageRoot() + "/WhatsApp/Media/WhatsApp Video/Sent/");
        if (currentFiles != null) {
            try {
                // Comparator J; the ordering within this list is kept unchanged by the later
                // addAll calls.
                Arrays.sort(currentFiles, new ActivitiesDateComparatorJ(this));
                for (File value : currentFiles) {
                    MediaItem listViewItem = new MediaItem();
                    listViewItem.name = value.getName();
                    listViewItem.displayName = value.getName();
                    listViewItem.uri = Uri.fromFile(value);
                    listViewItem.setPath(value.getAbsolutePath());
                    listViewItem.folderName = value.getParentFile().getName();
                    if(!listViewItem.uri.toString().endsWith(".nomedia")) {
                        whatsVideoSentExternalStorage.add(listViewItem);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Business-tree local sent videos, listed through PathBuilder.
        ArrayList<MediaItem> whatsBusinessVideoSentLocal = new ArrayList<MediaItem>();
        currentFiles = FileListing.listFiles(PathBuilder.build(new StringBuilder(), "/WhatsApp Business/Media/WhatsApp Business Video/Sent/"));
        if (currentFiles != null) {
            try {
                // Comparator K, then the same per-file conversion and .nomedia filter as the other
                // blocks.
                Arrays.sort(currentFiles, new ActivitiesDateComparatorK(this));
                for (File value : currentFiles) {
                    MediaItem listViewItem = new MediaItem();
                    listViewItem.name = value.getName();
                    listViewItem.displayName = value.getName();
                    listViewItem.uri = Uri.fromFile(value);
                    listViewItem.setPath(value.getAbsolutePath());
                    listViewItem.folderName = value.getParentFile().getName();
                    if(!listViewItem.uri.toString().endsWith(".nomedia")) {
                        whatsBusinessVideoSentLocal.add(listViewItem);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Business-tree sent videos under the storage root; this is the last inline listing before
        // the loader methods take over.
        ArrayList<MediaItem> whatsVideoBusinessSentExternal = new ArrayList<MediaItem>();
        currentFiles = FileListing.listFiles(getStorageRoot() + "/WhatsApp Business/Media/WhatsApp Business Video/Sent/");
        if (currentFiles != null) {
            try {
                // ActivitiesFileComparator supplies the order for this source only.
                Arrays.sort(currentFiles, new ActivitiesFileComparator(this));
                for (File value : currentFiles) {
                    MediaItem listViewItem = new MediaItem();
                    listViewItem.name = value.getName();
                    listViewItem.displayName = value.getName();
                    listViewItem.uri = Uri.fromFile(value);
                    listViewItem.setPath(value.getAbsolutePath());
                    listViewItem.folderName = value.getParentFile().getName();
                    if(!listViewItem.uri.toString().endsWith(".nomedia")) {
                        whatsVideoBusinessSentExternal.add(listViewItem);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Each of these four calls reassigns currentFiles, so the listing left by the block above
        // is discarded here.
        final ArrayList<MediaItem> myVideosScopedStorage = loadScopedVideosSent();
        final ArrayList<MediaItem> myVideosStorageStorage = loadStorageVideosSent();
        final ArrayList<MediaItem> myBusinessVideosScopedStorage = loadScopedBusinessVideosSent();
        final ArrayList<MediaItem> myBusinessVideosStorageStorage = loadStorageBusinessVideosSent();
        // The join order differs from the call order above: local, storage root, Business local,
        // Business storage root, package folder, Business package folder, package folder under the
        // storage root, Business package folder under the storage root.
        whatsVideoSentLocal.addAll(whatsVideoSentExternalStorage);
        whatsVideoSentLocal.addAll(whatsBusinessVideoSentLocal);
        whatsVideoSentLocal.addAll(whatsVideoBusinessSentExternal);
        whatsVideoSentLocal.addAll(myVideosScopedStorage);
        whatsVideoSentLocal.addAll(myBusinessVideosScopedStorage);
        whatsVideoSentLocal.addAll(myVideosStorageStorage);
        whatsVideoSentLocal.addAll(myBusinessVideosStorageStorage);

        // Uses the same first-item rule as the private videos: the thumbnail comes from the first
        // non-empty source in the join order just above.
        if(whatsVideoSentLocal.size() > 0) {
            final String videoThumbPath = whatsVideoSentLocal.get(0).path;
            if(videoThumbPath != null) {
                Glide.get(this).getRequestManagerRetriever().get(this).asDrawable().load(videoThumbPath).into(sentVideosThumb);
                // OpenActivityListener with selector 0 serves sent videos; sent images use the
                // same class with 1.
                sentVideosThumb.setOnClickListener(new OpenActivityListener(this, 0));
            }
        } else {
            // Same empty-state styling as the other categories: empty-folder text, opaque white,
            // 16 sp.
            sentVideosLabel.setText(R.string.empty_folder);
            sentVideosLabel.setTextColor(Color.parseColor("#FFFFFF"));
            sentVideosLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        }

        // All eight private-image loaders sort newest first by lastModified, so the first item of
        // each returned list is that directory's most recently modified entry.
        final ArrayList<MediaItem> imagesPrivateList = loadImagesPrivate();
        final ArrayList<MediaItem> imagesPrivateStorage = loadStorageImagesPrivate();
        final ArrayList<MediaItem> businesImagesPrivateList = loadBusinessImagesPrivate();
        final ArrayList<MediaItem> businesImagesPrivateStorage = loadStorageBusinessImagesPrivate();
        final ArrayList<MediaItem> imagesPrivateScoped = loadScopedImagesPrivate();
        final ArrayList<MediaItem> imagesPrivateScopedMedia = loadMediaImagesPrivate();
        final ArrayList<MediaItem> businessImagesPrivateScopedMedia = loadScopedBusinessImagesPrivate();
        final ArrayList<MediaItem> businessImagesPrivateStorageScoped = loadStorageBusinessImagesPrivateScoped();

        // Joins the lists in the order they were loaded, so the thumbnail is the newest item of
        // the first non-empty directory, which need not be the newest image overall.
        imagesPrivateList.addAll(imagesPrivateStorage);
        imagesPrivateList.addAll(businesImagesPrivateList);
        imagesPrivateList.addAll(businesImagesPrivateStorage);
        imagesPrivateList.addAll(imagesPrivateScoped);
        imagesPrivateList.addAll(imagesPrivateScopedMedia);
        imagesPrivateList.addAll(businessImagesPrivateScopedMedia);
        imagesPrivateList.addAll(businessImagesPrivateStorageScoped);

        // A category with at least one item but a null first path gets neither thumbnail nor empty
        // text.
        if(imagesPrivateList.size() > 0) {
            final String imagePath = imagesPrivateList.get(0).path;
            if(imagePath != null) {
                Glide.get(this).getRequestManagerRetriever().get(this).asDrawable().load(imagePath).into(privateImagesThumb);
                // Selector 1 on the private-images thumbnail, paired with selector 0 on the
                // private-videos thumbnail.
                privateImagesThumb.setOnClickListener(new NavigationClickListener(this, 1));
            }
        } else {
            privateImagesLabel.setText(R.string.empty_folder);
            privateImagesLabel.setTextColor(Color.parseColor("#FFFFFF"));
            privateImagesLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        }

        // Sent-image loaders sort with a mix of orders: four use the anonymous newest-first
        // comparator, and the rest use SortKeyComparator.DATE_ORDER, WhatsAppFileSortComparator,
        // WhatsAppFileNewestComparator and WhatsAppFileDateComparator.
        final ArrayList<MediaItem> imagesSentList = loadImagesSent();
        final ArrayList<MediaItem> imagesSentStorage = loadStorageImagesSent();
        final ArrayList<MediaItem> businesImagesSentList = loadBusinessImagesSent();
        final ArrayList<MediaItem> businesImagesSentStorage = loadStorageBusinessImagesSent();
        final ArrayList<MediaItem> imagesMyScopedList = loadScopedImagesSent();
        final ArrayList<MediaItem> imagesMyScopedStorage = loadStorageMediaImagesSent();
        final ArrayList<MediaItem> businessImagesMyScopedStorage = loadStorageBusinessImagesSentScoped();
        final ArrayList<MediaItem> businessImagesMyScopedList = loadScopedBusinessImagesSent();

        // Join order: local, storage root, Business local, Business storage root, package folder,
        // Business package folder under the storage root, Business package folder, package folder
        // under the storage root. This is not the same as the load order above.
        imagesSentList.addAll(imagesSentStorage);
        imagesSentList.addAll(businesImagesSentList);
        imagesSentList.addAll(businesImagesSentStorage);
        imagesSentList.addAll(imagesMyScopedList);
        imagesSentList.addAll(businessImagesMyScopedStorage);
        imagesSentList.addAll(businessImagesMyScopedList);
        imagesSentList.addAll(imagesMyScopedStorage);

        // Thumbnail and listener follow the same rule as the other three categories, based on the
        // first joined item's path.
        if(imagesSentList.size() > 0) {
            final String imagePath = imagesSentList.get(0).path;
            if(imagePath != null) {
                Glide.get(this).getRequestManagerRetriever().get(this).asDrawable().load(imagePath).into(sentImagesThumb);
                // Selector 1 distinguishes sent images from sent videos (0) within
                // OpenActivityListener.
                sentImagesThumb.setOnClickListener(new OpenActivityListener(this, 1));
            }
        } else {
            // Shown only when all eight sent-image sources produced no items after the .nomedia
            // filter.
            sentImagesLabel.setText(R.string.empty_folder);
            sentImagesLabel.setTextColor(Color.parseColor("#FFFFFF"));
            sentImagesLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        }

        // Attached last, so every category's listener and empty state are already set when the
        // back button becomes active.
        backButton.setOnClickListener(new NavigationClickListener(this, 2));

        // Admob ad
        adView = findViewById(R.id.adViewMainWhatsFolder);
        // Initialization gets EmptyCallback.INSTANCE, so nothing here waits for it to finish
        // before the request below is built and loaded.
        AdsInitializer.initialize(this, EmptyCallback.INSTANCE);
        // The builder is used without any extra settings, so the request carries only default
        // values.
        AdRequest.Builder builder = new AdRequest.Builder();
        AdRequest request = builder.build();
        // Loads into the banner looked up just above; that lookup must find the view ID in the
        // inflated layout for this call to work.
        adView.loadAd(request);
    }

    /**
     * Derives a root path from the app's external files directories. Every earlier entry is
     * overwritten, so the return is null whenever the final entry is
     * missing or its path contains "emulated".
     * Callers concatenate the result without a null check.
     */
    public final String getStorageRoot() {
        // Stays null when the directory array is empty, because the loop body never runs.
        String storageRoot = null;
        // The platform returns one entry per shared storage volume, with the primary one first; an
        // entry can be null when its volume is unavailable, which the loop handles explicitly.
        File[] files = ContextCompat.getExternalFilesDirs(getApplicationContext(), null);
        // Each iteration replaces storageRoot, so with two entries, a usable second entry wins and
        // an unusable one resets the result to null.
        for(File path : files) {
            // A non-null path shorter than 53 characters makes the substring call below throw
            // StringIndexOutOfBoundsException, which reaches the caller. For example, a
            // 70-character path keeps its first 17 characters.
            String pathString = path != null ? path.getAbsolutePath() : null;
            // Strips the 53-character app-specific files directory suffix; the last directory decides the result
            storageRoot = pathString != null && !pathString.contains("emulated")
                    ? pathString.substring(0, pathString.length() - 53) : null;
        }
        // Example: a single emulated primary volume gives null, while a primary plus a removable
        // volume whose path lacks "emulated" gives the trimmed removable path.
        return storageRoot;
    }

    /**
     * Lists the local private-images folder, sorts it newest first, converts each file to a
     * MediaItem, and skips ".nomedia" entries. It returns a new list every time, empty rather than
     * null when the directory is missing or processing fails early.
     */
    public final ArrayList<MediaItem> loadImagesPrivate() {
        ArrayList<MediaItem> imagesPrivateList = new ArrayList<MediaItem>();
        currentFiles = FileListing.listFiles(PathBuilder.build(new StringBuilder(), "/WhatsApp/Media/WhatsApp Images/Private/"));
        if (currentFiles != null) {
            try {
                Arrays.sort(currentFiles, new Comparator() {
                    public int compare(Object o1, Object o2) {
                        // The parameters are swapped on purpose: f1 is the second argument, which
                        // reverses ascending order. For example, with o1 modified at 200 and o2 at
                        // 100, f1=100 < f2=200 gives -1, so o1 (the newer file) sorts first.
                        File f1 = (File) o2;
                        File f2 = (File) o1;
                        // lastModified() returns 0 for a file that no longer exists or cannot be
                        // read, so such entries sort to the end.
                        if (f1.lastModified() < f2.lastModified()) {
                            return -1;
                        } else if (f1.lastModified() == f2.lastModified()) {
                            // Equal timestamps compare as 0; Arrays.sort on objects is stable, so
                            // ties keep the order FileListing returned them in.
                            return 0;
                        } else {
                            return 1;
                        }
                    }
                });
                // Conversion runs after sorting, so the returned list is newest first minus any
                // ".nomedia" entries.
                for (File value : currentFiles) {
                    MediaItem listViewItem = new MediaItem();
                    listViewItem.name = value.getName();
                    listViewItem.displayName = value.getName();
                    listViewItem.uri = Uri.fromFile(value);
                    listViewItem.setPath(value.getAbsolutePath());
                    listViewItem.folderName = value.getParentFile().getName();
                    if(!listViewItem.uri.toString().endsWith(".nomedia")) {
                        imagesPrivateList.add(listViewItem);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return imagesPrivateList;
    }

    /**
     * Storage-root variant of loadImagesPrivate; its directory string depends on getStorageRoot(),
     * so it inherits that method's null and short-path behaviour.
     */
    public final ArrayList<MediaItem> loadStorageImagesPrivate() {
        ArrayList<MediaItem> imagesPrivateList = new ArrayList<MediaItem>();
        currentFiles = FileListing.listFiles(getStorageRoot() + "/WhatsApp/Media/WhatsApp Images/Private/");
        if (currentFiles != null) {
            try {
                // Same reversed newest-first comparator as in loadImagesPrivate; every anonymous
                // comparator in this class has this exact body.
                Arrays.sort(currentFiles, new Comparator() {
                    public int compare(Object o1, Object o2) {
                        File f1 = (File) o2;
                        File f2 = (File) o1;
                        if (f1.lastModified() < f2.lastModified()) {
                            return -1;
                        } else if (f1.lastModified() == f2.lastModified()) {
                            return 0;
                        } else {
                            return 1;
                        }
                    }
                });
                // Each file yields one MediaItem whose folderName is the parent directory's name,
                // here the last path segment before the file.
                for (File value : currentFiles) {
                    MediaItem listViewItem = new MediaItem();
                    listViewItem.name = value.getName();
                    listViewItem.displayName = value.getName();
                    listViewItem.uri = Uri.fromFile(value);
                    listViewItem.setPath(value.getAbsolutePath());
                    listViewItem.folderName = value.getParentFile().getName();
                    if(!listViewItem.uri.toString().endsWith(".nomedia")) {
                        imagesPrivateList.add(listViewItem);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return imagesPrivateList;
    }

    /**
     * Business-tree local private images, sorted newest first and filtered the same way.
     */
    public final ArrayList<MediaItem> loadBusinessImagesPrivate() {
        ArrayList<MediaItem> imagesPrivateList = new ArrayList<MediaItem>();
        currentFiles = FileListing.listFiles(PathBuilder.build(new StringBuilder(), "/WhatsApp Business/Media/WhatsApp Business Images/Private/"));
        if (currentFiles != null) {
            try {
                Arrays.sort(currentFiles, new Comparator() {
                    public int compare(Object o1, Object o2) {
                        File f1 = (File) o2;
                        File f2 = (File) o1;
                        if (f1.lastModified() < f2.lastModified()) {
                            return -1;
                        } else if (f1.lastModified() == f2.lastModified()) {
                            return 0;
                        } else {
                            return 1;
                        }
                    }
                });
                // Reads the currentFiles value assigned a few lines above; an intervening call to
                // another load method would replace it.
                for (File value : currentFiles) {
                    MediaItem listViewItem = new MediaItem();
                    listViewItem.name = value.getName();
                    listViewItem.displayName = value.getName();
                    listViewItem.uri = Uri.fromFile(value);
                    listViewItem.setPath(value.getAbsolutePath());
                    listViewItem.folderName = value.getParentFile().getName();
                    if(!listViewItem.uri.toString().endsWith(".nomedia")) {
                        imagesPrivateList.add(listViewItem);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return imagesPrivateList;
    }

    /**
     * Business-tree private images under the storage root.
     */
    public final ArrayList<MediaItem> loadStorageBusinessImagesPrivate() {
        ArrayList<MediaItem> imagesPrivateList = new ArrayList<MediaItem>();
        currentFiles = FileListing.listFiles(getStorageRoot() + "/WhatsApp Business/Media/WhatsApp Business Images/Private/");
        if (currentFiles != null) {
            try {
                Arrays.sort(currentFiles, new Comparator() {
                    public int compare(Object o1, Object o2) {
                        File f1 = (File) o2;
                        File f2 = (File) o1;
                        if (f1.lastModified() < f2.lastModified()) {
                            return -1;
                        } else if (f1.lastModified() == f2.lastModified()) {
                            return 0;
                        } else {
                            return 1;
                        }
                    }
                });
                // A file with no parent would throw in the folderName line; the catch below keeps
                // the items already added.
                for (File value : currentFiles) {
                    MediaItem listViewItem = new MediaItem();
                    listViewItem.name = value.getName();
                    listViewItem.displayName = value.getName();
                    listViewItem.uri = Uri.fromFile(value);
                    listViewItem.setPath(value.getAbsolutePath());
                    listViewItem.folderName = value.getParentFile().getName();
                    if(!listViewItem.uri.toString().endsWith(".nomedia")) {
                        imagesPrivateList.add(listViewItem);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return imagesPrivateList;
    }

    /**
     * Private images from the "/Android/media/com.whatsapp" package folder, located via
     * ExternalPathBuilder.
     */
    public final ArrayList<MediaItem> loadScopedImagesPrivate() {
        ArrayList<MediaItem> imagesScopedPathList = new ArrayList<MediaItem>();
        currentFiles = FileListing.listFiles(ExternalPathBuilder.buildExternalPath(new StringBuilder(), "/Android/media/com.whatsapp","/WhatsApp/Media/WhatsApp Images/Private/"));
        if (currentFiles != null) {
            try {
                Arrays.sort(currentFiles, new Comparator() {
                    public int compare(Object o1, Object o2) {
                        File f1 = (File) o2;
                        File f2 = (File) o1;
                        if (f1.lastModified() < f2.lastModified()) {
                            return -1;
                        } else if (f1.lastModified() == f2.lastModified()) {
                            return 0;
                        } else {
                            return 1;
                        }
                    }
                });
                // The returned list is sorted newest first before filtering, so its first item is
                // the newest entry in this folder.
                for (File value : currentFiles) {
                    MediaItem listViewItem = new MediaItem();
                    listViewItem.name = value.getName();
                    listViewItem.displayName = value.getName();
                    listViewItem.uri = Uri.fromFile(value);
                    listViewItem.setPath(value.getAbsolutePath());
                    listViewItem.folderName = value.getParentFile().getName();
                    if(!listViewItem.uri.toString().endsWith(".nomedia")) {
                        imagesScopedPathList.add(listViewItem);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return imagesScopedPathList;
    }

    /**
     * The same package-folder tree, but rooted at getStorageRoot(); called right after
     * loadScopedImagesPrivate and joined directly after it.
     */
    public final ArrayList<MediaItem> loadMediaImagesPrivate() {
        ArrayList<MediaItem> imagesMediaPathList = new ArrayList<MediaItem>();
        currentFiles = FileListing.listFiles(getStorageRoot() + "/Android/media/com.whatsapp/WhatsApp/Media/WhatsApp Images/Private/");
        if (currentFiles != null) {
            try {
                Arrays.sort(currentFiles, new Comparator() {
                    public int compare(Object o1, Object o2) {
                        File f1 = (File) o2;
                        File f2 = (File) o1;
                        if (f1.lastModified() < f2.lastModified()) {
                            return -1;
                        } else if (f1.lastModified() == f2.lastModified()) {
                            return 0;
                        } else {
                            return 1;
                        }
                    }
                });
                // Conversion and ".nomedia" filtering match the other loaders; only the source
                // directory differs.
                for (File value : currentFiles) {
                    MediaItem listViewItem = new MediaItem();
                    listViewItem.name = value.getName();
                    listViewItem.displayName = value.getName();
                    listViewItem.uri = Uri.fromFile(value);
                    listViewItem.setPath(value.getAbsolutePath());
                    listViewItem.folderName = value.getParentFile().getName();
                    if(!listViewItem.uri.toString().endsWith(".nomedia")) {
                        imagesMediaPathList.add(listViewItem);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return imagesMediaPathList;
    }

    /**
     * Business package folder "/Android/media/com.whatsapp.w4b" via ExternalPathBuilder, private
     * images.
     */
    public final ArrayList<MediaItem> loadScopedBusinessImagesPrivate() {
        ArrayList<MediaItem> imagesMyBusinessPathList = new ArrayList<MediaItem>();
        currentFiles = FileListing.listFiles(ExternalPathBuilder.buildExternalPath(new StringBuilder(), "/Android/media/com.whatsapp.w4b","/WhatsApp Business/Media/WhatsApp Business Images/Private/"));
        if (currentFiles != null) {
            try {
                Arrays.sort(currentFiles, new Comparator() {
                    public int compare(Object o1, Object o2) {
                        File f1 = (File) o2;
                        File f2 = (File) o1;
                        if (f1.lastModified() < f2.lastModified()) {
                            return -1;
                        } else if (f1.lastModified() == f2.lastModified()) {
                            return 0;
                        } else {
                            return 1;
                        }
                    }
                });
                // Items are kept in newest-first order, and joining them into the merged list
                // preserves that order.
                for (File value : currentFiles) {
                    MediaItem listViewItem = new MediaItem();
                    listViewItem.name = value.getName();
                    listViewItem.displayName = value.getName();
                    listViewItem.uri = Uri.fromFile(value);
                    listViewItem.setPath(value.getAbsolutePath());
                    listViewItem.folderName = value.getParentFile().getName();
                    if(!listViewItem.uri.toString().endsWith(".nomedia")) {
                        imagesMyBusinessPathList.add(listViewItem);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return imagesMyBusinessPathList;
    }

    /**
     * Business package folder under the storage root; this is the last private-image source in
     * both the load and join order.
     */
    public final ArrayList<MediaItem> loadStorageBusinessImagesPrivateScoped() {
        ArrayList<MediaItem> businessImagesPrivateStorageScoped = new ArrayList<MediaItem>();
        currentFiles = FileListing.listFiles(getStorageRoot() + "/Android/media/com.whatsapp.w4b/WhatsApp Business/Media/WhatsApp Business Images/Private/");
        if (currentFiles != null) {
            try {
                Arrays.sort(currentFiles, new Comparator() {
                    public int compare(Object o1, Object o2) {
                        File f1 = (File) o2;
                        File f2 = (File) o1;
                        if (f1.lastModified() < f2.lastModified()) {
                            return -1;
                        } else if (f1.lastModified() == f2.lastModified()) {
                            return 0;
                        } else {
                            return 1;
                        }
                    }
                });
                // After this loop, currentFiles still holds this directory's listing until
                // loadImagesSent reassigns it.
                for (File value : currentFiles) {
                    MediaItem listViewItem = new MediaItem();
                    listViewItem.name = value.getName();
                    listViewItem.displayName = value.getName();
                    listViewItem.uri = Uri.fromFile(value);
                    listViewItem.setPath(value.getAbsolutePath());
                    listViewItem.folderName = value.getParentFile().getName();
                    if(!listViewItem.uri.toString().endsWith(".nomedia")) {
                        businessImagesPrivateStorageScoped.add(listViewItem);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return businessImagesPrivateStorageScoped;
    }

    /**
     * Local sent images; unlike most loaders, it sorts with SortKeyComparator.DATE_ORDER, whose
     * order is defined in that class.
     */
    public final ArrayList<MediaItem> loadImagesSent() {
        ArrayList<MediaItem> imagesSentList = new ArrayList<MediaItem>();
        currentFiles = FileListing.listFiles(PathBuilder.build(new StringBuilder(), "/WhatsApp/Media/WhatsApp Images/Sent/"));
        if (currentFiles != null) {
            try {
                Arrays.sort(currentFiles, SortKeyComparator.DATE_ORDER);
                for (File value : currentFiles) {
                    // Uses a different variable name but fills exactly the same MediaItem fields
                    // as the other loaders.
                    MediaItem whatsAppFile = new MediaItem();
                    whatsAppFile.name = value.getName();
                    whatsAppFile.displayName = value.getName();
                    whatsAppFile.uri = Uri.fromFile(value);
                    whatsAppFile.setPath(value.getAbsolutePath());
                    whatsAppFile.folderName = value.getParentFile().getName();
                    if(!whatsAppFile.uri.toString().endsWith(".nomedia")) {
                        imagesSentList.add(whatsAppFile);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return imagesSentList;
    }

    /**
     * Storage-root sent images, sorted newest first with the anonymous comparator.
     */
    public final ArrayList<MediaItem> loadStorageImagesSent() {
        ArrayList<MediaItem> imagesSentList = new ArrayList<MediaItem>();
        currentFiles = FileListing.listFiles(getStorageRoot() + "/WhatsApp/Media/WhatsApp Images/Sent/");
        if (currentFiles != null) {
            try {
                Arrays.sort(currentFiles, new Comparator() {
                    public int compare(Object o1, Object o2) {
                        File f1 = (File) o2;
                        File f2 = (File) o1;
                        if (f1.lastModified() < f2.lastModified()) {
                            return -1;
                        } else if (f1.lastModified() == f2.lastModified()) {
                            return 0;
                        } else {
                            return 1;
                        }
                    }
                });
                // The first item here only becomes the thumbnail if loadImagesSent returned
                // nothing, because that list is joined first.
                for (File value : currentFiles) {
                    MediaItem listViewItem = new MediaItem();
                    listViewItem.name = value.getName();
                    listViewItem.displayName = value.getName();
                    listViewItem.uri = Uri.fromFile(value);
                    listViewItem.setPath(value.getAbsolutePath());
                    listViewItem.folderName = value.getParentFile().getName();
                    if(!listViewItem.uri.toString().endsWith(".nomedia")) {
                        imagesSentList.add(listViewItem);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return imagesSentList;
    }

    /**
     * Business-tree sent images under the storage root; joined fourth, after the Business local
     * list.
     */
    public final ArrayList<MediaItem> loadStorageBusinessImagesSent() {
        ArrayList<MediaItem> businessImagesSentStorage = new ArrayList<MediaItem>();
        currentFiles = FileListing.listFiles(getStorageRoot() + "/WhatsApp Business/Media/WhatsApp Business Images/Sent/");
        if (currentFiles != null) {
            try {
                Arrays.sort(currentFiles, new Comparator() {
                    public int compare(Object o1, Object o2) {
                        File f1 = (File) o2;
                        File f2 = (File) o1;
                        if (f1.lastModified() < f2.lastModified()) {
                            return -1;
                        } else if (f1.lastModified() == f2.lastModified()) {
                            return 0;
                        } else {
                            return 1;
                        }
                    }
                });
                // The same per-file conversion and .nomedia filtering as elsewhere, applied in
                // newest-first order.
                for (File value : currentFiles) {
                    MediaItem listViewItem = new MediaItem();
                    listViewItem.name = value.getName();
                    listViewItem.displayName = value.getName();
                    listViewItem.uri = Uri.fromFile(value);
                    listViewItem.setPath(value.getAbsolutePath());
                    listViewItem.folderName = value.getParentFile().getName();
                    if(!listViewItem.uri.toString().endsWith(".nomedia")) {
                        businessImagesSentStorage.add(listViewItem);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return businessImagesSentStorage;
    }

    /**
     * Business package folder under the storage root, sent images; although loaded seventh, it is
     * joined sixth.
     */
    public final ArrayList<MediaItem> loadStorageBusinessImagesSentScoped() {
        ArrayList<MediaItem> businessImagesMyScopedStorage = new ArrayList<MediaItem>();
        currentFiles = FileListing.listFiles(getStorageRoot() + "/Android/media/com.whatsapp.w4b/WhatsApp Business/Media/WhatsApp Business Images/Sent/");
        if (currentFiles != null) {
            try {
                Arrays.sort(currentFiles, new Comparator() {
                    public int compare(Object o1, Object o2) {
                        File f1 = (File) o2;
                        File f2 = (File) o1;
                        if (f1.lastModified() < f2.lastModified()) {
                            return -1;
                        } else if (f1.lastModified() == f2.lastModified()) {
                            return 0;
                        } else {
                            return 1;
                        }
                    }
                });
                // The empty-list result on a null listing means this source simply adds nothing
                // when the directory is absent.
                for (File value : currentFiles) {
                    MediaItem listViewItem = new MediaItem();
                    listViewItem.name = value.getName();
                    listViewItem.displayName = value.getName();
                    listViewItem.uri = Uri.fromFile(value);
                    listViewItem.setPath(value.getAbsolutePath());
                    listViewItem.folderName = value.getParentFile().getName();
                    if(!listViewItem.uri.toString().endsWith(".nomedia")) {
                        businessImagesMyScopedStorage.add(listViewItem);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return businessImagesMyScopedStorage;
    }

    /**
     * Business-tree local sent images; the order comes from WhatsAppFileSortComparator.INSTANCE.
     */
    public final ArrayList<MediaItem> loadBusinessImagesSent() {
        ArrayList<MediaItem> businesImagesSentList = new ArrayList<MediaItem>();
        currentFiles = FileListing.listFiles(PathBuilder.build(new StringBuilder(), "/WhatsApp Business/Media/WhatsApp Business Images/Sent/"));
        if (currentFiles != null) {
            try {
                Arrays.sort(currentFiles, WhatsAppFileSortComparator.INSTANCE);
                // Reuses one shared comparator instance rather than creating a new one per call,
                // unlike the ActivitiesDate comparators in onCreate.
                for (File value : currentFiles) {
                    MediaItem listViewItem = new MediaItem();
                    listViewItem.name = value.getName();
                    listViewItem.displayName = value.getName();
                    listViewItem.uri = Uri.fromFile(value);
                    listViewItem.setPath(value.getAbsolutePath());
                    listViewItem.folderName = value.getParentFile().getName();
                    if(!listViewItem.uri.toString().endsWith(".nomedia")) {
                        businesImagesSentList.add(listViewItem);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return businesImagesSentList;
    }

    /**
     * Package folder "/Android/media/com.whatsapp" under the storage root, sent images; although
     * loaded sixth, it is joined last.
     */
    public final ArrayList<MediaItem> loadStorageMediaImagesSent() {
        ArrayList<MediaItem> imagesMyScopedStorage = new ArrayList<MediaItem>();
        currentFiles = FileListing.listFiles(getStorageRoot() + "/Android/media/com.whatsapp/WhatsApp/Media/WhatsApp Images/Sent/");
        if (currentFiles != null) {
            try {
                Arrays.sort(currentFiles, new Comparator() {
                    public int compare(Object o1, Object o2) {
                        File f1 = (File) o2;
                        File f2 = (File) o1;
                        if (f1.lastModified() < f2.lastModified()) {
                            return -1;
                        } else if (f1.lastModified() == f2.lastModified()) {
                            return 0;
                        } else {
                            return 1;
                        }
                    }
                });
                // Entries come out newest first, except for files whose lastModified is 0, which
                // sort to the end.
                for (File value : currentFiles) {
                    MediaItem listViewItem = new MediaItem();
                    listViewItem.name = value.getName();
                    listViewItem.displayName = value.getName();
                    listViewItem.uri = Uri.fromFile(value);
                    listViewItem.setPath(value.getAbsolutePath());
                    listViewItem.folderName = value.getParentFile().getName();
                    if(!listViewItem.uri.toString().endsWith(".nomedia")) {
                        imagesMyScopedStorage.add(listViewItem);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return imagesMyScopedStorage;
    }

    /**
     * Package folder via ExternalPathBuilder, sent images, ordered by
     * WhatsAppFileNewestComparator.INSTANCE.
     */
    public final ArrayList<MediaItem> loadScopedImagesSent() {
        ArrayList<MediaItem> imagesMyScopedList = new ArrayList<MediaItem>();
        currentFiles = FileListing.listFiles(ExternalPathBuilder.buildExternalPath(new StringBuilder(), "/Android/media/com.whatsapp","/WhatsApp/Media/WhatsApp Images/Sent/"));
        if (currentFiles != null) {
            try {
                Arrays.sort(currentFiles, WhatsAppFileNewestComparator.INSTANCE);
                // The .nomedia check inspects the file URI string, so it depends only on the file
                // name's ending, not its contents.
                for (File value : currentFiles) {
                    MediaItem listViewItem = new MediaItem();
                    listViewItem.name = value.getName();
                    listViewItem.displayName = value.getName();
                    listViewItem.uri = Uri.fromFile(value);
                    listViewItem.setPath(value.getAbsolutePath());
                    listViewItem.folderName = value.getParentFile().getName();
                    if(!listViewItem.uri.toString().endsWith(".nomedia")) {
                        imagesMyScopedList.add(listViewItem);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return imagesMyScopedList;
    }

    /**
     * Business package folder via ExternalPathBuilder, sent images, ordered by
     * WhatsAppFileDateComparator.INSTANCE; this is the last loader onCreate calls.
     */
    public final ArrayList<MediaItem> loadScopedBusinessImagesSent() {
        ArrayList<MediaItem> businessImagesMyScopedList = new ArrayList<MediaItem>();
        currentFiles = FileListing.listFiles(ExternalPathBuilder.buildExternalPath(new StringBuilder(), "/Android/media/com.whatsapp.w4b","/WhatsApp Business/Media/WhatsApp Business Images/Sent/"));
        if (currentFiles != null) {
            try {
                Arrays.sort(currentFiles, WhatsAppFileDateComparator.INSTANCE);
                // The listing this loop reads stays in currentFiles after onCreate returns.
                for (File value : currentFiles) {
                    MediaItem listViewItem = new MediaItem();
                    listViewItem.name = value.getName();
                    listViewItem.displayName = value.getName();
                    listViewItem.uri = Uri.fromFile(value);
                    listViewItem.setPath(value.getAbsolutePath());
                    listViewItem.folderName = value.getParentFile().getName();
                    if(!listViewItem.uri.toString().endsWith(".nomedia")) {
                        businessImagesMyScopedList.add(listViewItem);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return businessImagesMyScopedList;
    }

    /**
     * Sent videos in the "/Android/media/com.whatsapp" package folder under the storage root,
     * newest first.
     */
    public final ArrayList<MediaItem> loadStorageVideosSent() {
        ArrayList<MediaItem> videosMyScopedStorage = new ArrayList<MediaItem>();
        currentFiles = FileListing.listFiles(getStorageRoot() + "/Android/media/com.whatsapp/WhatsApp/Media/WhatsApp Video/Sent/");
        if (currentFiles != null) {
            try {
                Arrays.sort(currentFiles, new Comparator() {
                    public int compare(Object o1, Object o2) {
                        File f1 = (File) o2;
                        File f2 = (File) o1;
                        if (f1.lastModified() < f2.lastModified()) {
                            return -1;
                        } else if (f1.lastModified() == f2.lastModified()) {
                            return 0;
                        } else {
                            return 1;
                        }
                    }
                });
                // The items returned here are joined seventh into the sent-video list, after both
                // package-folder results from ExternalPathBuilder.
                for (File value : currentFiles) {
                    MediaItem listViewItem = new MediaItem();
                    listViewItem.name = value.getName();
                    listViewItem.displayName = value.getName();
                    listViewItem.uri = Uri.fromFile(value);
                    listViewItem.setPath(value.getAbsolutePath());
                    listViewItem.folderName = value.getParentFile().getName();
                    if(!listViewItem.uri.toString().endsWith(".nomedia")) {
                        videosMyScopedStorage.add(listViewItem);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return videosMyScopedStorage;
    }


    /**
     * Business sent videos in the package folder under the storage root, newest first; joined last
     * into the sent-video list.
     */
    public final ArrayList<MediaItem> loadStorageBusinessVideosSent() {
        ArrayList<MediaItem> businessVideosMyScopedStorage = new ArrayList<MediaItem>();
        currentFiles = FileListing.listFiles(getStorageRoot() + "/Android/media/com.whatsapp.w4b/WhatsApp Business/Media/WhatsApp Business Video/Sent/");
        if (currentFiles != null) {
            try {
                Arrays.sort(currentFiles, new Comparator() {
                    public int compare(Object o1, Object o2) {
                        File f1 = (File) o2;
                        File f2 = (File) o1;
                        if (f1.lastModified() < f2.lastModified()) {
                            return -1;
                        } else if (f1.lastModified() == f2.lastModified()) {
                            return 0;
                        } else {
                            return 1;
                        }
                    }
                });
                // A null or unreadable directory yields an empty list, which the addAll in
                // onCreate accepts without effect.
                for (File value : currentFiles) {
                    MediaItem listViewItem = new MediaItem();
                    listViewItem.name = value.getName();
                    listViewItem.displayName = value.getName();
                    listViewItem.uri = Uri.fromFile(value);
                    listViewItem.setPath(value.getAbsolutePath());
                    listViewItem.folderName = value.getParentFile().getName();
                    if(!listViewItem.uri.toString().endsWith(".nomedia")) {
                        businessVideosMyScopedStorage.add(listViewItem);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return businessVideosMyScopedStorage;
    }

    /**
     * Sent videos in the package folder built by ExternalPathBuilder, newest first; joined fifth
     * into the sent-video list.
     */
    public final ArrayList<MediaItem> loadScopedVideosSent() {
        ArrayList<MediaItem> videosMyScopedList = new ArrayList<MediaItem>();
        currentFiles = FileListing.listFiles(ExternalPathBuilder.buildExternalPath(new StringBuilder(), "/Android/media/com.whatsapp","/WhatsApp/Media/WhatsApp Video/Sent/"));
        if (currentFiles != null) {
            try {
                Arrays.sort(currentFiles, new Comparator() {
                    public int compare(Object o1, Object o2) {
                        File f1 = (File) o2;
                        File f2 = (File) o1;
                        if (f1.lastModified() < f2.lastModified()) {
                            return -1;
                        } else if (f1.lastModified() == f2.lastModified()) {
                            return 0;
                        } else {
                            return 1;
                        }
                    }
                });
                // Each kept file becomes one item, and the first of them is the newest
                // non-".nomedia" entry in this folder.
                for (File value : currentFiles) {
                    MediaItem listViewItem = new MediaItem();
                    listViewItem.name = value.getName();
                    listViewItem.displayName = value.getName();
                    listViewItem.uri = Uri.fromFile(value);
                    listViewItem.setPath(value.getAbsolutePath());
                    listViewItem.folderName = value.getParentFile().getName();
                    if(!listViewItem.uri.toString().endsWith(".nomedia")) {
                        videosMyScopedList.add(listViewItem);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return videosMyScopedList;
    }

    /**
     * Business sent videos in the package folder built by ExternalPathBuilder, newest first;
     * joined sixth.
     */
    public final ArrayList<MediaItem> loadScopedBusinessVideosSent() {
        ArrayList<MediaItem> videosMyScopedList = new ArrayList<MediaItem>();
        currentFiles = FileListing.listFiles(ExternalPathBuilder.buildExternalPath(new StringBuilder(), "/Android/media/com.whatsapp.w4b","/WhatsApp Business/Media/WhatsApp Business Video/Sent/"));
        if (currentFiles != null) {
            try {
                Arrays.sort(currentFiles, new Comparator() {
                    public int compare(Object o1, Object o2) {
                        File f1 = (File) o2;
                        File f2 = (File) o1;
                        if (f1.lastModified() < f2.lastModified()) {
                            return -1;
                        } else if (f1.lastModified() == f2.lastModified()) {
                            return 0;
                        } else {
                            return 1;
                        }
                    }
                });
                // Same conversion loop as every other loader; a change to MediaItem's fields has
                // to be repeated in each copy.
                for (File value : currentFiles) {
                    MediaItem listViewItem = new MediaItem();
                    listViewItem.name = value.getName();
                    listViewItem.displayName = value.getName();
                    listViewItem.uri = Uri.fromFile(value);
                    listViewItem.setPath(value.getAbsolutePath());
                    listViewItem.folderName = value.getParentFile().getName();
                    if(!listViewItem.uri.toString().endsWith(".nomedia")) {
                        videosMyScopedList.add(listViewItem);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return videosMyScopedList;
    }

    /**
     * Coming back to this screen finishes the current instance and starts a new one with the same
     * intent, so onCreate reruns and every folder is rescanned.
     */
    @Override
    public void onRestart() {
        super.onRestart();
        // Debug log under the tag "my" marking that the restart path ran.
        Log.d("my","Restart");
        // finish() only schedules teardown, so the startActivity call below still runs on this
        // instance.
        finish();
        // Passing 0 for both animations suppresses the exit transition of the finishing instance.
        overridePendingTransition(0, 0);
        // Reuses the original intent, so the new instance starts with the same extras, if any.
        startActivity(getIntent());
        // Applied after startActivity, this second call suppresses the enter animation of the new
        // instance, so the relaunch looks like an in-place refresh.
        overridePendingTransition(0, 0);
    }
}
