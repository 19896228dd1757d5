package com.megvii.liveness;

/** The action screen's flags: a mouth-open actions, b long tips (the same as DebugFlags.enabled). */
public final class e_2 {
    public static boolean a;
    public static boolean b = DebugFlags.enabled;

    private e_2() {
    }
}
