package com.megvii.liveness;

/** Receives the images of an action detection (the LiveDetector passes them on). */
public interface ImageListener {
}
