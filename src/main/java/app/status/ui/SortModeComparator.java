/*
 * Picks an ordering by mode: files newest first, n5.d_2 entries by b ascending, or, for any other
 * mode, r5.v_2.b_2 entries by a ascending.
 */
package app.status.ui;

import java.io.File;
import java.util.Comparator;

/* comparators: files newest first, entries by long field ascending, or by index ascending */
public final class SortModeComparator implements Comparator<Object> {

  public static final SortModeComparator BY_DATE = new SortModeComparator(0);
  public static final SortModeComparator BY_VALUE = new SortModeComparator(1);
  public static final SortModeComparator BY_INDEX = new SortModeComparator(2);

  private final int mode;

  public SortModeComparator(int mode) {
    this.mode = mode;
  }

  @Override
  public int compare(Object p1, Object p2) {
    long l;
    long r;
    switch (mode) {
      case 0: {
        // Loading l from the second file reverses the shared comparison below, putting the latest
        // file first.
        l = ((File) p2).lastModified();
        r = ((File) p1).lastModified();
        break;
      }
      case 1: {
        // Here l comes from the first argument, so b values 4 and 9 compare as -1.
        l = ((n5.d_2) p1).b;
        r = ((n5.d_2) p2).b;
        break;
      }
      default:
        r5.v_2.b_2 q1 = (r5.v_2.b_2) p1;
        r5.v_2.b_2 q2 = (r5.v_2.b_2) p2;
        return q1.a - q2.a;
    }
    return Long.compare(l, r);
  }
}
