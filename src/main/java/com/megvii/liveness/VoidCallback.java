/*
 * Callback interface with one execute method that takes nothing and returns nothing.
 */
package com.megvii.liveness;

public interface VoidCallback {
    void execute();
}
