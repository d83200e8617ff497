/* Stand-in for the Zendesk messaging SDK's logger (a help-desk service, not part of this app). */
package zendesk.logger;

import android.util.Log;

public final class Logger {
    private static boolean loggable;

    private Logger() {}

    public static void setLoggable(boolean value) { loggable = value; }

    public static void d(String tag, String message) {
        if (loggable) Log.d(tag, message);
    }
}
