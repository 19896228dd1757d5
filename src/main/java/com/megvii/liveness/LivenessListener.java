/*
 * Every method has an empty default, so a listener overrides only the events it needs.
 */
package com.megvii.liveness;

/** The distance detection's progress, tips, state and mirror offset. */
public interface LivenessListener {
    default void onProgressChanged(float progress) {
    }

    /** The loading of a service ended with its result. */
    default void onComplete(String service, LoadResult result) {
    }

    default void onTipChanged(int tip, int code) {
    }

    default void onStatusChanged(int status, int liveStatus) {
    }

    default void onOffsetStateChanged(boolean open) {
    }
}
