package com.megvii.liveness;

import android.os.CountDownTimer;
import android.widget.TextView;

/** The action's countdown: the seconds left are shown on the view; a_2 hears the end. */
public class e5_2 extends CountDownTimer {
    public interface a_2 {
        void a();
    }

    public final TextView view;
    public final a_2 listener;

    public e5_2(TextView view, long millis, long interval, a_2 listener) {
        super(millis, interval);
        this.view = view;
        this.listener = listener;
    }

    /** Stops the countdown. */
    public void a() {
        cancel();
    }

    @Override
    public void onTick(long left) {
        view.setText(String.valueOf((left + 999) / 1000));
    }

    @Override
    public void onFinish() {
        view.setText("0");
        listener.a();
    }
}
