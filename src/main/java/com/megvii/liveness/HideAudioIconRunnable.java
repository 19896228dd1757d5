/*
 * Stops the icon's drawable only when it is an AnimationDrawable, then hides the view with GONE so
 * it takes no layout space; since it touches a view, it belongs on the UI thread.
 */
package com.megvii.liveness;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

/** Stops the voice icon's animation and hides it. */
public class HideAudioIconRunnable implements Runnable {
    public final AudioIconController controller;

    public HideAudioIconRunnable(AudioIconController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        Drawable d = controller.iconView.getDrawable();
        if (d instanceof AnimationDrawable) {
            ((AnimationDrawable) d).stop();
        }
        controller.iconView.setVisibility(View.GONE);
    }
}
