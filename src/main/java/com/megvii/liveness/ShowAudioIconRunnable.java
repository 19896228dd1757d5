package com.megvii.liveness;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;

/** Shows the voice icon and runs its horn animation. */
public class ShowAudioIconRunnable implements Runnable {
    public final y4_2 controller;
    public final AnimationDrawable animation;

    public ShowAudioIconRunnable(y4_2 controller, AnimationDrawable animation) {
        this.controller = controller;
        this.animation = animation;
    }

    @Override
    public void run() {
        controller.c.setImageDrawable(animation);
        controller.c.setVisibility(View.VISIBLE);
        if (animation != null) {
            animation.start();
        }
    }
}
