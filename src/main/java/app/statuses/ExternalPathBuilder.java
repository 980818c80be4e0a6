package app.statuses;

import android.os.Environment;

// Appends the external storage root and both path parts to the builder.
public final class ExternalPathBuilder {
    /**
     * No separators are added: root "/sdcard" with "/a", "/b" gives "/sdcard/a/b".
     */
    public static String buildExternalPath(StringBuilder sb, String str, String str2) {
        sb.append(Environment.getExternalStorageDirectory().getAbsolutePath());
        sb.append(str);
        sb.append(str2);
        return sb.toString();
    }
}
