/*
 * Global switches; longTipsMode copies DebugFlags.enabled once, when the class loads, and does not
 * follow later changes.
 */
package com.megvii.liveness;

/** The action screen's flags: mouth-open actions, and long tips (the same as DebugFlags.enabled). */
public final class ActionFlags {
    public static boolean mouthOpenMode;
    public static boolean longTipsMode = DebugFlags.enabled;

    private ActionFlags() {
    }
}
