/*
 * Gives IoUtils the wall clock in milliseconds from one place.
 */
package app.io;

/** The clock IoUtils compares file ages against. */
final class TimeUtils {
    private TimeUtils() {
    }

    static long currentTimeMillis() {
        return System.currentTimeMillis();
    }
}
