/*
 * Passes the synthesizer's cache to StreamPlayer with a config and a callback given on their own,
 * unlike AudioFilePlayer, which uses the synthesizer's config.
 */
package lx;

import ax.StreamingSynthesizer;

import com.didi.speechsynthesizer.config.SynthesizerConfig;

import mx.StreamPlayer;

/** Plays the chunks of the streaming synthesizer in their order, as they arrive. */
public class EmbeddedSpeechPlayer extends StreamPlayer {
    public EmbeddedSpeechPlayer(StreamingSynthesizer synthesizer, SynthesizerConfig config, PlayerCallback callback) {
        super(synthesizer.getCache(), config, callback);
    }
}
