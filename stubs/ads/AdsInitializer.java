// Stand-in for Google Mobile Ads initialization: no ad service here; it records the call and reports completion to the handler.
package ads;

import android.content.Context;

import setup.EventData;
import setup.EventHandler;

public final class AdsInitializer {
    /** True once initialize has been called. */
    public static boolean initialized;

    public static void initialize(Context context, EventHandler handler) {
        initialized = true;
        // Calls back at once; Mobile Ads calls back after initializing asynchronously.
        handler.onEvent(new EventData());
    }
}
