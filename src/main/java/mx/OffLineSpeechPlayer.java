/*
 * An AudioFilePlayer built over the on-device streaming synthesizer, handler and load listener,
 * with init() standing in for play().
 */
package mx;

import android.content.Context;
import android.os.Handler;

import ax.StreamingSynthesizer;

import lx.AudioFilePlayer;
import lx.WaveLoadListener;

/** The offline player: the streaming player over the on-device synthesizer's chunks; init starts (or resumes) feeding them. */
public class OffLineSpeechPlayer extends AudioFilePlayer {

    public OffLineSpeechPlayer(Context context, StreamingSynthesizer synthesizer, Handler handler, WaveLoadListener listener) {
        super(context, synthesizer, handler, listener);
    }

    /**
     * init has no setup of its own, so calling it again just calls play() again.
     */
    public void init() {
        play();
    }
}
