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
import testsupport.Storage;

@RunWith(RobolectricTestRunner.class)
public class ImageViewerActivityTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();


    private ImageViewerActivity launch(int position, String... names) throws Exception {
        File root = Storage.root(tmp.getRoot());
        ArrayList<MediaItem> items = Storage.items(root, "Pictures/WhatsApp Status/", names);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageViewerActivity.class)
                .putExtra("position", position).putParcelableArrayListExtra("array", items);
        ImageViewerActivity a = Robolectric.buildActivity(ImageViewerActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    private static void confirmDelete(ImageViewerActivity a) {
        a.deleteButton.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void job16_viewerSharesDeletesUntilEmptyAndGoesBack() throws Exception {
        ImageViewerActivity a = launch(1, "a.jpg", "b.jpg");
        assertEquals(1, a.pager.getCurrentItem());
        File fileA = new File(a.images.get(0).path), fileB = new File(a.images.get(1).path);

        a.shareButton.performClick();
        assertTrue(Storage.sharedUri(a).getPath().endsWith("/b.jpg"));

        confirmDelete(a);
        assertFalse(fileB.exists());
        assertEquals(1, a.adapter.getItemCount());
        assertFalse(a.isFinishing());
        confirmDelete(a);
        assertFalse(fileA.exists());
        assertTrue(a.isFinishing());

        ImageViewerActivity b = launch(0, "c.jpg");
        b.backButton.performClick();
        assertTrue(b.isFinishing());
    }

    @Test
    public void job16_deleteOfVanishedFileKeepsPageAndOpenViewer() throws Exception {
        ImageViewerActivity a = launch(0, "a.jpg", "b.jpg");
        assertTrue(new File(a.images.get(0).path).delete());
        confirmDelete(a);
        assertEquals(2, a.adapter.getItemCount());
        assertFalse(a.isFinishing());
    }
}
