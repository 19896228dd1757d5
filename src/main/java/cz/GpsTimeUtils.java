/*
 * Derives GPS week and seconds-of-week from the current UTC time, read through
 * CoordinateUtils.currentTimeMillis. getJulianDay turns the calendar fields into a modified Julian
 * day, and getGpsWeekAndSeconds counts whole weeks and leftover seconds from the GPS origin.
 */
package cz;

import java.util.Calendar;
import java.util.TimeZone;

public final class GpsTimeUtils {
    // GPS week number and seconds into that week.
    public static double[] getGpsWeekAndSeconds() {
        // 44244 is the MJD of the GPS time origin; for example, 15.5 days after it gives week 2
        // and round(1.5 × 86400) = 129600 seconds.
        double jd = getJulianDay() - 44244.0;
        double nWeek = Math.floor(jd / 7.0);
        double nS = Math.round((jd - 7.0 * nWeek) * 86400.0);
        return new double[]{nWeek, nS};
    }

    // Modified Julian day of the current time.
    public static double getJulianDay() {
        // Calendar fields use UTC.
        long now = CoordinateUtils.currentTimeMillis();
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        cal.setTimeInMillis(now);
        int intY = cal.get(Calendar.YEAR), intYie, intM = cal.get(Calendar.MONTH) + 1, intMie;
        int h = cal.get(Calendar.HOUR_OF_DAY);
        int mi = cal.get(Calendar.MINUTE);
        int s = cal.get(Calendar.SECOND);
        int intD = cal.get(Calendar.DAY_OF_MONTH) + (h * 60 * 60 + mi * 60 + s) / 86400;
        intYie = intY + 4800;
        // January and February count as months 13 and 14 of the previous year, so any leap day
        // falls at the end of the counted year.
        if (intM <= 2) {
            intMie = intM + 12 + 1;
            intYie = intY + 4799;
        } else {
            intMie = intM + 1;
        }
        double db1 = Math.floor(30.6 * intMie);
        double db2 = Math.floor(intYie / 100);
        // The Gregorian correction applies only from the switch date tested here; earlier dates
        // use the fixed -38.
        double intB = (intY >= 1582 && (intY != 1582 || intM >= 10) && (intY != 1582 || intM != 10 || intD >= 15))
                ? Math.floor(db2 / 4) - db2 : -38.0;
        // Subtracting 2400000.5 turns the Julian day into a modified one; the day fraction uses
        // whole seconds, so milliseconds are dropped.
        return Math.floor(365.25 * intYie) + db1 + intB + intD + (h * 60 * 60 + mi * 60 + s) / 86400.0
                - 32167.5 - 2400000.5;
    }
}
