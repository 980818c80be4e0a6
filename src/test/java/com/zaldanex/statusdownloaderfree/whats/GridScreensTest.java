/*
 * Runs each case over the four grid screens that list received or sent images and videos. Each
 * screen reads its folder in the plain app and the Business app, plus the deeper Android/media
 * copies. Screens are opened under Robolectric with files written under one storage root. Their
 * adapter, selection, action mode and callback are reached by reflection because the screens name
 * those members differently. The cases cover listing order, what a tap opens, long-press
 * selection, select-all, sharing content URIs and confirmed deletion, with each assertion labelled
 * by the screen's class name.
 */
package com.zaldanex.statusdownloaderfree.whats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zaldanex.statusdownloaderfree.R;
import com.zaldanex.statusdownloaderfree.full.WAImageViewerActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.gallery.VideoPlayerFragment;
import model.MediaItem;
import testsupport.Storage;

/** The four grid screens, each case run on every screen (their code is written four times). */
@RunWith(RobolectricTestRunner.class)
public class GridScreensTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @SuppressWarnings("unchecked")
    private static final Class<? extends AppCompatActivity>[] SCREENS = new Class[]{WhatAppPImagesActivity.class,
            WhatAppSImagesActivity.class, WhatAppPVideosActivity.class, WhatAppSVideosActivity.class};
    /** Each screen's relative folder of WhatsApp and of WhatsApp Business. */
    private static final String[][] FOLDERS = {
            {"WhatsApp/Media/WhatsApp Images/Private/", "WhatsApp Business/Media/WhatsApp Business Images/Private/"},
            {"WhatsApp/Media/WhatsApp Images/Sent/", "WhatsApp Business/Media/WhatsApp Business Images/Sent/"},
            {"WhatsApp/Media/WhatsApp Video/Private/", "WhatsApp Business/Media/WhatsApp Business Video/Private/"},
            {"WhatsApp/Media/WhatsApp Video/Sent/", "WhatsApp Business/Media/WhatsApp Business Video/Sent/"}};

    /** One storage root per test (FileProvider keeps the first root it sees); each screen has its own folders. */
    private File root;

    @Before
    public void setUp() {
        root = Storage.root(tmp.getRoot());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Public field by its name on this screen (the screens name them differently). */
    private static Object field(Object owner, String... names) throws Exception {
        // Tries each name in turn; getField only sees public fields, including inherited ones.
        for (String name : names) {
            try {
                return owner.getClass().getField(name).get(owner);
            } catch (NoSuchFieldException ignored) {
                // next name
            }
        }
        // Reached only when no name matched; the message lists every name tried.
        throw new NoSuchFieldException(Arrays.toString(names));
    }

    private static Object adapter(AppCompatActivity a) throws Exception {
        return field(a, "adapter", "imageAdapter");
    }

    @SuppressWarnings("unchecked")
    private static List<MediaItem> rows(AppCompatActivity a) throws Exception {
        // The adapter's row list, called items on some screens and videos on others.
        return (List<MediaItem>) field(adapter(a), "items", "videos");
    }

    private static List<String> names(AppCompatActivity a) throws Exception {
        return Storage.names(rows(a));
    }

    private static Object selected(AppCompatActivity a) throws Exception {
        Object adapter = adapter(a);
        // getSelectedPositions is called by reflection; tests compare its result with a list of
        // adapter positions.
        return adapter.getClass().getMethod("getSelectedPositions").invoke(adapter);
    }

    private static ActionMode mode(AppCompatActivity a) throws Exception {
        // Null when no action mode is active.
        return (ActionMode) field(a, "actionMode");
    }

    /** The laid-out row's thumbnail at this adapter position. */
    private static View cell(AppCompatActivity a, int position) throws Exception {
        RecyclerView list = (RecyclerView) field(a, "recyclerView");
        // The thumbnail view takes both taps and long presses.
        return (View) field(list.findViewHolderForAdapterPosition(position), "thumbnail");
    }

    private static void tap(AppCompatActivity a, int position) throws Exception {
        cell(a, position).performClick();
        // Idling runs the work the click posts before the caller asserts.
        idle();
    }

    private static void press(AppCompatActivity a, int position) throws Exception {
        cell(a, position).performLongClick();
        idle();
    }

    /** Clicks the action mode's own menu item through the screen's callback. */
    private static MenuItem action(AppCompatActivity a, int id) throws Exception {
        ActionMode mode = mode(a);
        MenuItem item = mode.getMenu().findItem(id);
        ((ActionMode.Callback) field(a, "actionModeCallback", "actionCallback")).onActionItemClicked(mode, item);
        idle();
        return item;
    }

    private static String title(AppCompatActivity a) throws Exception {
        return String.valueOf(mode(a).getTitle());
    }

    private AppCompatActivity open(int screen) {
        AppCompatActivity a = Robolectric.buildActivity(SCREENS[screen]).setup().get();
        idle();
        return a;
    }

    /** Opens the screen with these files in its WhatsApp folder, the first the newest. */
    private AppCompatActivity launch(int screen, String... names) throws Exception {
        for (int i = 0; i < names.length; i++) {
            // Ages 10, 11, 12 and so on make names[0] the newest, so the names keep their order as
            // adapter positions.
            Storage.file(root, FOLDERS[screen][0] + names[i], 10 + i);
        }
        return open(screen);
    }

    @Test
    public void eachScreenListsItsFoldersNewestFirstSkippingNomedia() throws Exception {
        for (int s = 0; s < 4; s++) {
            String wa = FOLDERS[s][0];
            String wb = FOLDERS[s][1];
            // The memory-card root lists null here; the other folders in the screen's order.
            String[] sources = {wa, wb, "Android/media/com.whatsapp/" + wa, "Android/media/com.whatsapp.w4b/" + wb};
            List<String> expected = new ArrayList<>();
            for (int f = 0; f < 4; f++) {
                Storage.file(root, sources[f] + "old" + f + ".jpg", 50);
                Storage.file(root, sources[f] + ".nomedia", 1);
                Storage.file(root, sources[f] + "new" + f + ".jpg", 20 + f);
                // Newest first within each folder, folders in source order: new0, old0, new1, old1
                // and so on, eight names and no .nomedia.
                expected.addAll(Arrays.asList("new" + f + ".jpg", "old" + f + ".jpg"));
            }
            AppCompatActivity a = open(s);
            assertEquals(SCREENS[s].getSimpleName(), expected, names(a));
            assertEquals(8, ((RecyclerView) field(a, "recyclerView")).getAdapter().getItemCount());
            // an unmounted memory card is a null entry among the volumes: the phone's folders still list
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNKNOWN);
            assertEquals(SCREENS[s].getSimpleName(), expected, names(open(s)));
            // Sets the state to removed before the next screen's round.
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        }
    }

    @Test
    public void tapOpensImagesInViewerAndVideosInThePlayerFragment() throws Exception {
        String[] files = {"a.jpg", "b.png", "c.mp4", "d.3gp", "e.gif"};
        for (int s = 0; s < 4; s++) {
            AppCompatActivity a = launch(s, files);
            for (int i = 0; i < files.length; i++) {
                tap(a, i);
                // Images screens open all but .jpg/.png in the player; video screens all but .mp4/.3gp in the viewer.
                boolean viewer = i < 2 || (i == 4 && s >= 2);
                Intent next = shadowOf(a).getNextStartedActivity();
                String where = SCREENS[s].getSimpleName() + " " + files[i];
                if (viewer) {
                    assertEquals(where, WAImageViewerActivity.class.getName(), next.getComponent().getClassName());
                    assertEquals(where, i, next.getIntExtra("position", -1));
                    // The viewer gets the tapped position and the screen's full row list.
                    assertEquals(where, rows(a), next.getParcelableArrayListExtra("array"));
                } else {
                    // A video starts no activity; a player fragment is added instead.
                    assertNull(where, next);
                    VideoPlayerFragment player = null;
                    // Keeps the last player fragment found, since earlier taps may have left
                    // others in the manager.
                    for (Fragment fragment : a.getSupportFragmentManager().getFragments()) {
                        if (fragment instanceof VideoPlayerFragment) {
                            player = (VideoPlayerFragment) fragment;
                        }
                    }
                    // The player fragment holds the tapped row's path.
                    assertEquals(where, rows(a).get(i).path, player.path);
                }
            }
        }
    }

    @Test
    public void longPressStartsModeTapsToggleAndEndClears() throws Exception {
        for (int s = 0; s < 4; s++) {
            AppCompatActivity a = launch(s, "a.jpg", "b.jpg", "c.jpg");
            press(a, 0);
            assertEquals("1 selected", title(a));
            // A selected thumbnail is dimmed to alpha 0.45.
            assertEquals(0.45f, cell(a, 0).getAlpha(), 0.01f);
            tap(a, 2);
            assertEquals("2 selected", title(a));
            tap(a, 0);
            assertEquals("1 selected", title(a));
            // Tapping a selected row deselects it, so only position 2 remains.
            assertEquals(Arrays.asList(2), selected(a));
            // Taps inside the mode only toggle selection and open nothing.
            assertNull(shadowOf(a).getNextStartedActivity());
            mode(a).finish();
            idle();
            // Ending the mode clears the field and the whole selection.
            assertNull(mode(a));
            assertEquals(Arrays.asList(), selected(a));
        }
    }

    @Test
    public void multipleItemAlternatesSelectAllAndClearWithItsIcon() throws Exception {
        for (int s = 0; s < 4; s++) {
            AppCompatActivity a = launch(s, "a.jpg", "b.jpg", "c.jpg");
            press(a, 1);
            // The multiple item selects every row and switches to the filled check-box icon.
            MenuItem item = action(a, R.id.multiple);
            assertEquals(Arrays.asList(0, 1, 2), selected(a));
            assertEquals("3 selected", title(a));
            assertEquals(R.drawable.ic_baseline_check_box_24, shadowOf(item.getIcon()).getCreatedFromResId());
            // A second press clears everything and also ends the mode, putting back the empty
            // check-box icon.
            action(a, R.id.multiple);
            assertEquals(Arrays.asList(), selected(a));
            assertNull(mode(a));
            assertEquals(R.drawable.ic_baseline_check_box_outline_blank_24, shadowOf(item.getIcon()).getCreatedFromResId());

            // select all, then leave the mode: the next mode's multiple item selects all again
            press(a, 1);
            action(a, R.id.multiple);
            // The mode ends right after select-all; the next mode must start unselected, so its
            // first multiple press selects all again.
            mode(a).finish();
            idle();
            press(a, 1);
            action(a, R.id.multiple);
            assertEquals(SCREENS[s].getSimpleName(), Arrays.asList(0, 1, 2), selected(a));
        }
    }

    @Test
    public void shareSendsOneOrSeveralContentUris() throws Exception {
        for (int s = 0; s < 4; s++) {
            AppCompatActivity a = launch(s, "a.jpg", "b.jpg");
            String type = s < 2 ? "image/*" : "video/*";
            press(a, 0);
            action(a, R.id.shareImage);
            Intent send = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals(type, send.getType());
            Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
            // Uri.decode undoes the escaping of spaces in folder names; the path is the file's
            // path relative to the root, under the external_files name.
            assertEquals("content://com.zaldanex.statusdownloaderfree.provider/external_files/"
                    + FOLDERS[s][0] + "a.jpg", Uri.decode(uri.toString()));
            tap(a, 1);
            action(a, R.id.shareImage);
            send = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
            // With two rows selected the send becomes a multiple send, with a's URI first.
            assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
            assertEquals(type, send.getType());
            ArrayList<Uri> uris = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
            assertEquals(Arrays.asList(uri, Uri.parse(uri.toString().replace("a.jpg", "b.jpg"))), uris);
        }
    }

    /** Runs the delete item and answers the confirm dialog, checking its message. */
    private static void delete(AppCompatActivity a, String count) throws Exception {
        action(a, R.id.delete);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The count reads "1 Item" or "n Items".
        assertEquals("Are you sure to delete (" + count + ") ?",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Confirming deletes; the idle lets the list updates finish.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void deleteConfirmsThenDeletesFilesAndRowsAndClosesWhenEmpty() throws Exception {
        for (int s = 0; s < 4; s++) {
            String where = SCREENS[s].getSimpleName();
            AppCompatActivity a = launch(s, "a.jpg", "b.jpg", "c.jpg");
            File folder = new File(root, FOLDERS[s][0]);
            press(a, 0);
            tap(a, 2);
            // Rows 0 and 2 are a and c, so only b is left on disk and in the list.
            delete(a, "2 Items");
            assertEquals(where, Arrays.asList("b.jpg"), Arrays.asList(folder.list()));
            assertEquals(where, Arrays.asList("b.jpg"), names(a));
            // A finished delete also ends the action mode.
            assertNull(mode(a));
            assertFalse(a.isFinishing());
            press(a, 0);
            delete(a, "1 Item");
            assertEquals(0, folder.list().length);
            // Deleting the last row leaves an empty folder and closes the screen.
            assertTrue(where, a.isFinishing());

            // A file already gone: nothing to delete, its row stays, the other selected file goes.
            a = launch(s, "a.jpg", "b.jpg");
            assertTrue(new File(folder, "b.jpg").delete());
            press(a, 0);
            tap(a, 1);
            delete(a, "2 Items");
            // b.jpg's row stays because deleting a missing file fails; a.jpg goes from disk and
            // list, and the screen stays open while a row remains.
            assertEquals(where, Arrays.asList("b.jpg"), names(a));
            assertEquals(0, folder.list().length);
            assertFalse(where, a.isFinishing());
        }
    }
}
