package com.megvii.liveness;

/** The detector's listener of one detection (the LiveDetector of the public manager). */
public interface DetectListenerBase {
}
