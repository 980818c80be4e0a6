/*
 * Sets up a phone-like external storage for Robolectric tests and reads back what screens produce.
 * root is called before an activity is built, as it points ShadowEnvironment at a folder under the
 * test's temporary directory. file and items write under the File it returns, with backdated
 * modification times. names and sharedUri inspect a screen's list and its last share.
 */
package testsupport;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import model.MediaItem;

/** A phone-like external storage root under a test's folder, with files of set ages. */
public final class Storage {

    private Storage() {
    }

    /**
     * Makes {@code <folder>/storage/emulated/0} the external storage root and returns it. The
     * FileProvider's static cache of roots is cleared, as a phone's root never moves.
     */
    public static File root(File folder) {
        File root = new File(folder, "storage/emulated/0");
        root.mkdirs();
        // Every test gets a new temporary folder, so a path strategy FileProvider cached in an
        // earlier test would map uris under a folder that is gone; clearing the map makes it
        // rebuild from this root.
        ShadowEnvironment.setExternalStorageDirectory(root.toPath());
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        return root;
    }

    /** Writes {@code relative} under the root, last modified {@code minutesAgo} minutes ago. */
    public static File file(File root, String relative, int minutesAgo) throws IOException {
        File file = new File(root, relative);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), relative.getBytes(StandardCharsets.UTF_8));
        // Long arithmetic keeps large ages from overflowing: 30 minutes sets the time 1,800,000 ms
        // before now.
        file.setLastModified(System.currentTimeMillis() - minutesAgo * 60_000L);
        return file;
    }

    /** Writes each name into {@code folder} under the root, as the list of items a screen hands on. */
    public static ArrayList<MediaItem> items(File root, String folder, String... names) throws IOException {
        ArrayList<MediaItem> items = new ArrayList<>();
        for (String name : names) {
            // Every item is written 1 minute ago and the list keeps the argument order.
            File file = file(root, folder + name, 1);
            MediaItem item = new MediaItem();
            item.name = item.displayName = name;
            item.path = file.getPath();
            item.uri = Uri.fromFile(file);
            items.add(item);
        }
        return items;
    }

    /** The items' names, in their order. */
    public static List<String> names(List<MediaItem> items) {
        List<String> names = new ArrayList<>();
        for (MediaItem item : items) names.add(item.name);
        return names;
    }

    /** The file the activity's last share sent: a chooser of ACTION_SEND with a provider uri. */
    public static Uri sharedUri(Activity activity) {
        // The share must be the very next started activity; if none was started, the null chooser
        // throws instead of asserting.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The authority proves the stream went through the app's FileProvider rather than a file
        // uri.
        assertEquals("com.zaldanex.statusdownloaderfree.provider", uri.getAuthority());
        return uri;
    }
}
