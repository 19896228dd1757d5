/*
 * Pairs a view with its frame animation; the animation stays null until a caller assigns it.
 */
package com.megvii.liveness;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;

/** A view and the frame animation running on it. */
public class AnimationHolder {
    public View view;
    public AnimationDrawable animation;

    public AnimationHolder(View view) {
        this.view = view;
    }
}
