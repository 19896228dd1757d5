/*
 * Wraps an Android AudioTrack in streaming mode to play mono 16-bit PCM. init works out a buffer
 * size and builds the track, from the audio attributes when they are set or from the legacy stream
 * type when they are not. It also installs a listener that forwards position callbacks to a
 * replaceable listener field. write feeds bytes into the track. play, pause, stop, reset and
 * release act only on a track in the initialized state. setAudioAttributes and
 * useDefaultAttributes throw away the current track and build a new one with the stored stream
 * type and sample rate.
 */
package lx;

import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import com.didi.speechsynthesizer.publicutility.SpeechLogger;

/**
 * 播放器的AudioTrack实现
 */
public class AudioTrackPlayer implements Player {

    /*
     * 播放语音的Track类
     */
    public AudioTrack audioTrack;

    /**
     * stream type 类型
     */
    public int streamType;

    /**
     * Lower bound, in bytes, for the track buffer, used whenever the platform minimum is smaller.
     */
    public final int bufferFloor = 6240;
    /**
     * Byte size given to the AudioTrack; after init it is twice the larger of bufferFloor and the
     * platform minimum.
     */
    public int bufferSize;
    public int sampleRate = 16000;

    public final int channelMask
            = AudioFormat.CHANNEL_OUT_MONO;
    public final int encoding = AudioFormat.ENCODING_PCM_16BIT;

    public AudioAttributes attributes;


    /**
     * The track's own listener reads this field at callback time, so it can be swapped or cleared
     * without rebuilding the track.
     */
    public AudioTrack.OnPlaybackPositionUpdateListener listener;

    /**
     * 构造函数
     *
     * @param streamType 播放的类型
     */
    public AudioTrackPlayer(int streamType) {
        this(streamType, 16000);
    }

    /**
     * 构造函数
     *
     * @param streamType   播放的类型
     * @param sampleRateIn 播放器采样率
     */
    public AudioTrackPlayer(int streamType, int sampleRateIn) {
        init(streamType, sampleRateIn);
    }

    /**
     * Returns the byte count the track accepted. It returns 0 when there is no track or when the
     * write throws, which includes a null array. A negative error code from AudioTrack.write is
     * passed through unchanged.
     */
    public synchronized int write(byte[] audioData) {
        int writeBytes = 0;
        try {
            if (audioTrack != null) {
                writeBytes = audioTrack.write(audioData, 0, audioData.length);
            }
        } catch (Exception e) {
        }
        return writeBytes;
    }

    /**
     * 初始化数据
     *
     * @param streamTypeIn 播放的类型
     * @param sampleRateIn 播放的采样率
     */
    public final void init(int streamTypeIn, int sampleRateIn) {
        sampleRate = sampleRateIn;
        streamType = streamTypeIn;
        String logstr = "   streamType : "
                + streamTypeIn + ", sampleRateInHz:" + sampleRateIn;
        bufferSize = AudioTrack.getMinBufferSize(sampleRate,
                channelMask, encoding);
        SpeechLogger.logD("min buffer size = " + bufferSize);
        // A negative error code from getMinBufferSize also loses to the floor. Example: a minimum
        // of 1280 becomes 6240 here and 12480 after doubling.
        bufferSize = bufferFloor >= bufferSize ? bufferFloor : bufferSize;
        SpeechLogger.logV("buffer size = " + bufferSize);
        bufferSize *= 2;
        // Field initializers leave attributes null when the constructors call init, so a new
        // player always takes the legacy stream-type branch until attributes are set.
        if (attributes != null) {
            AudioFormat format = new AudioFormat.Builder()
                    .setSampleRate(sampleRate)
                    .setChannelMask(channelMask)
                    .setEncoding(encoding)
                    .build();
            audioTrack = new AudioTrack(
                    attributes, format, bufferSize, AudioTrack.MODE_STREAM, AudioManager.AUDIO_SESSION_ID_GENERATE
            );
        } else {
            audioTrack = new AudioTrack(
                    streamType, sampleRate, channelMask, encoding, bufferSize, AudioTrack.MODE_STREAM);
        }
        // This runs on every rebuild, so each new track gets a forwarder to the shared listener
        // field.
        audioTrack.setPlaybackPositionUpdateListener(new AudioTrack.OnPlaybackPositionUpdateListener() {
            @Override
            public void onMarkerReached(AudioTrack track) {
                if (listener != null) {
                    listener.onMarkerReached(track);
                }
            }

            @Override
            public void onPeriodicNotification(AudioTrack track) {
                if (listener != null) {
                    listener.onPeriodicNotification(track);
                }
            }
        });
    }

    @Override
    public void setState(int state) {
    }

    /**
     * 暂停
     */
    public void pause() {
        if (audioTrack != null && audioTrack.getState() == AudioTrack.STATE_INITIALIZED) {
            audioTrack.pause();

        }
    }

    /**
     * 播放
     */
    public void play() {
        // Skips the call if the track is already playing, so calling play again does no harm.
        if (audioTrack != null && audioTrack.getState() == AudioTrack.STATE_INITIALIZED
                && audioTrack.getPlayState() != AudioTrack.PLAYSTATE_PLAYING) {
            audioTrack.play();
            SpeechLogger.logD(" mAudioTrack.play()---");
        }
    }

    /**
     * 释放
     */
    public void release() {
        if (audioTrack != null && audioTrack.getState() == AudioTrack.STATE_INITIALIZED) {
            audioTrack.release();
        }
        // The field is cleared even for a track that never initialized. After this, write returns
        // 0 and the other controls do nothing until init runs again.
        audioTrack = null;
    }

    /**
     * 停止
     */
    public void stop() {
        if (audioTrack != null && audioTrack.getState() == AudioTrack.STATE_INITIALIZED) {
            audioTrack.stop();
        }
    }

    /**
     * @param audioAttributes 播放所需要的属性
     */
    public synchronized void setAudioAttributes(AudioAttributes audioAttributes) {
        SpeechLogger.logD("setAudioAttributes: " + audioAttributes);
        this.attributes = audioAttributes;
        if (audioTrack != null) {
            audioTrack.release();
            audioTrack = null;
        }
        // The rebuild works out bufferSize again from scratch, so a size set earlier through
        // setBufferSize is replaced.
        init(streamType, sampleRate);
    }

    /**
     * 重置Attributes为AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA)
     * .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
     */
    public void useDefaultAttributes() {
        // Sets media usage with speech content type, which rebuilds the track through
        // setAudioAttributes.
        setAudioAttributes(new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                .build());
    }

    public void setListener(AudioTrack.OnPlaybackPositionUpdateListener listener) {
        this.listener = listener;
    }

    /** Drops what the track holds and not yet played. */
    public void reset() {
        if (audioTrack != null && audioTrack.getState() == AudioTrack.STATE_INITIALIZED) {
            // Only an initialized track is flushed; otherwise the call does nothing.
            audioTrack.flush();
        }
    }

    public synchronized void setBufferSize(int size) {
        bufferSize = size;
        if (audioTrack != null) {
            // Converts bytes to frames: one mono 16-bit frame is 2 bytes, so 12480 bytes gives
            // 6240 frames.
            audioTrack.setBufferSizeInFrames(size / 2);
        }
    }
}
