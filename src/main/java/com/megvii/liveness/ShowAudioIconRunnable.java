/*
 * When run, puts the given animation into the voice icon, makes the icon visible and starts the
 * animation.
 */
package com.megvii.liveness;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;

/** Shows the voice icon and runs its horn animation. */
public class ShowAudioIconRunnable implements Runnable {
    public final AudioIconController controller;
    public final AnimationDrawable animation;

    public ShowAudioIconRunnable(AudioIconController controller, AnimationDrawable animation) {
        this.controller = controller;
        this.animation = animation;
    }

    @Override
    public void run() {
        controller.iconView.setImageDrawable(animation);
        controller.iconView.setVisibility(View.VISIBLE);
        // A null animation clears the icon's image but still shows the view; only start is
        // skipped.
        if (animation != null) {
            animation.start();
        }
    }
}
