package app.status.ui;

import java.util.ArrayList;

public final class CountMessageBuilder {
    /**
     * Appends the list size and suffix to the given builder, then passes its whole text on.
     */
    public static void sendCount(ArrayList arrayList, StringBuilder builder, String suffix, j.a_2 resultCallback) {
        builder.append(arrayList.size());
        builder.append(suffix);
        resultCallback.o(builder.toString());
    }
}
