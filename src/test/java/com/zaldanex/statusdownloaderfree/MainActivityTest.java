/*
 * Checks MainActivity's start-up, its storage permission handling and its navigation drawer under
 * Robolectric. Each test launches a fresh activity, either with both storage permissions granted
 * or with none. It then reads the toolbar, the tabs, the permission request, the saved folder or
 * the intents the drawer items start. Drawer items are triggered through the NavigationView's menu
 * so the activity's own listener runs, and each started intent is taken from the shadow activity
 * in turn.
 */
package com.zaldanex.statusdownloaderfree;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.view.Menu;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;

import com.google.android.material.navigation.NavigationView;
import com.zaldanex.statusdownloaderfree.whats.WhatsAppActivities;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import testsupport.Storage;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The folder the activity creates once storage access is granted; the tests check whether it
     * exists before and after.
     */
    private File saved;

    @Before
    public void setUp() {
        // Only the path is built here; creating the folder is left to the activity.
        saved = new File(Storage.root(tmp.getRoot()), "Pictures/WhatsApp Status");
    }

    private MainActivity launch(Intent intent) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Runs the work the activity posted during setup before any assertion.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private MainActivity launchGranted() {
        shadowOf(app).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        // A null intent lets Robolectric build the activity's default launch intent.
        return launch(null);
    }

    /** Taps a drawer item as the NavigationView does and returns the started intent. */
    private Intent tap(MainActivity activity, int id) {
        Menu menu = ((NavigationView) activity.findViewById(R.id.navigation_view)).getMenu();
        // performIdentifierAction reports whether the item was handled, so this also fails for an
        // id the drawer ignores.
        assertTrue(menu.performIdentifierAction(id, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // Takes the next started intent off the queue, so each tap reads the intent it just
        // caused.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void startBindsToolbarDrawerToggleAndTwoTabs() {
        MainActivity activity = launchGranted();
        // A title set through the support action bar shows on the toolbar field only if that
        // toolbar is the support action bar.
        activity.getSupportActionBar().setTitle("T");
        assertEquals("T", activity.toolbar.getTitle());
        // The arrow drawable is what a drawer toggle installs as the toolbar's navigation icon.
        assertTrue(activity.toolbar.getNavigationIcon() instanceof DrawerArrowDrawable);
        assertEquals(2, activity.tabLayout.getTabCount());
        assertEquals("Status", activity.tabLayout.getTabAt(0).getText());
        assertEquals("Videos", activity.tabLayout.getTabAt(1).getText());
        activity.tabLayout.getTabAt(1).select();
        // Selecting a tab also moves the pager to the same page.
        assertEquals(1, activity.viewPager.getCurrentItem());
    }

    @Test
    public void deniedAsksForStorageAndRestartsOnGrant() {
        // The extra lets the restart check below tell the original intent from a fresh one.
        Intent launch = new Intent(app, MainActivity.class).putExtra("k", "v");
        MainActivity activity = launch(launch);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Both permissions are requested together, write first, under request code 12345.
        assertEquals(12345, request.requestCode);
        assertArrayEquals(new String[]{WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE}, request.requestedPermissions);
        // Drops anything started during launch, so the later null checks only reflect the
        // permission results.
        shadowOf(activity).clearNextStartedActivities();
        // Nothing is created before access is granted.
        assertFalse(saved.exists());

        int denied = PackageManager.PERMISSION_DENIED;
        // An empty result array is ignored just like an all-denied one: neither restarts or
        // finishes the activity.
        activity.onRequestPermissionsResult(12345, request.requestedPermissions, new int[0]);
        activity.onRequestPermissionsResult(12345, request.requestedPermissions, new int[]{denied, denied});
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());

        // One grant is enough: with write denied and read granted, the activity restarts itself.
        activity.onRequestPermissionsResult(12345, request.requestedPermissions,
                new int[]{denied, PackageManager.PERMISSION_GRANTED});
        Intent restart = shadowOf(activity).getNextStartedActivity();
        // filterEquals ignores extras, so the extra is compared separately to show that the same
        // intent is reused.
        assertTrue(restart.filterEquals(launch));
        assertEquals("v", restart.getStringExtra("k"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void grantedCreatesSaveFolderWithoutAsking() {
        MainActivity activity = launchGranted();
        // With access granted at launch, no request is made and the folder is created straight
        // away.
        assertNull(shadowOf(activity).getLastRequestedPermission());
        assertTrue(saved.isDirectory());

        // only read granted: not both denied, so no request either
        saved.delete();
        shadowOf(app).denyPermissions(WRITE_EXTERNAL_STORAGE);
        activity = launch(null);
        assertNull(shadowOf(activity).getLastRequestedPermission());
        assertTrue(saved.isDirectory());
    }

    @Test
    public void drawerItemsStartTheirScreens() {
        MainActivity activity = launchGranted();
        assertEquals(WhatsAppActivities.class.getName(),
                tap(activity, R.id.nav_whatsapp_files).getComponent().getClassName());
        // Robolectric by default starts any intent without resolving it, so the market link is
        // used as it is.
        String market = "market://details?id=com.zaldanex.statusdownloaderfree";
        assertEquals(Uri.parse(market), tap(activity, R.id.nav_rating).getData());
        assertEquals(Uri.parse(market), tap(activity, R.id.nav_check_update).getData());

        // Share goes through a chooser that wraps a plain-text send of the web store link.
        Intent share = tap(activity, R.id.nav_share_app);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent text = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, text.getAction());
        assertEquals("text/plain", text.getType());
        assertTrue(text.getStringExtra(Intent.EXTRA_TEXT).startsWith("https://play.google.com/store/apps/details?id="));

        // Feedback also goes through a chooser; the inner intent is an email with an address, a
        // subject and a device report in its body.
        Intent mail = tap(activity, R.id.nav_feedback).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("message/rfc822", mail.getType());
        assertArrayEquals(new String[]{"developer@example.com"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Status Downloader1.0", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        String body = mail.getStringExtra(Intent.EXTRA_TEXT);
        // The message argument prints the body if the check fails.
        assertTrue(body, body.contains("\n Device :") && body.contains("\n System Version:35"));

        tap(activity, R.id.nav_exit);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void marketLinkFallsBackToWebPage() {
        MainActivity activity = launchGranted();
        // With checkActivities on, startActivity throws ActivityNotFoundException for any intent
        // that no activity resolves.
        shadowOf(app).checkActivities(true);
        String web = "https://play.google.com/store/apps/details?id=com.zaldanex.statusdownloaderfree";
        ComponentName browser = new ComponentName("browser", "browser.Main");
        IntentFilter https = new IntentFilter(Intent.ACTION_VIEW);
        https.addCategory(Intent.CATEGORY_DEFAULT);
        https.addDataScheme("https");
        // Only an https browser is registered, so the market link has no handler and the activity
        // must fall back to the web address.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, https);
        assertEquals(Uri.parse(web), tap(activity, R.id.nav_rating).getData());
        assertEquals(Uri.parse(web), tap(activity, R.id.nav_check_update).getData());
    }

    @Test
    public void moreAppsShowsThreeTilesAndCloses() {
        MainActivity activity = launchGranted();
        tap(activity, R.id.nav_more_apps);
        // The dialog is the latest one shown by the code under test.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        int[] tiles = {R.id.linearFFF, R.id.linerFlash, R.id.linerImageIN};
        String[] ids = {"statusdownloader", "flashlightforsamplestudio", "imagein"};
        // Tile i must open the store entry ending in ids[i]; tiles and ids are aligned by index.
        for (int i = 0; i < 3; i++) {
            dialog.findViewById(tiles[i]).performClick();
            Intent store = shadowOf(activity).getNextStartedActivity();
            assertTrue(store.getDataString(), store.getDataString().endsWith("id=com.samplestudio." + ids[i]));
        }
        dialog.findViewById(R.id.moreAppsClose).performClick();
        // Idling lets the dismissal finish before isShowing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }
}
