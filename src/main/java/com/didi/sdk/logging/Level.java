/*
 * Orders log levels by number so a line's level can be compared with a threshold level.
 */
package com.didi.sdk.logging;

/**
 * Log levels, lowest first. A line passes a threshold when its level number is at least the
 * threshold's.
 */
public enum Level {
    TRACE(1, "TRACE"),
    DEBUG(2, "DEBUG"),
    INFO(3, "INFO"),
    WARN(4, "WARN"),
    ERROR(5, "ERROR");

    /**
     * Rises from TRACE at 1 to ERROR at 5; threshold checks compare these numbers.
     */
    public final int level;
    /**
     * Text written into lines, for example the "WARN" at the start of a map line.
     */
    public final String name;

    Level(int level, String name) {
        this.level = level;
        this.name = name;
    }
}
