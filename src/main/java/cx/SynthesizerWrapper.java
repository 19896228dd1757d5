/*
 * Wraps a SynthesisEngine and presents it as both synthesizer and audio cache. The engine delivers
 * audio through onAudioData. That method hands a resampled copy to the synthesis params when they
 * are set and stores the original bytes in the delegate cache. The engine's completion callback
 * sets the cache's last-package flag, so a player reading through getCache sees the end once the
 * queue drains. Cancel stops the engine and then clears the cache. Restart clears first, stops,
 * and starts again with the given file names.
 */
package cx;

import android.content.Context;

import tts.AudioChunk;
import ax.SynthesisEngine;
import ax.SynthesisParams;

import bx.SynthesisCallback;

import com.didi.speechsynthesizer.config.SynthesizerConfig;
import com.didi.speechsynthesizer.publicutility.SpeechLogger;
import com.weltetor.didispeech.jni.ResampleJni;

public class SynthesizerWrapper implements ax.Synthesizer, ax.AudioCache, SynthesisCallback {
    /**
     * Every cache method of this class forwards to this instance.
     */
    public ax.AudioCache cache = new DirectQueueCache();
    public SynthesisEngine engine;
    public SynthesisParams synthesisParams;
    public ResampleJni resampler;
    public boolean autoPlay;
    /**
     * Single-element array handed to the resampler to receive a status value.
     */
    public final int[] resampleStatus = new int[1];

    public SynthesizerWrapper(Context context, SynthesizerConfig config) {
        engine = new SynthesisEngine(context, config, this);
        engine.setCompletionListener(new SynthesisEngine.CompletionListener() {
            @Override
            public void onComplete() {
                // Marks the end of the stream so isAllDataFetchedByPlayer can become true once the
                // queue is drained.
                cache.setLastPackageReceived(true);
            }
        });
    }

    @Override
    public void reset() {
        cache.reset();
    }

    @Override
    public void releaseSynthesizer() {
        SpeechLogger.logD("  ----------releaseSynthesizer---------  ");
        cancel();
        engine.release();
    }

    @Override
    public ax.AudioCache getCache() {
        // Returns the wrapper, not the inner cache, so callers go through the forwarding methods.
        return this;
    }

    @Override
    public AudioChunk getChunk() {
        return cache.getChunk();
    }

    @Override
    public void clearCache() {
        cache.clearCache();
    }

    @Override
    public boolean isAllDataFetchedByPlayer() {
        return cache.isAllDataFetchedByPlayer();
    }

    @Override
    public boolean isEmpty() {
        return cache.isEmpty();
    }

    @Override
    public void cancel() {
        engine.stop();
        cache.clearCache();
        SpeechLogger.logD("  ----------cancel---------  ");
    }

    @Override
    public int getStatus(boolean forceInit) {
        return engine.getStatus(forceInit);
    }

    @Override
    public void setSpeed(int speedValue) {
    }

    @Override
    public int getProgress() {
        // Fixed value, not read from the cache.
        return 1;
    }

    @Override
    public void synthesize(String text, boolean isQueue, String audioFilePath, String mp3Filename, String wavFilename) {
        // isQueue is passed on as the autoPlay argument; the mp3 and wav file names are not passed
        // on.
        startSynthesis(text, isQueue, audioFilePath);
    }

    @Override
    public void startSynthesis(String text, boolean autoPlay, String audioFilePath) {

    }

    @Override
    public void restartSynthesis(String mp3Filename, String wavFilename) {
        cache.clearCache();
        engine.stop();
        engine.start(mp3Filename, wavFilename);
    }

    @Override
    public int onAudioData(byte[] data, int speed) {
        if (synthesisParams != null) {
            // The params receive resampled audio while the cache stores the bytes as received; the
            // method returns 0 in every case.
            synthesisParams.onSynthesisData(null, resample(data), false, speed);
        }
        cache.addPackage(data);
        return 0;
    }

    // Converts 24 kHz audio to 16 kHz unless the configured rate is already 16 kHz.
    public final byte[] resample(byte[] data) {
        int sampleRate = getSampleRate();
        if (sampleRate == 16000) {
            return data;
        }
        // The resampler is created lazily on first use and reused, with 24000 Hz in and 16000 Hz
        // out.
        if (resampler == null) {
            resampler = new ResampleJni(24000, 16000);
        }
        // Output is two thirds of the input length, rounded up: 4800 bytes give 3200, and 4801
        // give 3201.
        byte[] destData = new byte[(int) Math.ceil(data.length * (16.0 / 24.0))];
        resampler.hundredfortythreehccduy(data, data.length, destData, resampleStatus);
        return destData;
    }

    public final int getSampleRate() {
        return bx.AudioSettings.getInstance().getConfiguredSampleRate();
    }

    @Override
    public void setLastPackageReceived(boolean flag) {
        cache.setLastPackageReceived(flag);
    }

    @Override
    public void addPackage(byte[] bytes) {
        cache.addPackage(bytes);
    }

    @Override
    public void setSynthesisParams(SynthesisParams params) {
        this.synthesisParams = params;
        // Stored here for onAudioData and also handed to the engine.
        engine.setSynthesisParams(params);
    }

    @Override
    public int sendText(String text) {
        return engine.sendText(text);
    }

    @Override
    public void setAutoPlay(boolean enable) {
        this.autoPlay = enable;
    }
}
