package com.megvii.liveness;

import android.content.Context;

/** The action screen's voice: a plays a prompt at once, b queues one after it; -1 plays nothing. */
public class l5_2 {
    public final SoundPlayer player;
    public int nextSound = -1;
    public String nextPrompt;

    public l5_2(Context context) {
        player = new SoundPlayer(context);
    }

    public void a(int soundId, String prompt) {
        if (soundId != -1) {
            player.play(soundId, prompt);
        }
    }

    public void b(int soundId, String prompt) {
        nextSound = soundId;
        nextPrompt = prompt;
        if (soundId != -1) {
            player.playLooped(soundId, prompt);
        }
    }

    /** Stops what plays. */
    public void b() {
        player.reset();
    }

    public void a() {
        player.release();
    }
}
