/*
 * Declares ten no-argument void operations; the interface enforces no call order and holds no
 * state.
 */
package zc;

public interface Controller {

    void start();

    void stop();

    void reset();

    void pause();

    void resume();

    void seekTo();

    void release();

    void clearCache();

    void onPause();

    void skipFrame();
}
