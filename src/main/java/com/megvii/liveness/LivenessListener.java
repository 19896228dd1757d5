package com.megvii.liveness;

/** The distance detection's progress, tips, state and mirror offset. */
public interface LivenessListener {
    void onProgressChanged(float progress);

    default void onTipChanged(int tip, int code) {
    }

    default void onStatusChanged(int status, int liveStatus) {
    }

    default void onOffsetStateChanged(boolean open) {
    }
}
