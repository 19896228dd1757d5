/*
 * Contract for a resettable source of elapsed time, reported as a long.
 */
package d6;

public interface VoiceTimeSource {
    long elapsedTime();

    void reset();
}
