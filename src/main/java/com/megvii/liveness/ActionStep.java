/*
 * A holder of one step's state code, fixed once at construction.
 */
package com.megvii.liveness;

/** One action of the step bar: 1 done, 0 or 2 current (2 failed), -1 to come. */
public class ActionStep {
    public final int state;

    public ActionStep(int state) {
        this.state = state;
    }
}
