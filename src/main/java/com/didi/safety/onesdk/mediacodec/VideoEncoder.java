/*
 * Adapts SurfaceVideoRecorder to a listener that gets only the finished file's path. The
 * constructor registers this object as the recorder's own callback, and setCallback here stores
 * the caller's listener beside it rather than replacing it. Calls go startEncoding, then
 * encodeFrame for each camera frame with its texture matrix, then stopEncoding; onStopped then
 * reports path.
 */
package com.didi.safety.onesdk.mediacodec;

import android.content.Context;
import android.opengl.GLSurfaceView;

import com.didi.safety.jalnovel.mediacodec.SurfaceVideoRecorder;

import se.CameraConfig;

/**
 * The one-SDK's name for the camera video recorder, SurfaceVideoRecorder: records the camera's
 * texture into a file and tells the callback the file once the encoder has stopped.
 */
public class VideoEncoder extends SurfaceVideoRecorder implements SurfaceVideoRecorder.Callback {
    public interface EncoderCallback {
        void onEncodeComplete(String path);
    }

    public EncoderCallback encoderCallback;
    public String path;

    public VideoEncoder(CameraConfig config, GLSurfaceView surfaceView, boolean isFlipHorizontal) {
        super(config, surfaceView, isFlipHorizontal);
        super.setCallback(this);
    }

    public void setCallback(EncoderCallback callback) {
        this.encoderCallback = callback;
    }

    /**
     * Starts recording the texture into path + suffix at the camera's size. The encoder works out
     * its own bit rate from the size (SurfaceVideoEncoder.calcBitRate), so bitrate is not passed on.
     */
    public void startEncoding(Context context, int textureId, String path, int bitrate, String suffix) {
        // path keeps the suffix, so onStopped reports the name the recorder was given: "/x/clip"
        // with ".mp4" gives "/x/clip.mp4". 1.0f and suffix go on to startRecording as they are.
        this.path = path + suffix;
        startRecording(context, textureId, this.path, 1.0f, suffix);
    }

    /**
     * Per-frame entry point: hands the frame's texture matrix on to onFrameAvailable.
     */
    public void encodeFrame(float[] texMatrix) {
        onFrameAvailable(texMatrix);
    }

    public void stopEncoding() {
        finishRecording();
    }

    /**
     * Reports the path of the last startEncoding; does nothing when no listener is set.
     */
    @Override
    public void onStopped() {
        if (encoderCallback != null) {
            encoderCallback.onEncodeComplete(path);
        }
    }

    /** The one-SDK's callback has no error: a failed recording is one that never completes. */
    @Override
    public void onError(Exception e) {
    }
}
