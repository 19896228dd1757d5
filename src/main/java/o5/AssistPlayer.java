/*
 * Playback contract with lifecycle, pause and resume, mute and teardown operations.
 */
package o5;

public interface AssistPlayer {
    void destroy();

    void pause();

    void prepare();

    void release();

    void resume();

    void setMuted(boolean muted);

    void show();

    void start();

    void stop();
}
