/*
 * Formats the current local time as 24-hour hours and minutes; Locale.US keeps the digits ASCII.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class TimeHelper {
    private TimeHelper() {
    }

    /** The local time now, as "HH:mm". */
    public static String getTimeAsHHmm() {
        return new SimpleDateFormat("HH:mm", Locale.US).format(new Date());
    }
}
