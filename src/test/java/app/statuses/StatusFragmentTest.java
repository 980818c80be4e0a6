/*
 * Drives MainActivity under Robolectric on its first tab and checks the status list. The tests
 * cover which storage folders feed the list and in what order, how rows and the rectangle ad react
 * to an empty or filled list, and what the download button writes, broadcasts and shows. A last
 * test checks that every banner gets an ad request. Each test builds files under a fresh temporary
 * storage root, grants both storage permissions, then launches the activity and reads the
 * fragment's package-visible fields. A test that launches twice gets a new activity each time, so
 * files added in between show only in the later launch.
 */
package app.statuses;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;

import com.google.android.gms.ads.AdView;
import com.zaldanex.statusdownloaderfree.MainActivity;
import com.zaldanex.statusdownloaderfree.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import ads.AdsInitializer;
import app.videos.VideosFragment;
import testsupport.Storage;

@RunWith(RobolectricTestRunner.class)
public class StatusFragmentTest {
    /**
     * Relative status folders; the two Android/media prefixes are joined to them in the listing
     * test to give the deeper copy of each folder.
     */
    private static final String WA = "WhatsApp/Media/.Statuses/";
    private static final String WB = "WhatsApp Business/Media/.Statuses/";
    private static final String AM = "Android/media/com.whatsapp/";
    private static final String AMB = "Android/media/com.whatsapp.w4b/";
    /**
     * Gives each test an empty directory that is removed afterwards, so files never carry over
     * between tests.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private final Application app = RuntimeEnvironment.getApplication();
    private File root;
    private MainActivity main;

    @Before
    public void setUp() {
        root = Storage.root(tmp.getRoot());
        // Granted before any launch so the fragment can list folders without a permission prompt.
        shadowOf(app).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
    }

    /** The memory-card root as getExternalRoot cuts it (here: "<robolectric dir>/external"). */
    private File cardRoot() {
        // Index 0 is the primary volume's app-specific directory; dropping its fixed 53-character
        // tail leaves the root that the listing treats as the memory card.
        String dir = ContextCompat.getExternalFilesDirs(app, null)[0].getAbsolutePath();
        return new File(dir.substring(0, dir.length() - 53));
    }

    /** Launches MainActivity on the Status tab with its rows laid out. */
    private StatusFragment launch() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Advancing the clock by 100 ms, not just idling, also runs work posted with a short
        // delay, so the RecyclerView has laid out its rows before any view holder is fetched.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // ViewPager2's FragmentStateAdapter tags each page fragment "f" plus its item id, so "f0"
        // is the first page.
        return (StatusFragment) main.getSupportFragmentManager().findFragmentByTag("f0");
    }

    private StatusAdapter.StatusViewHolder row(StatusFragment fragment, int position) {
        // Returns null for a position that is not laid out, which is why launch idles first.
        return (StatusAdapter.StatusViewHolder) fragment.statusRecycleView.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void listsTheEightStatusFoldersNewestFirstInThreeColumns() throws Exception {
        File card = cardRoot();
        // Four relative folders, each filled both under the storage root and under the card root,
        // giving eight sources.
        String[] folders = {WA, WB, AM + WA, AMB + WB};
        for (int i = 0; i < 4; i++) {
            // The last argument sets the file's age: the expected lists show the smaller number as
            // the newer file.
            Storage.file(root, folders[i] + "old" + i + ".jpg", 30);
            Storage.file(root, folders[i] + "new" + i + ".mp4", 10);
            // A .nomedia file sits in every folder but never appears in the expected list.
            Storage.file(root, folders[i] + ".nomedia", 1);
            Storage.file(card, folders[i] + "card" + i + ".3gp", 5);
        }
        StatusFragment fragment = launch();
        // Sorting is per folder, not global: card0 (age 5) is newer than new0 (age 10) yet follows
        // old0, because folders are joined in the order phone WA, card WA, phone WB, card WB, the
        // two deeper phone folders, then the two deeper card folders.
        assertEquals(Arrays.asList("new0.mp4", "old0.jpg", "card0.3gp", "new1.mp4", "old1.jpg", "card1.3gp",
                        "new2.mp4", "old2.jpg", "new3.mp4", "old3.jpg", "card2.3gp", "card3.3gp"),
                Storage.names(fragment.statusAdapter.items));
        assertEquals(3, ((GridLayoutManager) fragment.statusRecycleView.getLayoutManager()).getSpanCount());
        // Row 0 is new0.mp4 and row 2 is card0.3gp, both videos with a play icon; row 1 is the
        // image old0.jpg, which has none.
        assertEquals(View.VISIBLE, row(fragment, 0).playIcon.getVisibility());
        assertEquals(View.GONE, row(fragment, 1).playIcon.getVisibility());
        assertEquals(View.VISIBLE, row(fragment, 2).playIcon.getVisibility());
        // The rectangle ad stays hidden while the list has rows.
        assertEquals(View.GONE, fragment.adViewRectangle.getVisibility());
    }

    @Test
    public void missingFoldersLeaveTheOthersListedAndNoneShowsTheAd() throws Exception {
        StatusFragment fragment = launch();
        // With no files at all the list is empty and the ad is shown in its place.
        assertTrue(fragment.statusAdapter.items.isEmpty());
        assertEquals(View.VISIBLE, fragment.adViewRectangle.getVisibility());

        // the first folder (and the memory card) missing: their null listings skip only them
        Storage.file(root, AMB + WB + "b.jpg", 10);
        fragment = launch();
        assertEquals(Arrays.asList("b.jpg"), Storage.names(fragment.statusAdapter.items));
        assertEquals(View.GONE, fragment.adViewRectangle.getVisibility());

        // an unmounted memory card is a null entry among the volumes: the phone's folders still list
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNKNOWN);
        assertEquals(Arrays.asList("b.jpg"), Storage.names(launch().statusAdapter.items));
    }

    @Test
    public void downloadCopiesStatusMarksRowAndShowsToast() throws Exception {
        File status = Storage.file(root, WA + "a.mp4", 10);
        File gone = Storage.file(root, WA + "b.jpg", 20);
        StatusFragment fragment = launch();

        // a copy that fails marks nothing and says nothing
        gone.delete();
        // Row 1 is b.jpg (age 20, older than a.mp4 at 10); its source was just deleted, so the
        // copy fails.
        row(fragment, 1).downloadButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // selectedItems is keyed by adapter position; false is the default for a row that was
        // never marked.
        assertFalse(fragment.statusAdapter.selectedItems.get(1, false));
        assertNull(ShadowToast.getLatestToast());

        row(fragment, 0).downloadButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The copy keeps the source's name and lands in the saved folder under the storage root.
        File copy = new File(root, "Pictures/WhatsApp Status/a.mp4");
        assertArrayEquals(Files.readAllBytes(status.toPath()), Files.readAllBytes(copy.toPath()));
        assertTrue(row(fragment, 0).downloadButton.isActivated());
        assertFalse(row(fragment, 1).downloadButton.isActivated());
        List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
        // The scan request for the copy must be the last broadcast sent.
        Intent scan = broadcasts.get(broadcasts.size() - 1);
        assertEquals("android.intent.action.MEDIA_SCANNER_SCAN_FILE", scan.getAction());
        assertEquals(Uri.fromFile(copy), scan.getData());
        Toast toast = ShadowToast.getLatestToast();
        // The toast uses the custom layout, centred, with its text view reading "Saved".
        assertEquals(R.id.custom_toast_container, toast.getView().getId());
        assertEquals(Gravity.CENTER, toast.getGravity());
        assertEquals("Saved", ((TextView) toast.getView().findViewById(R.id.text)).getText().toString());
    }

    @Test
    public void everyAdViewGetsAnInitializedRequest() {
        // Cleared first so the assertion below can only pass if this launch sets the flag.
        AdsInitializer.initialized = false;
        StatusFragment status = launch();
        assertTrue(AdsInitializer.initialized);
        // The banner is found by its view id; the rectangle ad is a fragment field.
        assertNotNull(((AdView) status.requireView().findViewById(R.id.adViewStatusId)).request);
        assertNotNull(status.adViewRectangle.request);

        // Selecting the second tab creates the Videos page, tagged "f1", whose two ads are checked
        // the same way.
        main.tabLayout.getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        VideosFragment videos = (VideosFragment) main.getSupportFragmentManager().findFragmentByTag("f1");
        assertNotNull(((AdView) videos.requireView().findViewById(R.id.adViewVideoId)).request);
        assertNotNull(videos.rectangleAdView.request);
    }
}
