/*
 * Clock that, once passed to CoordinateUtils.setTimeSource, replaces the system time.
 */
package cz;

public interface TimeSource {
    long timeMillis();
}
