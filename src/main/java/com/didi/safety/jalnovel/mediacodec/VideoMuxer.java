/*
 * Owns one MediaMuxer writing MPEG-4 to outputPath and one MediaEncoder that feeds it. The caller
 * adds the encoder, then calls prepare, startRecording and finally finish or release, which only
 * pass the command on. The encoder side calls the package-private addTrack, start, writeSampleData
 * and stop, which share started and the counts under this object's lock. The muxer starts only
 * when every counted encoder has called start, and samples written before that are dropped.
 */
package com.didi.safety.jalnovel.mediacodec;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Writes the video of its encoder into one MP4 file (MediaMuxer): the file given, or a new one
 * under the app's files/video; the muxer starts when the encoder's track is added.
 */
public class VideoMuxer {
    public final String outputPath;
    public final String sn;
    public final MediaMuxer mediaMuxer;
    public MediaEncoder videoEncoder;
    public int encoderCount;
    public int startedCount;
    public boolean started;

    /**
     * The MediaMuxer is created here for path, so a path that cannot be written fails in the
     * constructor with IOException.
     */
    public VideoMuxer(Context context, String path, String sn) throws IOException {
        this.outputPath = path;
        this.sn = sn;
        this.mediaMuxer = new MediaMuxer(path, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
    }

    public VideoMuxer(Context context, String ext) throws IOException {
        this(context, newFile(context, ext), null);
    }

    /**
     * The name is the current time in milliseconds followed by ext, such as "<millis>.mp4", in
     * files/video, which mkdirs makes if missing.
     */
    private static String newFile(Context context, String ext) {
        File dir = new File(context.getFilesDir(), "video");
        dir.mkdirs();
        return new File(dir, System.currentTimeMillis() + ext).getPath();
    }

    /**
     * Keeps one encoder only: a later call replaces the earlier one, and encoderCount stays 1, so
     * a single start call starts the muxer.
     */
    public synchronized void addEncoder(MediaEncoder encoder) {
        videoEncoder = encoder;
        encoderCount = 1;
    }

    public void prepare() throws IOException {
        if (videoEncoder != null) {
            videoEncoder.prepare();
        }
    }

    public void startRecording() {
        if (videoEncoder != null) {
            videoEncoder.startRecording();
        }
    }

    /** Stops the encoder; its thread ends the file. The file's path. */
    public String finish() {
        if (videoEncoder != null) {
            videoEncoder.stopRecording();
        }
        return outputPath;
    }

    /**
     * After stopping, the encoder is dropped, so later prepare, startRecording and finish calls do
     * nothing.
     */
    public void release() {
        finish();
        videoEncoder = null;
    }

    public synchronized boolean isStarted() {
        return started;
    }

    /**
     * With encoderCount 1, the first call starts the muxer and sets started; the return value
     * tells the caller whether it may write.
     */
    synchronized boolean start() {
        startedCount++;
        if (encoderCount > 0 && startedCount == encoderCount) {
            mediaMuxer.start();
            started = true;
        }
        return started;
    }

    /**
     * Each stop undoes one start; when the count reaches 0 or below, the muxer is stopped (only if
     * it had started) and released.
     */
    synchronized void stop() {
        startedCount--;
        if (encoderCount > 0 && startedCount <= 0) {
            if (started) {
                mediaMuxer.stop();
            }
            mediaMuxer.release();
            started = false;
        }
    }

    /**
     * MediaMuxer accepts tracks only before it starts, so this has to come before start.
     */
    synchronized int addTrack(MediaFormat format) {
        return mediaMuxer.addTrack(format);
    }

    /**
     * Samples that arrive before the muxer starts are dropped, not queued.
     */
    synchronized void writeSampleData(int track, ByteBuffer data, MediaCodec.BufferInfo info) {
        if (started) {
            mediaMuxer.writeSampleData(track, data, info);
        }
    }
}
