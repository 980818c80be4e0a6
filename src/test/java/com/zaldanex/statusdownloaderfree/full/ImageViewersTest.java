/*
 * Checks the two full-screen image viewers, each started with a file list and a start page. Files
 * are created under the test's storage root in the folder passed by launchWa or launchSaved. The
 * share, save, delete and back buttons are then pressed against the current page. Deletes go
 * through a confirm dialog, and the tests check which files vanish, how many pages remain and when
 * the activity finishes. They also check that a failed delete or share leaves the pages as they
 * were.
 */
package com.zaldanex.statusdownloaderfree.full;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import testsupport.Storage;

/** The two image viewers, each started as the screens start it: "array" and "position". */
@RunWith(RobolectricTestRunner.class)
public class ImageViewersTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Set by launch, so tests can build the expected paths of saved copies.
     */
    private File root;

    private <T extends Activity> T launch(Class<T> viewer, String folder, int position, String... names)
            throws Exception {
        root = Storage.root(tmp.getRoot());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), viewer)
                .putExtra("position", position).putParcelableArrayListExtra("array", Storage.items(root, folder, names));
        T a = Robolectric.buildActivity(viewer, intent).setup().get();
        // Lets the pager settle on the start page before any assertion.
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    private WAImageViewerActivity launchWa(int position, String... names) throws Exception {
        return launch(WAImageViewerActivity.class, "WhatsApp/Media/WhatsApp Images/Private/", position, names);
    }

    private ImageViewerActivity launchSaved(int position, String... names) throws Exception {
        return launch(ImageViewerActivity.class, "Pictures/WhatsApp Status/", position, names);
    }

    /** Taps delete and answers the confirm dialog with this button. */
    private static void answerDelete(View deleteButton, int button) {
        // The confirm dialog is the latest one shown; BUTTON_POSITIVE confirms and BUTTON_NEGATIVE
        // cancels.
        deleteButton.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        // Runs the delete and any page update the click posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void viewerSharesSavesDeletesPageInViewAndGoesBack() throws Exception {
        WAImageViewerActivity a = launchWa(1, "a.jpg", "b.jpg");
        // The pager opens on the position extra, not on page 0.
        assertEquals(1, a.pager.getCurrentItem());
        File fileA = new File(a.images.get(0).path), fileB = new File(a.images.get(1).path);

        a.shareButton.performClick();
        // Share follows the current page, b.jpg.
        assertTrue(Storage.sharedUri(a).getPath().endsWith("/b.jpg"));

        a.saveButton.performClick();
        // Saving copies the current image into the hidden-save folder under the root.
        assertTrue(new File(root, "Pictures/WhatsApp Hidden/b.jpg").isFile());
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());

        // The first delete removes b.jpg; page a remains and the viewer stays open.
        answerDelete(a.deleteButton, DialogInterface.BUTTON_POSITIVE);
        assertFalse(fileB.exists());
        assertEquals(1, a.adapter.getItemCount());
        assertFalse(a.isFinishing());
        // Deleting the only remaining page empties the list, so the viewer finishes with an
        // empty-folder toast.
        answerDelete(a.deleteButton, DialogInterface.BUTTON_POSITIVE);
        assertFalse(fileA.exists());
        assertTrue(a.isFinishing());
        assertEquals("Empty Folder !", ShadowToast.getTextOfLatestToast());

        // A fresh one-image viewer for the back button, since a is already finishing.
        WAImageViewerActivity b = launchWa(0, "c.jpg");
        b.backButton.performClick();
        assertTrue(b.isFinishing());
    }

    @Test
    public void actionsFollowSwipeAndFailuresKeepFiles() throws Exception {
        WAImageViewerActivity a = launchWa(0, "a.jpg", "b.jpg");
        // false jumps without smooth scrolling; the idle lets the page change reach the viewer.
        a.pager.setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        a.shareButton.performClick();
        assertTrue(Storage.sharedUri(a).getPath().endsWith("/b.jpg"));

        // Cancel keeps the file and the page.
        answerDelete(a.deleteButton, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(new File(a.images.get(1).path).exists());
        assertEquals(2, a.adapter.getItemCount());

        // A file outside the provider's storage cannot be shared: a toast, no chooser.
        a.images.get(1).path = tmp.newFile("outside.jpg").getPath();
        a.shareButton.performClick();
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals("Could not share", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void viewerSharesDeletesUntilEmptyAndGoesBack() throws Exception {
        ImageViewerActivity a = launchSaved(1, "a.jpg", "b.jpg");
        // The saved-image viewer also opens on the position extra.
        assertEquals(1, a.pager.getCurrentItem());
        File fileA = new File(a.images.get(0).path), fileB = new File(a.images.get(1).path);

        a.shareButton.performClick();
        assertTrue(Storage.sharedUri(a).getPath().endsWith("/b.jpg"));

        // The same delete sequence as the other viewer: b goes first, then a, and the viewer
        // finishes.
        answerDelete(a.deleteButton, DialogInterface.BUTTON_POSITIVE);
        assertFalse(fileB.exists());
        assertEquals(1, a.adapter.getItemCount());
        assertFalse(a.isFinishing());
        answerDelete(a.deleteButton, DialogInterface.BUTTON_POSITIVE);
        assertFalse(fileA.exists());
        assertTrue(a.isFinishing());

        ImageViewerActivity b = launchSaved(0, "c.jpg");
        b.backButton.performClick();
        assertTrue(b.isFinishing());
    }

    @Test
    public void failuresKeepPageAndOpenViewer() throws Exception {
        ImageViewerActivity a = launchSaved(0, "a.jpg", "b.jpg");
        // The file is removed without the viewer knowing; the assertion proves it existed first.
        assertTrue(new File(a.images.get(0).path).delete());
        answerDelete(a.deleteButton, DialogInterface.BUTTON_POSITIVE);
        // The failed delete keeps both pages and the viewer open.
        assertEquals(2, a.adapter.getItemCount());
        assertFalse(a.isFinishing());

        // Page 0's path now names a file outside the shared storage, so sharing it shows a toast
        // and starts nothing.
        a.images.get(0).path = tmp.newFile("outside.jpg").getPath();
        a.shareButton.performClick();
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals("Could not share", ShadowToast.getTextOfLatestToast());
    }
}
