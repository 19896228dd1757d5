package com.megvii.liveness;

import android.graphics.SurfaceTexture;

/** The action screen's coordinator: starts its task on the surface and ends it with its result. */
public final class f4_2 {
    private f4_2() {
    }

    public static final class a_2 {
        public static final a_2 a = new a_2();

        public void a(SurfaceTexture surface) {
            g0_2 task = w1_2.j_2.a.p;
            task.start(surface);
        }

        public void a(LivenessResult result) {
            g0_2 task = w1_2.j_2.a.p;
            task.activity = task.m0;
            LivenessCoordinator.Holder.INSTANCE.finish(task, result);
        }
    }
}
