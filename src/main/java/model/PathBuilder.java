/*
 * Builds absolute paths under external storage by handing the builder and the path part to
 * ExternalPathBuilder, with an empty string as the third argument.
 */
package model;

import app.statuses.ExternalPathBuilder;

// Appends the external storage root and the path part to the builder.
public final class PathBuilder {
    /**
     * No separator is added: root "/sdcard" with "/a" gives "/sdcard/a".
     */
    public static String build(StringBuilder sb, String str) {
        return ExternalPathBuilder.buildExternalPath(sb, str, "");
    }
}
