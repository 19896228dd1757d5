package com.megvii.liveness;

/**
 * Callback that receives an integer state value.
 */
public interface StateCallback2 {
    void onStateChanged(int i);
}
