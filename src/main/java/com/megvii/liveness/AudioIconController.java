/*
 * Keeps the context and icon view that HideAudioIconRunnable works on.
 */
package com.megvii.liveness;

import android.content.Context;
import android.widget.ImageView;

/** The action screen's voice-prompt icon: the screen, and the icon its horn animation runs on. */
public class AudioIconController {
    public final Context context;
    public final ImageView iconView;

    public AudioIconController(Context activity, ImageView icon) {
        this.context = activity;
        this.iconView = icon;
    }

    /** Stops the horn animation and hides the icon. */
    public void hide() {
        // Runs the runnable at once on the calling thread; nothing is posted or scheduled.
        new HideAudioIconRunnable(this).run();
    }
}
