/*
 * Holds one eagerly made instance for the whole process; release frees its media player.
 */
package utils;

import android.media.MediaPlayer;

/** Plays the capture steps' voice prompts, one at a time. */
public final class AudioPlayer {
    private static final AudioPlayer INSTANCE = new AudioPlayer();
    private MediaPlayer player;

    public static AudioPlayer getInstance() {
        return INSTANCE;
    }

    public synchronized void release() {
        // Clearing the field makes a second release do nothing.
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
