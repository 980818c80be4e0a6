// Stand-in for an ExoPlayer internal under its compiled short name (n5.d_2) that no registry serves: only its long field b.
package n5;

public final class d_2 {
    public long b;
}
