/*
 * Plays a vertical bounce on the pin view and reports the end to an optional listener.
 */
package com.didi.sdk.map.mappoiselect.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;

/** The departure pin's view: it jumps up and lands back when the pick-up place is chosen. */
public class DepartureMarkerView extends View {
    /**
     * Length of the whole up-and-back jump.
     */
    public static final long JUMP_MS = 300;

    public DepartureMarkerView(Context context) {
        super(context);
    }

    /** Plays the jump; the listener hears when the pin has landed. */
    public void startAnimation(final OnAnimationFinishListener listener) {
        // The translation goes from 0 to -12 dp and back to 0. At a density of 2.0 the peak is 24
        // px above the rest position.
        ObjectAnimator jump = ObjectAnimator.ofFloat(this, View.TRANSLATION_Y, 0f, -getResources().getDisplayMetrics().density * 12, 0f);
        jump.setDuration(JUMP_MS);
        jump.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // onAnimationEnd also runs after a cancel, so the listener hears either a landing
                // or a stop partway.
                if (listener != null) {
                    listener.onFinish();
                }
            }
        });
        jump.start();
    }

    public interface OnAnimationFinishListener {
        void onFinish();
    }
}
