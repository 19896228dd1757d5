package com.megvii.liveness;

/** The status-bar colour under the action screen's name. */
public interface c4_2 extends StatusCallback {
    void c(int color);

    @Override
    default void setBackground(int color) {
        c(color);
    }

    @Override
    default void setStatusBarColor(int color) {
        c(color);
    }
}
