package com.megvii.liveness;

/** The action detection task: a detector whose camera is a. */
public class f0_2 extends FaceLivenessDetector {
    public i_2 a = new i_2(camera);
}
