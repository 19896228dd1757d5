// Stand-in for the native speech engine's constants (com.didi.speechsynthesizer, not served): the asset names of its models.
package com.didi.speechsynthesizer.config;

public final class SpeechConstants {
    public static final String TTS_SPEECH_MODLE = "speech_chn_didi.dat";
    public static final String TTS_TEXT_MODLE = "text_hts_didi.dat";
    public static final int DEFAULT_CONNECTION_TIMEOUT = 10000;
    public static final int DEFAULT_SO_TIMEOUT = 10000;

    private SpeechConstants() {
    }
}
