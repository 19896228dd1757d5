package com.megvii.liveness;

/** The action screen's result (a LivenessResult). */
public class n3_2 extends LivenessResult {
    public n3_2(int code, String message) {
        super(code, message);
    }
}
