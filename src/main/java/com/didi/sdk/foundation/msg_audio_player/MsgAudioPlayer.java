/*
 * Keeps at most one MediaPlayer in a single shared instance and tears it down on stop.
 */
package com.didi.sdk.foundation.msg_audio_player;

import android.media.MediaPlayer;

/** Plays the sound of a message; {@link #stop()} ends the one playing. */
public final class MsgAudioPlayer {

    private static final MsgAudioPlayer INSTANCE = new MsgAudioPlayer();

    private MediaPlayer player;

    private MsgAudioPlayer() {
    }

    public static MsgAudioPlayer getInstance() {
        return INSTANCE;
    }

    /**
     * Synchronized so that stop, release and clearing the field happen as one step. Once the field
     * is cleared, a second stop finds null and does nothing.
     */
    public synchronized void stop() {
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
    }
}
