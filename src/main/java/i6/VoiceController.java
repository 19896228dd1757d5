package i6;

import java.util.Map;

/**
 * Contract for driving a voice assistant; start and wakeUp take recognition params that
 * implementations may extend.
 */
public interface VoiceController {
    /**
     * start voice assistant
     * @param params recognition params
     */
    void start(Map params);

    /**
     * stop voice assistant
     */
    void stop();

    /**
     * release voice assistant
     */
    void release();

    /**
     * cancel voice assistant
     */
    void cancel();

    /**
     * wake up and start asr recognition
     * @param params recognition params
     */
    void wakeUp(Map params);
}
