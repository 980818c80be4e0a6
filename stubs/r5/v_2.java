// Stand-in for a decompiled ExoPlayer internal (r5.v_2, a sliding percentile) that no registry serves: its samples and their index order.
package r5;

import java.util.Comparator;

public final class v_2 {
    /** Orders samples by index a. */
    public static final Comparator<b_2> h = (x, y) -> Integer.compare(x.a, y.a);

    /** One sample: index a and value c. */
    public static final class b_2 {
        public int a;
        public float c;
    }
}
