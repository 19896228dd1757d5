/*
 * Runs one codec on its own daemon thread that sleeps on a shared lock. frameAvailableSoon counts
 * pending drains and stopRecording sets a stop flag, and both wake the thread. Each drain moves
 * ready output buffers into the muxer and adds the track on the first format change. Subclasses
 * supply prepare, which sets the codec. Recording needs startRecording before frames are accepted.
 */
package com.didi.safety.jalnovel.mediacodec;

import android.media.MediaCodec;
import android.media.MediaFormat;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * One encoder of a VideoMuxer: its own thread drains the codec's output into the muxer each time a
 * frame is announced (frameAvailableSoon), and on stop ends the stream, drains the rest and
 * releases the codec.
 */
public abstract class MediaEncoder implements Runnable {
    /**
     * 10000 microseconds, so each wait for output lasts up to 10 ms.
     */
    public static final int TIMEOUT_USEC = 10000;

    /**
     * Guards capturing, requestStop and requestDrain. The thread waits on it, and the callers
     * notify it.
     */
    public final Object sync = new Object();
    public final VideoMuxer muxer;
    public final Listener listener;
    public MediaCodec mediaCodec;
    /**
     * -1 until the codec reports its output format and the muxer adds the track.
     */
    public int trackIndex = -1;
    public boolean endOfStream;
    public boolean muxerStarted;
    public volatile boolean capturing;
    public volatile boolean requestStop;
    /**
     * Pending drain requests. Each pass of run consumes one, so three frame signals give three
     * drains.
     */
    public int requestDrain;
    /**
     * The last timestamp written, which keeps timestamps from going backward.
     */
    public long lastPresentationUs;
    private final MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();

    public MediaEncoder(VideoMuxer muxer, Listener listener) {
        this.muxer = muxer;
        this.listener = listener;
        // The encoder is registered and its thread is started at once. The thread waits until a
        // drain or a stop is requested.
        muxer.addEncoder(this);
        Thread thread = new Thread(this, getClass().getSimpleName());
        thread.setDaemon(true);
        thread.start();
    }

    public abstract void prepare() throws IOException;

    /** Tells the encoder a frame comes; false while it does not capture. */
    public boolean frameAvailableSoon() {
        synchronized (sync) {
            // Frames are refused before startRecording and once a stop is asked for.
            if (!capturing || requestStop) {
                return false;
            }
            requestDrain++;
            sync.notifyAll();
        }
        return true;
    }

    public void startRecording() {
        synchronized (sync) {
            capturing = true;
            requestStop = false;
            sync.notifyAll();
        }
    }

    public void stopRecording() {
        synchronized (sync) {
            // A second stop, or a stop before recording, changes nothing.
            if (!capturing || requestStop) {
                return;
            }
            requestStop = true;
            sync.notifyAll();
        }
    }

    @Override
    public void run() {
        while (true) {
            boolean stop;
            boolean drainNow;
            synchronized (sync) {
                stop = requestStop;
                drainNow = requestDrain > 0;
                if (drainNow) {
                    requestDrain--;
                }
                // Sleeps only when nothing is pending. An interrupt goes straight to the final
                // block, skipping the drain and release of the stop path.
                if (!stop && !drainNow) {
                    try {
                        sync.wait();
                    } catch (InterruptedException e) {
                        break;
                    }
                    continue;
                }
            }
            // A stop wins over pending drains. The encoder drains what is ready, marks the end of
            // the stream, drains to the end-of-stream buffer, then releases.
            if (stop) {
                drain();
                signalEndOfInputStream();
                drain();
                release();
                break;
            }
            drain();
        }
        // Marks the encoder stopped so later frame and stop calls return at once.
        synchronized (sync) {
            requestStop = true;
            capturing = false;
        }
    }

    public void release() {
        if (listener != null) {
            try {
                // The listener is told first, and an exception it throws is ignored so release
                // still runs.
                listener.onStopped(this);
            } catch (Exception ignored) {
            }
        }
        capturing = false;
        if (mediaCodec != null) {
            try {
                mediaCodec.stop();
                mediaCodec.release();
            } catch (Exception e) {
                // A failure to stop or release the codec goes to the listener. The codec reference
                // is dropped either way.
                if (listener != null) {
                    listener.onError(this, e);
                }
            }
            mediaCodec = null;
        }
        // Only an encoder that started the muxer stops it.
        if (muxerStarted) {
            muxer.stop();
            muxerStarted = false;
        }
    }

    public void signalEndOfInputStream() {
        endOfStream = true;
    }

    /** Moves what the codec has encoded into the muxer; the muxer starts once the track is added. */
    public void drain() {
        if (mediaCodec == null) {
            return;
        }
        int tries = 0;
        // Runs only while capturing. The end-of-stream buffer, or a release, ends it.
        while (capturing) {
            int index = mediaCodec.dequeueOutputBuffer(bufferInfo, TIMEOUT_USEC);
            if (index == MediaCodec.INFO_TRY_AGAIN_LATER) {
                // Before the end of the stream, six empty waits in a row, about 60 ms, end the
                // drain. After it, empty waits go on until the codec gives its last buffer.
                if (!endOfStream && ++tries > 5) {
                    break;
                }
            } else if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                MediaFormat format = mediaCodec.getOutputFormat();
                // The first format change adds the track and starts the muxer.
                trackIndex = muxer.addTrack(format);
                muxerStarted = true;
                muxer.start();
            } else if (index >= 0) {
                ByteBuffer data = mediaCodec.getOutputBuffer(index);
                if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                    // Codec configuration data is not written as a sample, but the buffer is still
                    // released below.
                    bufferInfo.size = 0;
                }
                // Output that comes before the muxer has started is dropped.
                if (bufferInfo.size != 0 && muxerStarted) {
                    tries = 0;
                    // The codec's timestamp is replaced by the clock in microseconds, held at or
                    // above the last one. For example, with a last value of 5000 and a clock of
                    // 4990, the result is 5000.
                    bufferInfo.presentationTimeUs = Math.max(System.nanoTime() / 1000L, lastPresentationUs);
                    lastPresentationUs = bufferInfo.presentationTimeUs;
                    muxer.writeSampleData(trackIndex, data, bufferInfo);
                }
                // Every dequeued buffer goes back to the codec, whether it was written or not.
                mediaCodec.releaseOutputBuffer(index, false);
                if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    capturing = false;
                    break;
                }
            }
        }
    }

    /** Hears the encoder's life: prepared, started (its input is ready), stopped, failed. */
    public interface Listener {
        void onPrepared(MediaEncoder encoder);

        void onStarted(MediaEncoder encoder);

        void onStopped(MediaEncoder encoder);

        void onError(MediaEncoder encoder, Exception e);
    }
}
