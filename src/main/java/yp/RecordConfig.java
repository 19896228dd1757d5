package yp;

/** Settings of the one-key report's voice recording. */
public class RecordConfig {
    /** Longest recording, in milliseconds (one minute). */
    public static final int RECORD_AUDIO_DURATION = 60 * 1000;
}
