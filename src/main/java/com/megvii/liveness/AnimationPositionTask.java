package com.megvii.liveness;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;

public class AnimationPositionTask implements Runnable {
    public final AnimationHolder activity;
    public final AnimationDrawable drawable;
    public final float offsetY;

    public AnimationPositionTask(AnimationHolder activity, AnimationDrawable drawable, float offsetY) {
        this.activity = activity;
        this.drawable = drawable;
        this.offsetY = offsetY;
    }

    @Override
    public void run() {
        // An empty or null drawable leaves the current animation unchanged.
        if (this.drawable != null && this.drawable.getNumberOfFrames() > 0) {
            if (this.activity.animation != null) {
                this.activity.animation.stop();
            }
            // The view is moved before the new animation is shown, so it never appears at its old
            // position.
            this.activity.view.setY(this.offsetY);
            this.activity.view.setBackgroundDrawable(this.drawable);
            this.activity.view.setVisibility(View.VISIBLE);
            this.activity.animation = (AnimationDrawable) this.activity.view.getBackground();
            this.activity.animation.start();
        }
    }
}
