/*
 * Drives the private-videos grid into its video player fragment and checks what each control
 * button does to the player, the activity and storage. The test ends with the fragment removed and
 * its player released.
 */
package app.gallery;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ImageButton;

import com.google.android.exoplayer2.Player;
import com.zaldanex.statusdownloaderfree.R;
import com.zaldanex.statusdownloaderfree.whats.WhatAppPVideosActivity;

import java.io.File;
import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import testsupport.Storage;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerFragmentTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();


    /**
     * Reads back the resource ID the button's current drawable was created from, so icon swaps can
     * be checked.
     */
    private static int icon(ImageButton button) {
        return shadowOf(button.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void gridOpensPlayerThatRepeatsRotatesSharesSavesAndGoesBack() throws Exception {
        File root = Storage.root(tmp.getRoot());
        File video = Storage.file(root, "WhatsApp/Media/WhatsApp Video/Private/v.mp4", 1);
        WhatAppPVideosActivity grid = Robolectric.buildActivity(WhatAppPVideosActivity.class).setup().get();
        // Runs 100 ms of main-looper time so the grid has bound its first cell before it is
        // clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Tapping the first cell's video view opens the player fragment in the okPVideos
        // container.
        grid.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.folderVideoWhatApp).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        VideoPlayerFragment f = (VideoPlayerFragment) grid.getSupportFragmentManager().findFragmentById(R.id.okPVideos);

        // The media item's URI string equals the plain file path, so the player was given the path
        // itself.
        assertEquals(video.getPath(), f.player.getCurrentMediaItem().playbackProperties.uri.toString());
        assertTrue(f.player.getPlayWhenReady());

        assertEquals(Player.REPEAT_MODE_OFF, f.player.getRepeatMode());
        f.repeatButton.performClick();
        // The first tap turns on repeat-all and shows the repeat-one icon. The second turns repeat
        // off and restores the default icon.
        assertEquals(Player.REPEAT_MODE_ALL, f.player.getRepeatMode());
        assertEquals(R.drawable.exo_controls_repeat_one, icon(f.repeatButton));
        f.repeatButton.performClick();
        assertEquals(Player.REPEAT_MODE_OFF, f.player.getRepeatMode());
        assertEquals(R.drawable.ic_baseline_repeat_24, icon(f.repeatButton));

        f.rotateButton.performClick();
        // Orientation 0 is ActivityInfo's landscape constant and 1 its portrait one, so rotation
        // toggles and starts with landscape.
        assertEquals(0, grid.getRequestedOrientation());
        f.rotateButton.performClick();
        assertEquals(1, grid.getRequestedOrientation());

        f.shareButton.performClick();
        assertTrue(Storage.sharedUri(grid).getPath().endsWith("/v.mp4"));

        f.saveButton.performClick();
        assertTrue(new File(root, "Pictures/WhatsApp Hidden/v.mp4").isFile());
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());

        f.backButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After back, the fragment is gone and its player field is null, while the grid activity
        // stays open.
        assertNull(grid.getSupportFragmentManager().findFragmentById(R.id.okPVideos));
        assertNull(f.player);
        assertFalse(grid.isFinishing());
    }
}
