/*
 * Declares a media-player-style playback contract with no implementation of its own. Callers hand
 * it a source with optional headers, drive playback through prepare, start, pause, seek, stop,
 * reset and release, tune speed and volume, and poll boolean state queries for the current
 * playback status.
 */
package eq

/**
 * Videoplayer所对外提供的api，类似于av的mediaplayer接口
 *
 */
   interface VideoPlayer {

    /**
     * Both the url and the header map are nullable in the signature, so an implementation has to
     * accept null for either argument.
     */
    fun setDataSource(url: String?, headers: Map<String, String>?)

    fun setSpeed(speed: Float)

    fun setVolume(volume: Int)

    fun setContinueFromLastPosition(continueFromLastPosition: Boolean)

    fun start()

    fun stop()

    fun prepare()

    fun pause()

    fun seekTo(pos: Long)

    fun release()

    fun reset()

    fun getMaxVolume(): Int

    fun getVolume(): Int

    fun getBufferPercentage(): Int

    fun getDuration(): Long

    fun getCurrentPosition(): Long

    fun isPlaying(): Boolean

    fun isSeeking(): Boolean

    fun isPaused(): Boolean

    fun isCompleted(): Boolean

    fun isPrepared(): Boolean

    fun isLooping(): Boolean

    fun isSeekable(): Boolean

    fun isError(): Boolean

    fun isBuffering(): Boolean

    fun isLive(): Boolean

    fun getTcpSpeed(): Long

    fun seekToPosition(position: Long)

    fun isStarted(): Boolean

    /**
     * 是否只播放音频
     *
     * @return true为只播音频
     */
    fun isAudioOnly(): Boolean


    fun isMuted(): Boolean

    /**
     * 释放解码器
     */
    fun releaseDecoder()

    /**
     * 调节播放速度
     *
     * @param speed 调节播放速度
     */
    fun adjustSpeed(speed: Float): Float

    fun isReadyToPlay(): Boolean
}
