/*
 * Formats dates as "yyyy-MM-dd HH:mm:ss" in Locale.US and counts whole days between two such
 * strings, each call using its own SimpleDateFormat.
 */
package tc.base.utils;

import android.support.annotation.NonNull;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class TimeUtil {
    private static final String LONG_FORMAT = "yyyy-MM-dd HH:mm:ss";

    private TimeUtil() {
    }

    @NonNull
    public static String dateToStrLong(@NonNull final Date date) {
        return new SimpleDateFormat(LONG_FORMAT, Locale.US).format(date);
    }

    /**
     * Whole days from start to end, both in the dateToStrLong form; 0 when either can't be read.
     */
    public static long getDays(final String end, final String start) {
        final SimpleDateFormat format = new SimpleDateFormat(LONG_FORMAT, Locale.US);
        try {
            // Integer division truncates toward zero: times 36 hours apart give 1, and an end
            // before its start gives a negative count.
            return (format.parse(end).getTime() - format.parse(start).getTime()) / (24 * 60 * 60 * 1000L);
        } catch (final ParseException e) {
            return 0;
        }
    }
}
