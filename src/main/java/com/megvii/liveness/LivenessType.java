/*
 * Active is index 1 and Silent is index 2, read through the field or through getIndex.
 */
package com.megvii.liveness;

/** Whether the user acts (actions, flash) or holds still, with the index the public API uses. */
public enum LivenessType {
    Active(1), Silent(2);

    public final int index;

    public int getIndex() {
        return index;
    }

    LivenessType(int index) {
        this.index = index;
    }
}
