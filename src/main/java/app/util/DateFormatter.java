/*
 * Builds the date part of a log header from a Date's milliseconds, or from the current time when
 * the date is null.
 */
package app.util;

import java.util.Date;

/**
 * Date part of a log line header; the layout is the one of {@link sf.DateFormatter}.
 */
public final class DateFormatter {
    private DateFormatter() {
    }

    public static String format(Date date) {
        return sf.DateFormatter.formatTimestamp(date == null ? System.currentTimeMillis() : date.getTime());
    }
}
