package app.status.ui;

import java.io.File;
import java.util.Comparator;

/**
 * Compares files newest first, integers ascending with -1 first, or file names in descending order
 */
public final class SortDirectionComparator implements Comparator {

    public static final SortDirectionComparator BY_DATE = new SortDirectionComparator(0);
    public static final SortDirectionComparator BY_INTEGER = new SortDirectionComparator(1);
    public static final SortDirectionComparator BY_NAME = new SortDirectionComparator(2);
    private final int mode;

    public SortDirectionComparator(int mode) {
        this.mode = mode;
    }

    @Override
    public int compare(Object left, Object right) {
        // The mode picks the expected element type: File for 0 and 2, Integer for 1.
        switch (mode) {
            case 0: {
                long r = ((File) right).lastModified();
                long l = ((File) left).lastModified();
                return Long.compare(r,l);
            }
            case 1: {
                int l = (int) left;
                int r = (int) right;
                // -1 sorts before every other value, so -1, 5, 2 become -1, 2, 5. Other values use
                // subtraction, which keeps its sign only while they are less than 2^31 apart.
                return (l == -1 ? (r == -1 ? 0 : -1) : (r == -1 ? 1 : l - r));
            }
            default: {
                /**Compare files based on descending order of file names*/
                // Names compare case-sensitively by char value, in reverse. For example, "b.mp4"
                // precedes "a.mp4", and lower-case names precede upper-case ones.
                return ((File) right).getName().compareTo(((File) left).getName());
            }
        }
    }
}
