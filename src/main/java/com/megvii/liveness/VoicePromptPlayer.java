package com.megvii.liveness;

import android.content.Context;

/** The action screen's voice: plays a prompt at once, or queues one after it; -1 plays nothing. */
public class VoicePromptPlayer {
    public final SoundPlayer player;
    public int nextSound = -1;
    public String nextPrompt;

    public VoicePromptPlayer(Context context) {
        player = new SoundPlayer(context);
    }

    public void play(int soundId, String prompt) {
        if (soundId != -1) {
            player.play(soundId, prompt);
        }
    }

    public void playNext(int soundId, String prompt) {
        nextSound = soundId;
        nextPrompt = prompt;
        if (soundId != -1) {
            player.playLooped(soundId, prompt);
        }
    }

    /** Stops what plays. */
    public void stop() {
        player.reset();
    }

    public void release() {
        player.release();
    }
}
