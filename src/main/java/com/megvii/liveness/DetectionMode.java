/*
 * Two plain enum constants with no data or behaviour of their own.
 */
package com.megvii.liveness;

/** Whether the engine detects the face in each frame or tracks it once found. */
public enum DetectionMode {
    Detection, Tracker
}
