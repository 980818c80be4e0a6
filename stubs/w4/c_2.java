// Stand-in for an ExoPlayer internal under its compiled short name (w4.c_2) that no registry serves: only its entry b_2 with the fields SortKeyComparator chains.
package w4;

public final class c_2 {

    public static final class b_2 {
        public int o;
        public int p;
        public boolean q;
    }
}
