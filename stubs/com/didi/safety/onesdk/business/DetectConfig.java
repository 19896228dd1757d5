/*
 * Stand-in for the safety one-SDK's detection settings (com.didi.safety.onesdk, outside code): the
 * screen orientation of the capture.
 */
package com.didi.safety.onesdk.business;

public class DetectConfig {
    public boolean vertical = true;

    public boolean isVertical() {
        return vertical;
    }
}
