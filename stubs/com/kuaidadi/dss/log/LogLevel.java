/*
 * Stand-in for the log level type of the vendor's dss SDK (outside code): levels 1 to 4 are
 * debug, info, warn and error.
 */
package com.kuaidadi.dss.log;

public enum LogLevel {
    DEBUG(1), INFO(2), WARN(3), ERROR(4);

    public final int level;

    LogLevel(int level) {
        this.level = level;
    }

    public static LogLevel fromLevel(int level) {
        for (LogLevel l : values()) {
            if (l.level == level) {
                return l;
            }
        }
        throw new IllegalArgumentException("level " + level);
    }
}
