/*
 * Streaming player that passes the synthesizer's cache and config, and the listener, to
 * StreamPlayer; it keeps the context and the handler for its users.
 */
package lx;

import android.content.Context;
import android.os.Handler;

import ax.StreamingSynthesizer;

import mx.StreamPlayer;

/** The streaming-mode player: plays the synthesizer's audio as it arrives; one per speech. */
public class AudioFilePlayer extends StreamPlayer {
    public final Context context;
    public final Handler handler;

    public AudioFilePlayer(Context context, StreamingSynthesizer synthesizer, Handler handler, WaveLoadListener listener) {
        super(synthesizer.getCache(), synthesizer.config, listener);
        this.context = context;
        this.handler = handler;
    }
}
