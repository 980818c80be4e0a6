// Stand-in for the data-transport logging helper: logs through android.util.Log.
package logging;

import android.util.Log;

public final class Logger {

    public static void debug(String tag, String format, Object arg) {
        Log.d(tag, String.format(format, arg));
    }

    public static void info(String tag, String message) {
        Log.i(tag, message);
    }

    public static void error(String tag, String message, Throwable error) {
        Log.e(tag, message, error);
    }
}
