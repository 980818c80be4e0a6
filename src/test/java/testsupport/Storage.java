package testsupport;

import androidx.core.content.FileProvider;

import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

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
        ShadowEnvironment.setExternalStorageDirectory(root.toPath());
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        return root;
    }

    /** Writes {@code relative} under the root, last modified {@code minutesAgo} minutes ago. */
    public static File file(File root, String relative, int minutesAgo) throws IOException {
        File file = new File(root, relative);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), relative.getBytes(StandardCharsets.UTF_8));
        file.setLastModified(System.currentTimeMillis() - minutesAgo * 60_000L);
        return file;
    }
}
