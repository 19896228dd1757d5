package com.megvii.liveness;

import android.app.Activity;

/**
 * The action screen's task: reports to that screen (w1_2's callbacks); m0 is the screen, b0 the
 * frames' rotation, a its camera side.
 */
public class g0_2 extends f0_2 {
    public LivenessTaskHolder a = holder;
    public Activity m0;
    public int b0;

    @Override
    public DetectCallback2 callback() {
        return w1_2.j_2.a.m;
    }

    /** Stops the task. */
    public void X() {
        stopDetect();
    }
}
