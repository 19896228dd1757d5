package com.megvii.liveness;

/** What the detector tells the action screen besides DetectCallback2: each action asked for and failed. */
public interface ActionDetectCallback extends DetectCallback2 {
    /** An action failed: its result type (3 when it timed out) and its index. */
    void onActionFailed(int resultType, int actionIndex);

    /** The action now asked for, and its index. */
    void onActionChanged(int actionIndex, int action);
}
