/*
 * A CountDownTimer that writes the whole seconds left into a TextView and calls the listener once
 * at the end.
 */
package com.megvii.liveness;

import android.os.CountDownTimer;
import android.widget.TextView;

/** The action's countdown: the seconds left are shown on the view; the listener hears the end. */
public class ActionCountdownTimer extends CountDownTimer {
    public interface OnFinishListener {
        void onCountdownFinish();
    }

    public final TextView view;
    public final OnFinishListener listener;

    public ActionCountdownTimer(TextView view, long millis, long interval, OnFinishListener listener) {
        super(millis, interval);
        this.view = view;
        this.listener = listener;
    }

    @Override
    public void onTick(long left) {
        // Rounds up: 9500 ms left shows 10, 9000 shows 9 and 1 shows 1.
        view.setText(String.valueOf((left + 999) / 1000));
    }

    @Override
    public void onFinish() {
        view.setText("0");
        // The listener is called without a null check, so it must be given.
        listener.onCountdownFinish();
    }
}
