// Stand-in for the native speech engine's synthesis settings (com.didi.speechsynthesizer, not served): the stream type the speech plays on and the named options (speech server URL, speaker, timeout).
package com.didi.speechsynthesizer.config;

import android.media.AudioManager;

import java.util.HashMap;
import java.util.Map;

public class SynthesizerConfig {
    public int streamType = AudioManager.STREAM_MUSIC;
    private final Map<String, String> options = new HashMap<>();

    public Map<String, String> getOptions() {
        return options;
    }

    public int getStreamType() {
        return streamType;
    }
}
