// Stand-in for an ExoPlayer internal under its compiled short name (r5.v_2, a sliding percentile) that no registry serves: only its samples.
package r5;

public final class v_2 {
    /** One sample: index a and value c. */
    public static final class b_2 {
        public int a;
        public float c;
    }
}
