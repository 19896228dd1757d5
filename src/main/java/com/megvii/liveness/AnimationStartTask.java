/*
 * Runnable that swaps a holder's view background to a frame animation and starts it, first
 * stopping the animation the holder last recorded. Unlike the positioned variant it neither moves
 * the view nor checks the frame count.
 */
package com.megvii.liveness;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;

public class AnimationStartTask implements Runnable {
    public final AnimationHolder holder;
    public final AnimationDrawable drawable;

    public AnimationStartTask(AnimationHolder holder, AnimationDrawable drawable) {
        this.holder = holder;
        this.drawable = drawable;
    }

    @Override
    public void run() {
        // A null drawable leaves the view and any running animation untouched.
        if (this.drawable != null) {
            if (this.holder.animation != null) {
                this.holder.animation.stop();
            }
            this.holder.view.setBackgroundDrawable(this.drawable);
            this.holder.view.setVisibility(View.VISIBLE);
            this.holder.animation = (AnimationDrawable) this.holder.view.getBackground();
            this.holder.animation.start();
        }
    }
}
