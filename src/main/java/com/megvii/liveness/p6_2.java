package com.megvii.liveness;

/** Callback2 under the action screen's name. */
public interface p6_2 extends Callback2 {
    void a();

    @Override
    default void run2() {
        a();
    }
}
