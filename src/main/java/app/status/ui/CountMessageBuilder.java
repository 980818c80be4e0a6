/*
 * Appends the list's size and then the suffix to the given builder and sets the result as the
 * action mode title; the builder is not cleared first, so existing text stays in front of the
 * count.
 */
package app.status.ui;

import java.util.ArrayList;

public final class CountMessageBuilder {
    public static void sendCount(ArrayList arrayList, StringBuilder builder, String suffix, androidx.appcompat.view.ActionMode resultCallback) {
        builder.append(arrayList.size());
        builder.append(suffix);
        resultCallback.setTitle(builder.toString());
    }
}
