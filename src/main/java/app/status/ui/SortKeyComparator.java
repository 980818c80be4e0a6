package app.status.ui;

import java.io.File;
import java.util.Comparator;

import com.google.common.collect.ComparisonChain;

/**
 * Compares files by modification time (newest first), or other entries field by field.
 */
public final class SortKeyComparator implements Comparator {

  /**
   * DATE_ORDER is the shared kind-0 instance. Other kinds need a new object.
   */
  public static final SortKeyComparator DATE_ORDER = new SortKeyComparator(0);

  private final int kind;

  public SortKeyComparator(int kind) {
    this.kind = kind;
  }

    @Override
    public int compare(Object left, Object right) {
        // Only kind 0 compares Files. Any other kind expects w4.c_2.b_2 entries and throws
        // ClassCastException on Files.
        switch (kind) {
            case 0: {
                // Most recently modified first (descending)
                long l = ((File) right).lastModified();
                long r = ((File) left).lastModified();
                return Long.compare(l, r);
            }
            default: {
                // Chained comparison of three fields
                w4.c_2.b_2 first = (w4.c_2.b_2) left;
                w4.c_2.b_2 second = (w4.c_2.b_2) right;
                // Fields o, p and q are passed in that order.
                return ComparisonChain.start().compare(first.o, second.o).compare(first.p, second.p).compareFalseFirst(first.q, second.q).result();
            }
        }
    }

}
