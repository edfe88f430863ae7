/*
 * Formats the current time as text, with a given pattern or a fixed one.
 */
package PrireDex.PeakPerformance.Utility;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateHandler {

    /**
     * The current time in the given SimpleDateFormat pattern.
     */
    public static String getDateString(String p_pattern) {
        // Each call builds its own formatter, since a shared SimpleDateFormat is not thread-safe.
        return new SimpleDateFormat(p_pattern).format(new Date());
    }

    public static String getDateTimeString() {
        return getDateString("yyyy-MM-dd HH:mm:ss");
    }
}
