/*
 * Renders epoch seconds as the locale's date-and-time text, using one style for both parts.
 * Multiplying by 1000L works in long, so large second counts do not overflow int.
 */
package app.sync;

import java.text.DateFormat;
import java.util.Date;

/** Formats an epoch time in seconds with one of java.text.DateFormat's styles (FULL..SHORT). */
final class TimeFormatter {
    private TimeFormatter() {
    }

    static String format(int epochSeconds, int style) {
        return DateFormat.getDateTimeInstance(style, style).format(new Date(epochSeconds * 1000L));
    }
}
