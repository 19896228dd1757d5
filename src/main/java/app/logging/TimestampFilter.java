/*
 * Decides whether a timestamp passes; TIME_UNAVAILABLE marks a missing time.
 */
package app.logging;

public interface TimestampFilter {
    public static final long TIME_UNAVAILABLE = -1;

    boolean accept(long time);
}
