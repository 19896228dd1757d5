// Stand-in for the native speech engine's error (com.didi.speechsynthesizer, not served): a code and its text.
package com.didi.speechsynthesizer.publicutility;

public class SpeechError {
    public final int code;
    public final String description;

    public SpeechError(int code, String description) {
        this.code = code;
        this.description = description;
    }

    @Override
    public String toString() {
        return code + ":" + description;
    }
}
