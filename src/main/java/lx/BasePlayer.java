/*
 * Base class for players, holding shared flags, a playback controller, synthesis config, a session
 * and a callback. The playback state is a static field, so every instance reads and writes the
 * same value. getState instead asks the controller. pause and stop route to the deprecated hooks
 * pauseInternal and stopInternal, which are empty here, and play is left abstract.
 */
package lx;

import com.didi.speechsynthesizer.config.SynthesizerConfig;

import playback.PlaybackController;

/**
 * 播放器基类
 */
public abstract class BasePlayer implements Player {
    public static final int PLAYER_EVENT_WAIT_PACKAGE = 0; //等待数据
    public static final int PLAYER_EVENT_STREAMING = 2; //播放中

    /**
     * 播放状态
     */
    public static int playerState = 3;
    /**
     * 是否已开始
     */
    public boolean started = false;
    /**
     * 是否已经取消
     */
    public boolean isCancelled = false;
    /**
     * 是否已经释放了播放器
     */
    public boolean released = false;
    /**
     * 是否已经准备好
     */
    public boolean prepared = false;
    /**
     * 播放器操作处理器
     */
    public PlaybackController handler;
    /**
     * 合成配置类
     */
    public SynthesizerConfig config;
    /**
     * 是否暂停
     */
    public boolean isPaused = false;

    /**
     * 是否已停止
     */
    public volatile boolean isStopped = false;

    public PlayerSession session;

    public boolean ready;
    public int frameCount;

    public PlayerCallback callback;
    public int bufferSize;

    /** A player with a track of its own sizes it; the base keeps nothing. */
    public void setBufferSize(int size) {
    }

    public static int getPlayerState() {
        return playerState;
    }

    /**
     * 播放状态改变
     *
     * @param state 播放状态
     */
    @Override
    public void setState(int state) {
        playerState = state;
    }

    public int getState() {
        // Throws NullPointerException when no controller has been assigned.
        return handler.getState();
    }


    public void pause() {
        // Always passes true as the state flag.
        pauseInternal(true);
    }


    public void stop() {
        // Always passes interrupt true and state flag false.
        stopInternal(true, false);
    }

    /**
     * 开始播放
     */
    public abstract void play();

    @Deprecated
    public void pauseInternal(boolean stateFlag) {
    }

    @Deprecated
    public void stopInternal(boolean interrupt, boolean stateFlag) {

    }


}
