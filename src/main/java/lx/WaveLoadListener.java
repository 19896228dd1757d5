package lx;

/** Hears the player of the speech SDK's synthesizer (yw.DidiSpeechSynthesizer) as its wave is loaded and played. */
public interface WaveLoadListener extends PlayerCallback {
}
