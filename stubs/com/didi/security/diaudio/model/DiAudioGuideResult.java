// Stand-in for the security SDK's audio-guide answer model (com.didi.security.diaudio, not served): the recording settings it gives.
package com.didi.security.diaudio.model;

public class DiAudioGuideResult {

    /** How long to record (seconds) and how often to sample the volume (milliseconds). */
    public static class Recording {
        public int recordingDuration;
        public long recordingVolumeCheckInterval;
    }
}
