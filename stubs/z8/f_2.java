// Stand-in for a decompiled library internal (z8.f_2) that no registry serves: only its static Charset g, whose value is not known here.
package z8;

import java.nio.charset.Charset;

public final class f_2 {
    public static Charset g;
}
