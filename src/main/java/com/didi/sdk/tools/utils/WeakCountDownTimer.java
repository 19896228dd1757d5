/*
 * Runs an Android countdown that forwards ticks and the finish to a weakly held listener, so the
 * timer does not keep that listener alive; after it is collected, callbacks are dropped.
 */
package com.didi.sdk.tools.utils;

import android.os.CountDownTimer;

import java.lang.ref.WeakReference;

public class WeakCountDownTimer extends CountDownTimer {

    public interface TickListener {

        void onFinish();

        void onTick(long millisUntilFinished);
    }

    public WeakReference<TickListener> listener;

    public WeakCountDownTimer(long millisInFuture, long countDownInterval,TickListener listener) {
        super(millisInFuture, countDownInterval);
        this.listener = new WeakReference<TickListener>(listener);
    }

    @Override
    public void onFinish() {
        // Reads the reference once into a local, so the null check and the call see the same
        // object.
        TickListener tickListener = listener.get();
        if (tickListener != null) {
            tickListener.onFinish();
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        TickListener tickListener = listener.get();
        if (tickListener != null) {
            tickListener.onTick(millisUntilFinished);
        }
    }
}
