/*
 * Keeps one process-wide finished flag, readable and settable from any thread.
 */
package com.megvii.liveness;

/** Whether the last detection has ended. */
public final class DetectStatus {
    /**
     * Starts true, so before any detection runs the status reads as finished; volatile makes a
     * write on one thread visible to readers on others.
     */
    private static volatile boolean finished = true;

    private DetectStatus() {
    }

    public static void setFinished(boolean value) {
        finished = value;
    }

    public static boolean isFinished() {
        return finished;
    }
}
