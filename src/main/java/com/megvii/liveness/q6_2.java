package com.megvii.liveness;

/** The step callback under the action screen's name. */
public interface q6_2 extends StateCallback2 {
    void b(int step);

    @Override
    default void onStepChanged(int step) {
        b(step);
    }
}
