/*
 * A single static volatile flag, false by default, so a value set on one thread is seen by readers
 * on any other.
 */
package com.didi.map.sdk.assistant.recordsource;

/** Whether the microphone is taken by an outer recording that feeds the assistant its audio. */
public class RecordSourceHelper {
    private static volatile boolean outerRecording;

    public static boolean isOuterRecording() {
        return outerRecording;
    }

    public static void setOuterRecording(boolean recording) {
        outerRecording = recording;
    }
}
