// Stand-in for the native speech engine's facade (com.didi.speechsynthesizer, not served): newInstance gives the SDK's embedded synthesizer (yw.EmbeddedSynthesizer, type 1), which the app's tree holds; a speak sets up its data organizer, sends the text and starts its player, whose events reach the listener. synthesize is the native engine itself: 16 kHz 16-bit PCM, a tone per character (its pitch from the character), 80 ms each.
package com.didi.speechsynthesizer;

import android.content.Context;

import android.os.Handler;
import android.os.Looper;

import ax.BaseSynthesizer;
import ax.SynthesisParams;
import ax.Synthesizer;

import com.didi.speechsynthesizer.config.SynthesizerConfig;

import java.util.HashMap;
import java.util.Map;

import ex.EngineManager;
import lx.Player;
import lx.PlayerCallback;
import lx.WaveLoadListener;
import yw.EmbeddedSynthesizer;

public abstract class SpeechSynthesizer {
    public static final int SAMPLE_RATE = 16000;
    public static final int ERR_ENGINE_NOT_INIT = 2001;
    public static final int ERR_TEXT_EMPTY = 2002;
    public static final int ERR_ENGINE_BUSY = 2003;

    protected Context context;
    protected String appId = "";
    protected String appKey = "";
    protected Handler handler = new Handler(Looper.getMainLooper());
    /** The data organizer of the SDK's other synthesizer (yw.DidiSpeechSynthesizer). */
    protected BaseSynthesizer synthesizer;
    protected SpeechSynthesizerListener listener;
    protected Player player;
    protected boolean playerInitialized;
    protected Synthesizer dataOrganizer;
    protected SynthesizerConfig synthesizerConfig = new SynthesizerConfig();
    protected EngineManager engineManager;
    protected int engineState = 1;

    private final Map<String, String> params = new HashMap<>();
    private volatile SpeechSynthesizerListener current;

    /** The player's events, told to the listener of the speech now playing. */
    private final WaveLoadListener playerCallback = new WaveLoadListener() {
        public void onPlayRequested(Player p) {
        }

        public void onPlayStarted(Player p) {
            SpeechSynthesizerListener l = current;
            if (l != null) {
                l.onSpeechStart(SpeechSynthesizer.this);
            }
        }

        public void onDataWritten(Player p, byte[] data, int written) {
            SpeechSynthesizerListener l = current;
            if (l != null && written > 0) {
                l.onSpeechProgressChanged(SpeechSynthesizer.this, data, written);
            }
        }

        public void onPause(Player p) {
            SpeechSynthesizerListener l = current;
            if (l != null) {
                l.onSpeechPause(SpeechSynthesizer.this);
            }
        }

        public void onSpeechFinish(Player p) {
            SpeechSynthesizerListener l = current;
            current = null;
            if (l != null) {
                l.onSynthesizeFinish(SpeechSynthesizer.this);
                l.onSpeechFinish(SpeechSynthesizer.this);
            }
        }
    };

    /** The embedded engine (type 1) is the one synthesizer the SDK builds. */
    public static SpeechSynthesizer newInstance(int mode, Context context, SpeechSynthesizerListener listener) {
        return EmbeddedSynthesizer.create(context, "", listener);
    }

    public void setParam(String key, String value) {
        params.put(key, value);
    }

    public void setParam(String key, int value) {
        params.put(key, String.valueOf(value));
        if ("param_stream_type".equals(key)) {
            synthesizerConfig.streamType = value;
        }
    }

    public abstract int initEngine();

    // The embedded engine overrides the next six; the defaults run the other synthesizer's own steps.
    public int initEngine(boolean forceReInit) {
        return initEngine();
    }

    public int speak(String text) {
        return dataOrganizer.sendText(text);
    }

    public int getType() {
        return 0;
    }

    public void setupDataOrganizer(boolean autoPlay, SynthesisParams params) {
        initSynthesizer(autoPlay, params);
        dataOrganizer = synthesizer;
    }

    public void initPlayer(PlayerCallback callback) {
        preparePlayer((WaveLoadListener) callback);
    }

    public void setup(boolean autoPlay, SynthesisParams params, SpeechSynthesizerListener listener) {
        updateSynthesizer(autoPlay, params, listener);
        dataOrganizer = synthesizer;
    }

    public int synthesizeGuide(String text) {
        return synthesizeAndSpeak(text, true, listener);
    }

    public int muteOtherAudios(boolean isMute) {
        return 0;
    }

    public void initSynthesizer(boolean autoPlay, SynthesisParams params) {
    }

    public void preparePlayer(WaveLoadListener listener) {
    }

    public void updateSynthesizer(boolean autoPlay, SynthesisParams params, SpeechSynthesizerListener listener) {
        this.listener = listener;
        initSynthesizer(autoPlay, params);
    }

    /** 1 while a speech plays, else 0. */
    public int getStatus() {
        return isPlaying() ? 1 : 0;
    }

    public abstract void releaseSynthesizer();

    public boolean isPlaying() {
        return current != null;
    }

    /** PCM of the text: one tone of 80 ms a character. */
    public static byte[] synthesize(String text) {
        int per = SAMPLE_RATE * 80 / 1000;
        byte[] pcm = new byte[text.length() * per * 2];
        for (int c = 0; c < text.length(); c++) {
            char ch = text.charAt(c);
            double freq = Character.isWhitespace(ch) ? 0 : 200 + (ch % 64) * 10;
            for (int i = 0; i < per; i++) {
                short s = (short) (Math.sin(2 * Math.PI * freq * i / SAMPLE_RATE) * 8000);
                int at = (c * per + i) * 2;
                pcm[at] = (byte) s;
                pcm[at + 1] = (byte) (s >> 8);
            }
        }
        return pcm;
    }

    public int synthesizeAndSpeak(String text, boolean speak, SpeechSynthesizerListener l) {
        if (text == null || text.isEmpty()) {
            return ERR_TEXT_EMPTY;
        }
        if (isPlaying()) {
            return ERR_ENGINE_BUSY;
        }
        SpeechSynthesizerListener target = l != null ? l : listener;
        setup(true, null, target);
        // what a cancelled speech left in the queue is dropped
        dataOrganizer.cancel();
        current = target;
        target.onStartWorking(this);
        int code = speak(text);
        if (code != 0) {
            current = null;
            return code;
        }
        initPlayer(playerCallback);
        return 0;
    }

    public int synthesizeDomainVoice(String text, String spk, SpeechSynthesizerListener listener) {
        return synthesizeAndSpeak(text, true, listener);
    }

    /** Stops the speech now playing; its listener hears the cancel. */
    public void cancel() {
        SpeechSynthesizerListener l = current;
        current = null;
        // the player is let go with its thread; the next speech builds a new one
        if (player != null) {
            player.release();
            player = null;
        }
        if (dataOrganizer != null) {
            dataOrganizer.cancel();
            // wakes a player waiting for the next piece, so it sees it was stopped
            dataOrganizer.getCache().addPackage(new byte[0]);
        }
        if (l != null) {
            l.onCancel(this);
        }
    }
}
