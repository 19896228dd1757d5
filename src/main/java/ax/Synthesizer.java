package ax;

/** A data organizer of the speech synthesizer: turns text into audio kept in its cache for the player. */
public interface Synthesizer {
    void reset();

    void releaseSynthesizer();

    AudioCache getCache();

    void cancel();

    int getStatus(boolean forceInit);

    void setSpeed(int speed);

    int getProgress();

    void synthesize(String text, boolean isQueue, String audioFilePath, String mp3Filename, String wavFilename);

    void startSynthesis(String text, boolean autoPlay, String audioFilePath);

    void restartSynthesis(String mp3Filename, String wavFilename);

    void setSynthesisParams(SynthesisParams params);

    int sendText(String text);

    void setAutoPlay(boolean enable);
}
