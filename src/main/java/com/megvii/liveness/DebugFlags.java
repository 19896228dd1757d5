/*
 * Process-wide static switches. All of them start false, since Java defaults booleans to false and
 * nothing here sets them.
 */
package com.megvii.liveness;

/** The SDK's debug switches; all off in the app. */
public final class DebugFlags {
    public static boolean enabled;
    /** Tips in long form (several lines). */
    public static boolean longTipsMode;
    public static boolean debug;
    public static boolean debugEnabled;
    public static boolean cipherContext;

    private DebugFlags() {
    }
}
