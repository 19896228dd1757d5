/*
 * Runnable that moves a holder's view to a vertical offset and shows a new frame animation as its
 * background, stopping the animation the holder tracked before. Nothing happens when the drawable
 * is null or has no frames.
 */
package com.megvii.liveness;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;

public class AnimationPositionTask implements Runnable {
    public final AnimationHolder holder;
    public final AnimationDrawable drawable;
    public final float offsetY;

    public AnimationPositionTask(AnimationHolder holder, AnimationDrawable drawable, float offsetY) {
        this.holder = holder;
        this.drawable = drawable;
        this.offsetY = offsetY;
    }

    @Override
    public void run() {
        if (this.drawable != null && this.drawable.getNumberOfFrames() > 0) {
            if (this.holder.animation != null) {
                this.holder.animation.stop();
            }
            this.holder.view.setY(this.offsetY);
            this.holder.view.setBackgroundDrawable(this.drawable);
            this.holder.view.setVisibility(View.VISIBLE);
            // The holder keeps the animation now running, so the next task can stop it before
            // replacing the background.
            this.holder.animation = (AnimationDrawable) this.holder.view.getBackground();
            this.holder.animation.start();
        }
    }
}
