/*
 * Holds the LivenessDetector it was made with and nothing else; it has no methods of its own.
 */
package com.megvii.liveness;

/** Mode 5's hook that hands the detection's images to the detector's image listener. */
public class ImageRequestListener {
    public final LivenessDetector detector;

    public ImageRequestListener(LivenessDetector detector) {
        this.detector = detector;
    }
}
