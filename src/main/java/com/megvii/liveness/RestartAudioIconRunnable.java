/*
 * When run, restarts the voice icon's current drawable if it is an animation.
 */
package com.megvii.liveness;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;

/** Restarts the voice icon's animation after a cancelled quit. */
public class RestartAudioIconRunnable implements Runnable {
    public final AudioIconController controller;

    public RestartAudioIconRunnable(AudioIconController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        Drawable d = controller.iconView.getDrawable();
        // Only an AnimationDrawable can be restarted; any other drawable, or null, leaves the icon
        // as it is.
        if (d instanceof AnimationDrawable) {
            ((AnimationDrawable) d).start();
        }
    }
}
