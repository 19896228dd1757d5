/*
 * A single shared switch, off until setEnabled(true) is called; getInstance ignores its context,
 * and volatile lets readers on other threads see a change at once.
 */
package com.telvevan.common.tracesdk;

import android.content.Context;

/** The trace SDK's switch. */
public class TraceSdk {
    private static final TraceSdk INSTANCE = new TraceSdk();
    private volatile boolean enabled;

    public static TraceSdk getInstance(Context context) {
        return INSTANCE;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
