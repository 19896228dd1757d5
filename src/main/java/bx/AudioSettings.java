/*
 * One shared instance holds the rate, which starts at 16000.
 */
package bx;

/** The sample rate the synthesized audio is played at (16 kHz unless set). */
public class AudioSettings {
    private static final AudioSettings INSTANCE = new AudioSettings();
    /**
     * volatile, so a read on any thread sees the latest value written.
     */
    private volatile int sampleRate = 16000;

    public static AudioSettings getInstance() {
        return INSTANCE;
    }

    public int getConfiguredSampleRate() {
        return sampleRate;
    }
}
