// Stand-in for a decompiled ExoPlayer internal (o5.c_2) that no registry serves: only its static int[] d, whose contents are not known here.
package o5;

public final class c_2 {
    public static int[] d;
}
