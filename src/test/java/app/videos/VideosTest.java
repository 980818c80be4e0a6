/*
 * Checks the Videos tab and the full-screen video player. The tab lists only video files from the
 * saved folder, newest first in two columns, hides its rectangle ad when it has rows, and relists
 * on every resume. Tapping a row starts the player with the whole list and the tapped position.
 * The player is then started directly with such an intent, and its rotate, repeat, share and back
 * buttons are pressed in turn, each press checked against the player's state or the activity.
 */
package app.videos;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.google.android.exoplayer2.Player;
import com.zaldanex.statusdownloaderfree.MainActivity;
import com.zaldanex.statusdownloaderfree.R;
import com.zaldanex.statusdownloaderfree.videos.VideoPlayerActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import model.MediaItem;
import testsupport.Storage;

@RunWith(RobolectricTestRunner.class)
public class VideosTest {
    /**
     * Saved-status folder under the storage root; every file in these tests is written into it.
     */
    private static final String SAVED = "Pictures/WhatsApp Status/";
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private File root;
    /**
     * Kept so a test can pause and resume the same activity instead of launching a new one.
     */
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() {
        root = Storage.root(tmp.getRoot());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
    }

    private static void idle() {
        // Runs main-looper work, including tasks delayed by up to 100 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Launches MainActivity and turns to the Videos tab. */
    private VideosFragment launch() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        // The Videos page is only created when its tab is selected; the idle lets it list files
        // and lay out its rows.
        controller.get().tabLayout.getTabAt(1).select();
        idle();
        return (VideosFragment) controller.get().getSupportFragmentManager().findFragmentByTag("f1");
    }

    @Test
    public void listsSavedVideosNewestFirstAndTapOpensPlayer() throws Exception {
        Storage.file(root, SAVED + "old.mp4", 30);
        Storage.file(root, SAVED + "new.3gp", 10);
        Storage.file(root, SAVED + "mid.mp4", 20);
        // photo.jpg is the newest file of all but must not be listed, since it is not a video.
        Storage.file(root, SAVED + "photo.jpg", 5);
        VideosFragment fragment = launch();
        // Ages 10, 20 and 30 give new, mid, old; the .3gp file counts as a video like the .mp4
        // files.
        assertEquals(Arrays.asList("new.3gp", "mid.mp4", "old.mp4"), Storage.names(fragment.adapter.videos));
        assertEquals(2, ((GridLayoutManager) fragment.recyclerView.getLayoutManager()).getSpanCount());
        assertEquals(View.GONE, fragment.rectangleAdView.getVisibility());

        // Row 1 is mid.mp4; the click goes to the openVideo view inside that row.
        fragment.recyclerView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.openVideo).performClick();
        Intent play = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(1, play.getIntExtra("position", -1));
        // The player receives the full list in display order, not just the tapped file.
        List<MediaItem> list = play.getParcelableArrayListExtra("list");
        assertEquals(Arrays.asList("new.3gp", "mid.mp4", "old.mp4"), Storage.names(list));
    }

    @Test
    public void noVideosShowsTheAdAndResumeRelists() throws Exception {
        VideosFragment fragment = launch();
        assertTrue(fragment.adapter.videos.isEmpty());
        assertEquals(View.VISIBLE, fragment.rectangleAdView.getVisibility());

        Storage.file(root, SAVED + "a.mp4", 10);
        // Pausing and resuming the same activity makes the fragment reread the folder; the
        // fragment reference stays valid because no new activity is built.
        controller.pause().resume();
        idle();
        assertEquals(Arrays.asList("a.mp4"), Storage.names(fragment.adapter.videos));
        assertEquals(View.GONE, fragment.rectangleAdView.getVisibility());
    }

    @Test
    public void playerPlaysTappedItemRotatesRepeatsSharesAndGoesBack() throws Exception {
        ArrayList<MediaItem> list = Storage.items(root, SAVED, "a.mp4", "b.mp4");
        // The same two extras the Videos tab sends: the list and the start position.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayerActivity.class)
                .putParcelableArrayListExtra("list", list).putExtra("position", 1);
        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup().get();
        // Position 1 selects b.mp4; the current item's URI is compared with that item's path
        // parsed as a URI.
        assertEquals(Uri.parse(list.get(1).path), player.player.getCurrentMediaItem().playbackProperties.uri);

        // Each press toggles the orientation: landscape from the start, then back to portrait.
        player.rotateButton.performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, player.getRequestedOrientation());
        player.rotateButton.performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, player.getRequestedOrientation());

        assertEquals(Player.REPEAT_MODE_OFF, player.player.getRepeatMode());
        // Repeat toggles between off and all, and the button's drawable changes with each state.
        player.repeatButton.performClick();
        assertEquals(Player.REPEAT_MODE_ALL, player.player.getRepeatMode());
        assertEquals(R.drawable.exo_controls_repeat_one, shadowOf(player.repeatButton.getDrawable()).getCreatedFromResId());
        player.repeatButton.performClick();
        assertEquals(Player.REPEAT_MODE_OFF, player.player.getRepeatMode());
        assertEquals(R.drawable.ic_baseline_repeat_24, shadowOf(player.repeatButton.getDrawable()).getCreatedFromResId());

        player.shareButton.performClick();
        // Share uses the item currently playing, b.mp4.
        assertTrue(Storage.sharedUri(player).getPath().endsWith("/b.mp4"));

        player.backButton.performClick();
        assertTrue(player.isFinishing());
    }
}
