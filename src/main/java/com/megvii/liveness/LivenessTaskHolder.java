/*
 * Owns one camera and passes rotation and facing questions straight to it.
 */
package com.megvii.liveness;

import android.app.Activity;

/** The camera side of a detection task. */
public class LivenessTaskHolder {
    public final LivenessCamera camera = new LivenessCamera();

    public int getDisplayRotation(Activity activity) {
        return camera.getCameraRotation(activity);
    }

    public boolean isFrontFacing() {
        return camera.isFrontCamera();
    }
}
