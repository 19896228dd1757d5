/*
 * A single-method callback that receives the finishing data as a string.
 */
package com.megvii.liveness;

public interface FinishCallback {
    void onFinish(String data);
}
