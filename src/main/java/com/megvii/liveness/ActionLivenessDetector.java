/*
 * Returns the shared manager's detectCallback as its callback, reading it on every call, so a
 * callback set later is still used.
 */
package com.megvii.liveness;

import android.app.Activity;

/**
 * The action screen's task: reports to that screen (ActionLivenessManager's callbacks); screen
 * is the screen, frameRotation the frames' rotation.
 */
public class ActionLivenessDetector extends FaceLivenessDetector {
    public Activity screen;
    public int frameRotation;

    @Override
    public DetectCallback2 callback() {
        return ActionLivenessManager.Holder.INSTANCE.detectCallback;
    }
}
