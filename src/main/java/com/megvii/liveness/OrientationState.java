/*
 * One static rotation value shared between the code that works it out and the code that reads it;
 * it starts at 0.
 */
package com.megvii.liveness;

/** The rotation of the camera frames against the screen, as last worked out. */
public final class OrientationState {
    public static int rotation;

    private OrientationState() {
    }
}
