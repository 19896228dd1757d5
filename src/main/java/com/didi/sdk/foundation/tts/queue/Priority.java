/*
 * Fixed priorities with an int value; Task compares these values with the higher first, so INVALID
 * (-1) sorts after all others.
 */
package com.didi.sdk.foundation.tts.queue;

/** Playback queue priority; the value is the column of TaskPool's transition table. */
public enum Priority {
    MANUAL(0), PUSH_MSG(1), NAVI(2), ORDER(3), PUSH_MSG_HP(4), INVALID(-1);

    private final int value;

    Priority(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
