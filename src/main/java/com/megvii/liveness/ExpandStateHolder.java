/*
 * One shared instance keeps the state; it starts as Normal and is volatile, so a change on one
 * thread is seen on others.
 */
package com.megvii.liveness;

/** The expand state the running detection was opened with. */
public final class ExpandStateHolder {
    private static final ExpandStateHolder INSTANCE = new ExpandStateHolder();
    public volatile ExpandState state = ExpandState.Normal;

    public static ExpandStateHolder getInstance() {
        return INSTANCE;
    }
}
