package com.megvii.liveness;

/**
 * Callback that receives the detection's step.
 */
public interface StateCallback2 {
    void onStepChanged(int step);
}
