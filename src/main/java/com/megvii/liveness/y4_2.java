package com.megvii.liveness;

import android.content.Context;
import android.widget.ImageView;

/** The action screen's voice-prompt icon: b is the screen, c the icon its horn animation runs on. */
public class y4_2 {
    public final Context b;
    public final ImageView c;

    public y4_2(Context activity, ImageView icon) {
        this.b = activity;
        this.c = icon;
    }

    /** Stops the horn animation and hides the icon. */
    public void a() {
        new HideAudioIconRunnable(this).run();
    }
}
