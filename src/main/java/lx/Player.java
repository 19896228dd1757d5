package lx;

/**
 * 播放器接口
 */
public interface Player {
    /**
     * 设置播放状态
     *
     * @param state 播放状态Id
     */
    void setState(int state);

    /**
     * 暂停
     */
    void pause();

    /**
     * 播放
     */
    void play();

    /**
     * 释放
     */
    void release();

    /**
     * 停止
     */
    void stop();
}
