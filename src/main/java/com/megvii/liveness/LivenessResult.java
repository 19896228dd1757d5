/*
 * Code and message are fixed at construction; requestInfo stays null unless set afterwards.
 */
package com.megvii.liveness;

/** A detection's end: its code and message, and the request facts when the server answered. */
public class LivenessResult {
    public final int code;
    public final String message;
    public RequestInfo requestInfo;

    public LivenessResult(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
