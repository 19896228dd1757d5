/* Stand-in for the safety one-SDK's camera description (com.didi.safety.onesdk, outside code): which camera and size. */
package com.didi.safety.onesdk.callback;

public class OneSdkCameraInfo {
    public int cameraId;
    public int width;
    public int height;
}
