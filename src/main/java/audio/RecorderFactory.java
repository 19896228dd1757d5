/*
 * Returns a new PcmRecorder on every call, whatever options are passed.
 */
package audio;

import com.didi.sdk.audiorecorder.helper.recorder.modules.PcmRecorder;

/** Makes the microphone recorder of a session. */
public class RecorderFactory {

    /** A 16 kHz microphone recorder; the options are not used yet. */
    public PcmRecorder createRecorder(Object options) {
        return new PcmRecorder();
    }
}
