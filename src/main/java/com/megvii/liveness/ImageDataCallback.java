package com.megvii.liveness;

/** The detector's hook for the image data of a finished detection. */
public interface ImageDataCallback {
}
