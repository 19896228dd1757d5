package com.megvii.liveness;

/** The action task's camera (a). */
public class i_2 {
    public final LivenessCamera a;

    public i_2(LivenessCamera camera) {
        this.a = camera;
    }
}
