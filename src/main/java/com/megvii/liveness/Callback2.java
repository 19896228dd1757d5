/*
 * Callback interface with one no-argument, no-result method, run2.
 */
package com.megvii.liveness;

public interface Callback2 {
    void run2();
}
