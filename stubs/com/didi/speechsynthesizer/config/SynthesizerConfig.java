// Stand-in for the native speech engine's synthesis settings (com.didi.speechsynthesizer, not served): the stream type the speech plays on.
package com.didi.speechsynthesizer.config;

import android.media.AudioManager;

public class SynthesizerConfig {
    public int streamType = AudioManager.STREAM_MUSIC;

    public int getStreamType() {
        return streamType;
    }
}
