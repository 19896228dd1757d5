/*
 * CoordinateManager creates it from the two corner fractions of a texture rectangle.
 */
package com.megvii.liveness;

public class DetectThread {
    public DetectThread(float ax, float ay, float bx, float by) {
    }
}
