package com.megvii.liveness;

/** One action of the step bar: 1 done, 0 or 2 current (2 failed), -1 to come. */
public class r6_2 {
    public final int a;

    public r6_2(int state) {
        this.a = state;
    }
}
