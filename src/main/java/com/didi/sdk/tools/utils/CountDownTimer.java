/*
 * Only passes its arguments to the platform CountDownTimer, which does all the counting and
 * callbacks.
 */
package com.didi.sdk.tools.utils;

/** A countdown that ticks every interval and finishes after its time (the system timer, on the main thread). */
public abstract class CountDownTimer extends android.os.CountDownTimer {

    public CountDownTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }
}
