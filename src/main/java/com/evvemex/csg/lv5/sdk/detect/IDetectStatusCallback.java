/*
 * Called once for each status the engine reports; the engine decides what the int means.
 */
package com.evvemex.csg.lv5.sdk.detect;

/** The engine's status reports while it collects. */
public interface IDetectStatusCallback {
    void onStatus(int status);
}
