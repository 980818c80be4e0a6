// Stand-in for a decompiled ExoPlayer internal (n5.d_2) that no registry serves: only its long field b.
package n5;

public final class d_2 {
    public long b;
}
