/*
 * Wraps File.listFiles, so callers must check for null before looping over the result.
 */
package storage;

import java.io.File;

// Lists the files of one folder.
public final class FileListing {
    /**
     * Null when the path is not a folder or cannot be read.
     */
    public static File[] listFiles(String path) {
        return new File(path).listFiles();
    }
}
