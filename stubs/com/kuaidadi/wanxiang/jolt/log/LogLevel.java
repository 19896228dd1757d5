/*
 * Stand-in for the log level type of the vendor's jolt SDK (outside code): values 1 to 4 are
 * verbose, debug, info and error.
 */
package com.kuaidadi.wanxiang.jolt.log;

public enum LogLevel {
    VERBOSE(1), DEBUG(2), INFO(3), ERROR(4);

    public final int value;

    LogLevel(int value) {
        this.value = value;
    }

    public static LogLevel fromValue(int value) {
        for (LogLevel l : values()) {
            if (l.value == value) {
                return l;
            }
        }
        throw new IllegalArgumentException("level " + value);
    }
}
