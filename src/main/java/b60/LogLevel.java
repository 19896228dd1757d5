/*
 * Levels in declaration order from NONE to DEBUG, so the ordinal grows with detail.
 */
package b60;

/** How much the network library logs; NONE logs nothing. */
public enum LogLevel {
    NONE,
    ERROR,
    WARN,
    INFO,
    DEBUG
}
