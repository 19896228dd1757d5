/*
 * One static slot for the safe-mode settings, null until assigned.
 */
package com.megvii.liveness;

import com.evvemex.csg.lv5.sdk.safe.SafeConfigBean;

/** The safe-mode settings of the last loading (none yet). */
public final class SafeConfigStore {
    public static SafeConfigBean config;

    private SafeConfigStore() {
    }
}
