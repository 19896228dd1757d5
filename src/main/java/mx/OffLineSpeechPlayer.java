package mx;

import android.content.Context;
import android.os.Handler;

import ax.StreamingSynthesizer;

import lx.WaveLoadListener;

/** The offline player: plays the on-device synthesizer's chunks; init starts (or resumes) feeding them. */
public class OffLineSpeechPlayer extends StreamPlayer {
    public final Context context;
    public final Handler handler;

    public OffLineSpeechPlayer(Context context, StreamingSynthesizer synthesizer, Handler handler, WaveLoadListener listener) {
        super(synthesizer.getCache(), synthesizer.config, listener);
        this.context = context;
        this.handler = handler;
    }

    public void init() {
        play();
    }
}
