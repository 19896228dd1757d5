/*
 * Holds one volatile pause flag that any thread can read; a new controller starts out scanning.
 */
package com.didi.sdk.foundation.qrscan;

/** Whether the QR scan screen is scanning or paused. */
public class ScanController {

    private volatile boolean paused;

    public boolean isPaused() {
        return paused;
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }
}
