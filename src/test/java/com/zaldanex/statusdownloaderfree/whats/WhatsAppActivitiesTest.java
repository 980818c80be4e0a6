/*
 * Drives the WhatsApp hub screen under Robolectric over a fake storage root. With no media, every
 * tile label shows the empty-folder string and a tap starts nothing. Once each of four source
 * folders holds an older file, a newer one and a .nomedia, each tile must load the newer file's
 * path through Glide, change its label and open its own screen on a tap.
 */
package com.zaldanex.statusdownloaderfree.whats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldanex.statusdownloaderfree.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.lang.reflect.Field;

import testsupport.Storage;

@RunWith(RobolectricTestRunner.class)
public class WhatsAppActivitiesTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** The path the tile's Glide request loads (the request sits in the view's Glide tag). */
    private static Object thumbnailModel(ImageView view) throws Exception {
        // Glide keeps a view's current request under this tag id; a tile that never loaded has
        // none, and the null then fails the path assertion.
        Object request = view.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
        if (request == null) {
            return null;
        }
        // getDeclaredField looks only in the request's own class, so the concrete request type
        // must declare model itself or NoSuchFieldException ends the test.
        Field model = request.getClass().getDeclaredField("model");
        model.setAccessible(true);
        return model.get(request);
    }

    @Test
    public void tilesShowFirstThumbnailAndOpenTheirScreenOrSayEmpty() throws Exception {
        File root = Storage.root(tmp.getRoot());
        WhatsAppActivities empty = Robolectric.buildActivity(WhatsAppActivities.class).setup().get();
        String label = empty.getString(R.string.empty_folder);
        for (TextView text : new TextView[]{empty.privateVideosLabel, empty.sentVideosLabel,
                empty.privateImagesLabel, empty.sentImagesLabel}) {
            assertEquals(label, text.getText().toString());
        }
        empty.privateImagesThumb.performClick();
        // A tap with nothing to show must queue no intent.
        assertNull(shadowOf(empty).getNextStartedActivity());

        // One source folder per tile, each with an older file, a newer one and a ".nomedia".
        String[] folders = {
                "WhatsApp/Media/WhatsApp Video/Private/",
                "WhatsApp Business/Media/WhatsApp Business Video/Sent/",
                "Android/media/com.whatsapp/WhatsApp/Media/WhatsApp Images/Private/",
                "Android/media/com.whatsapp.w4b/WhatsApp Business/Media/WhatsApp Business Images/Sent/"};
        // Ages are 30, 10 and 1 minutes, so .nomedia is the most recent file; a tile shows
        // newest[i] only by preferring the later modification and passing over .nomedia.
        String[] newest = new String[4];
        for (int i = 0; i < 4; i++) {
            Storage.file(root, folders[i] + "old" + i + ".mp4", 30);
            newest[i] = Storage.file(root, folders[i] + "new" + i + ".mp4", 10).getAbsolutePath();
            Storage.file(root, folders[i] + ".nomedia", 1);
        }
        WhatsAppActivities activity = Robolectric.buildActivity(WhatsAppActivities.class).setup().get();
        ImageView[] tiles = {activity.privateVideosThumb, activity.sentVideosThumb,
                activity.privateImagesThumb, activity.sentImagesThumb};
        Class<?>[] screens = {WhatAppPVideosActivity.class, WhatAppSVideosActivity.class,
                WhatAppPImagesActivity.class, WhatAppSImagesActivity.class};
        TextView[] labels = {activity.privateVideosLabel, activity.sentVideosLabel,
                activity.privateImagesLabel, activity.sentImagesLabel};
        // Folders, tiles, screens and labels share one order, so index i ties each folder to its
        // tile, label and screen.
        for (int i = 0; i < 4; i++) {
            assertEquals(newest[i], thumbnailModel(tiles[i]));
            assertTrue(!label.contentEquals(labels[i].getText()));
            // getNextStartedActivity removes what it returns, so each pass sees only its own tap's
            // intent.
            tiles[i].performClick();
            assertEquals(screens[i].getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }

        activity.backButton.performClick();
        assertTrue(activity.isFinishing());

        // an unmounted memory card is a null entry among the volumes: the phone's folders still show
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNKNOWN);
        activity = Robolectric.buildActivity(WhatsAppActivities.class).setup().get();
        assertEquals(newest[0], thumbnailModel(activity.privateVideosThumb));
    }
}
