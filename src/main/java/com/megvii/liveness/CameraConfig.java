/*
 * Each default hands the frame to the other name, so an implementation overrides at least one of
 * the two methods.
 */
package com.megvii.liveness;

/** Takes the camera's preview frames (NV21); the screens name the call in two ways. */
public interface CameraConfig {
    default void onFrame(byte[] yuv, int width, int height) {
        onPreviewFrame(yuv, width, height);
    }

    default void onPreviewFrame(byte[] yuv, int width, int height) {
        onFrame(yuv, width, height);
    }
}
