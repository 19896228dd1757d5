package com.megvii.liveness;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

/** Stops the voice icon's animation and hides it. */
public class HideAudioIconRunnable implements Runnable {
    public final y4_2 controller;

    public HideAudioIconRunnable(y4_2 controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        Drawable d = controller.c.getDrawable();
        if (d instanceof AnimationDrawable) {
            ((AnimationDrawable) d).stop();
        }
        controller.c.setVisibility(View.GONE);
    }
}
