package com.megvii.liveness;

/** The rotation of the action screen's camera frames. */
public final class h_2 {
    public static int f;

    private h_2() {
    }
}
