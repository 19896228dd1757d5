package com.megvii.liveness;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;

public class AnimationStartTask implements Runnable {
    public final AnimationHolder activity;
    public final AnimationDrawable drawable;

    public AnimationStartTask(AnimationHolder activity, AnimationDrawable drawable) {
        this.activity = activity;
        this.drawable = drawable;
    }

    @Override
    public void run() {
        if (this.drawable != null) {
            if (this.activity.animation != null) {
                this.activity.animation.stop();
            }
            this.activity.view.setBackgroundDrawable(this.drawable);
            this.activity.view.setVisibility(View.VISIBLE);
            this.activity.animation = (AnimationDrawable) this.activity.view.getBackground();
            this.activity.animation.start();
        }
    }
}
