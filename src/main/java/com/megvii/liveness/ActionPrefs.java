/*
 * Gives the action screen a new ActionLivenessSettings on every call, without reading the context.
 */
package com.megvii.liveness;

import android.content.Context;

/** The action screen's access to its settings. */
public final class ActionPrefs {
    private ActionPrefs() {
    }

    public static ActionLivenessSettings getSettings(Context context) {
        return new ActionLivenessSettings();
    }
}
