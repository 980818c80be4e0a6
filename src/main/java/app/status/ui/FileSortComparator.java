package app.status.ui;

import java.io.File;
import java.util.Comparator;

/**
 * A {@link Comparator} used to sort files.
 * Compares files by date.
 */
public final class FileSortComparator implements Comparator {
    /** Compares entries by time stamp. */
    public static final FileSortComparator BY_DATE;
    /** Treats all entries as equal. */
    public static final FileSortComparator BY_INDEX;

    public final int mode;

    public FileSortComparator(int mode) {
        this.mode = mode;
    }

    @Override
    public int compare(Object o1, Object o2) {
        // Mode 0 sorts newest first by lastModified; any other mode, BY_INDEX included, calls
        // every pair equal, so a stable sort keeps the current order.
        switch (this.mode) {
            default:
                return 0;
            case 0:
                final File a = (File) o1;
                final File b = (File) o2;
                long bTime = b.lastModified();
                long aTime = a.lastModified();
                // A later time on a sorts it first.
                if (bTime < aTime) return -1;
                return bTime == aTime ? 0 : 1;
        }
    }

    static {
        BY_DATE = new FileSortComparator(0);
        BY_INDEX = new FileSortComparator(1);
    }
}
