package com.megvii.liveness;

/**
 * Carries an SDK error code; the message is not kept.
 */
public class ErrorInfo {
    public int code;

    /**
     * The message argument is never read, so any value is accepted.
     */
    public ErrorInfo(int code, String message) {
        this.code = code;
    }
}
