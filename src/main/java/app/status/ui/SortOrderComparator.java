package app.status.ui;

import java.io.File;
import java.util.Comparator;

import com.google.android.exoplayer2.Format;

/* comparators: files newest first, entries by bitrate descending, entries by float field ascending */
public final class SortOrderComparator implements Comparator<Object> {

  public static final SortOrderComparator BY_DATE = new SortOrderComparator(0);
  public static final SortOrderComparator BY_VALUE = new SortOrderComparator(1);
  public static final SortOrderComparator BY_FLOAT = new SortOrderComparator(2);

  private final int mode;

  public SortOrderComparator(int mode) {
    this.mode = mode;
  }

    @Override
    public int compare(Object left, Object right) {
        // Each mode expects one element type. Mixing types throws ClassCastException.
        switch (mode) {
            case 0: {
                // Newest first by lastModified
                long l = ((File) right).lastModified();
                long r = ((File) left).lastModified();
                return Long.compare(l, r);
            }
            // Right minus left: bitrate values 3 and 7 give 4 for left=7, right=3, placing 7 ahead.
            case 1: {
                // Descending by bitrate
                return ((Format) right).bitrate - ((Format) left).bitrate;
            }
            default: {
                // Float ascending
                // Float.compare puts NaN after every number and -0.0 before 0.0.
                return Float.compare(((r5.v_2.b_2) left).c, ((r5.v_2.b_2) right).c);
            }
        }
    }

}
