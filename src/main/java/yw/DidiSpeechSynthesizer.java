/*
 * Provides one shared synthesizer object that callers get through getInstance, which rebinds its
 * context, app key and listener on every call and drops the streaming synthesizer when the context
 * changes. initSynthesizer creates a StreamingSynthesizer over the current context and handler if
 * none exists, then applies the params and the auto-play flag. preparePlayer then builds a player
 * on that synthesizer, picking an offline or a file player by SpeechConfig's mode. initSynthesizer
 * or updateSynthesizer has to run before preparePlayer, because initPlayer casts the synthesizer
 * and, in offline mode, reads its cache. synthesizeGuide, muteOtherAudios and getStatus return 0
 * without further work.
 */
package yw;

import android.content.Context;

import ax.StreamingSynthesizer;
import ax.SynthesisParams;

import com.didi.speechsynthesizer.SpeechSynthesizer;
import com.didi.speechsynthesizer.SpeechSynthesizerListener;
import com.didi.speechsynthesizer.config.SpeechConfig;
import com.didi.speechsynthesizer.publicutility.SpeechLogger;

import lx.AudioFilePlayer;
import lx.WaveLoadListener;
import mx.OffLineSpeechPlayer;

/**
 * 主要操作的对象有
 * 1.IPlayer
 * AudioFilePlayer
 * OffLineSpeechPlayer
 * <p>
 * 2.synthesizer 合成器
 */

public class DidiSpeechSynthesizer extends SpeechSynthesizer{

    /**
     * The single instance is created when this nested class is first initialized, which happens on
     * the first read of Holder.INSTANCE.
     */
    public static final class Holder
    {
        public static final DidiSpeechSynthesizer INSTANCE = new DidiSpeechSynthesizer();
    }

    public DidiSpeechSynthesizer() {
    }


    /**
     * Always returns Holder.INSTANCE. Contexts are compared by reference, and a different one
     * clears the synthesizer so that the next initSynthesizer builds a new one bound to that
     * context. The app key and listener are simply overwritten.
     */
    public static DidiSpeechSynthesizer getInstance(Context context,  String appKey, SpeechSynthesizerListener listener) {
        DidiSpeechSynthesizer instance = DidiSpeechSynthesizer.Holder.INSTANCE;
        if (instance.context != context) {
            instance.context = context;
            // Without this reset, initSynthesizer would keep using a synthesizer built with the
            // old context.
            instance.synthesizer = null;
        }
        if (!instance.appKey.equals(appKey)) {
            instance.appKey = appKey;
        }

        if (instance.listener != listener) {
            instance.listener = listener;
        }
        return instance;
    }


    @Override
    public int initEngine() {
        // Does no setup of its own and returns whatever muteOtherAudios(false) returns, which is
        // 0.
        return muteOtherAudios(false);
    }

    @Override
    public int synthesizeGuide(String text) {
        return 0;
    }

    @Override
    public int muteOtherAudios(boolean isMute) {
        return 0;
    }


    @Override
    public void releaseSynthesizer() {
        // The synthesizer exists only after initSynthesizer. cancel leaves the field set, so a
        // later initSynthesizer reuses the same object.
        if (this.synthesizer != null) {
            this.synthesizer.cancel();
        }
    }

    @Override
    public int synthesizeDomainVoice(String text, String spk, SpeechSynthesizerListener listener) {
        // The speaker argument spk is not passed on, and true is passed along with the text and
        // listener.
        return synthesizeAndSpeak(text, true, listener);
    }

    @Override
    public void initSynthesizer(boolean isNeedSyntheId, SynthesisParams params) {
        // The existing synthesizer is kept across calls; only getInstance with a different context
        // sets it back to null.
        if(null == this.synthesizer) {
            this.synthesizer = new StreamingSynthesizer(this.context, this.handler);
        }

        this.synthesizer.setSynthesisParams(params);
        this.synthesizer.setAutoPlay(isNeedSyntheId);
    }

    /**
     * Both branches build the player on the current synthesizer and handler. playerInitialized is
     * set only after a player is in place.
     */
    private void initPlayer(WaveLoadListener IWaveLoadListener) {
       //初始化播放器
        if(SpeechConfig.isOfflineMode()){
            SpeechLogger.logD( "  init  OffLineSpeechPlayer ........"+ SpeechConfig.getSynthesizerMode());
            // The offline player is kept when it already exists over the current synthesizer's cache and
            // is only re-initialized, while the online branch below stops and replaces its player on every call.
            if (!(player instanceof OffLineSpeechPlayer) || ((OffLineSpeechPlayer) player).chunkSource != synthesizer.getCache()) {
                if (player != null) {
                    player.stop();
                }
                player = new OffLineSpeechPlayer(context, (StreamingSynthesizer) synthesizer, handler, IWaveLoadListener);
            }
            ((OffLineSpeechPlayer) player).init();
        } else {
            SpeechLogger.logD( "  init  AudioFilePlayer ........"+ SpeechConfig.getSynthesizerMode());
            //先停止当前播放器
            if (player != null) {
                player.stop();
            }
            player = new AudioFilePlayer(context, (StreamingSynthesizer) synthesizer, handler, IWaveLoadListener);
            // The file player starts right away, while the offline branch above only calls init().
            player.play();
        }
        this.playerInitialized = true;
    }

    @Override
    public void preparePlayer(WaveLoadListener IWaveLoadListener) {
        initPlayer(IWaveLoadListener);
    }

    @Override
    public void updateSynthesizer(boolean isNeedSyntheId, SynthesisParams params, SpeechSynthesizerListener listener) {
        // The listener is replaced only when a different reference is given. The synthesizer is
        // then set up again with the new params.
        if (this.listener != listener) {
            this.listener = listener;
        }
        initSynthesizer(isNeedSyntheId,params);
    }

    @Override
    public int getStatus() {
        return 0;
    }

}
