package com.zaldanex.statusdownloaderfree.full;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import java.io.File;
import java.util.ArrayList;

import model.MediaItem;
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

@RunWith(RobolectricTestRunner.class)
public class WAImageViewerActivityTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    private File root;

    private WAImageViewerActivity launch(int position, String... names) throws Exception {
        root = Storage.root(tmp.getRoot());
        ArrayList<MediaItem> items = Storage.items(root, "WhatsApp/Media/WhatsApp Images/Private/", names);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WAImageViewerActivity.class)
                .putExtra("position", position).putParcelableArrayListExtra("array", items);
        WAImageViewerActivity a = Robolectric.buildActivity(WAImageViewerActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    private static void confirmDelete(WAImageViewerActivity a) {
        a.deleteButton.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void job15_viewerSharesSavesDeletesPageInViewAndGoesBack() throws Exception {
        WAImageViewerActivity a = launch(1, "a.jpg", "b.jpg");
        assertEquals(1, a.pager.getCurrentItem());
        File fileA = new File(a.images.get(0).path), fileB = new File(a.images.get(1).path);

        a.shareButton.performClick();
        assertTrue(Storage.sharedUri(a).getPath().endsWith("/b.jpg"));

        a.saveButton.performClick();
        assertTrue(new File(root, "Pictures/WhatsApp Hidden/b.jpg").isFile());
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());

        confirmDelete(a);
        assertFalse(fileB.exists());
        assertEquals(1, a.adapter.getItemCount());
        assertFalse(a.isFinishing());
        confirmDelete(a);
        assertFalse(fileA.exists());
        assertTrue(a.isFinishing());
        assertEquals("Empty Folder !", ShadowToast.getTextOfLatestToast());

        WAImageViewerActivity b = launch(0, "c.jpg");
        b.backButton.performClick();
        assertTrue(b.isFinishing());
    }

    @Test
    public void job15_actionsFollowSwipeAndFailuresKeepFiles() throws Exception {
        WAImageViewerActivity a = launch(0, "a.jpg", "b.jpg");
        a.pager.setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        a.shareButton.performClick();
        assertTrue(Storage.sharedUri(a).getPath().endsWith("/b.jpg"));

        // Cancel keeps the file and the page.
        a.deleteButton.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(new File(a.images.get(1).path).exists());
        assertEquals(2, a.adapter.getItemCount());

        // A file outside the provider's storage cannot be shared: a toast, no chooser.
        a.images.get(1).path = tmp.newFile("outside.jpg").getPath();
        a.shareButton.performClick();
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals("Could not share", ShadowToast.getTextOfLatestToast());
    }
}
