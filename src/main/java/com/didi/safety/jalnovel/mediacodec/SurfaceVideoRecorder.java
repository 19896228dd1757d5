/*
 * Ties a GLSurfaceView's camera texture to a muxer and a surface video encoder to record a video
 * file. The constructor derives the output size and an orientation matrix from the config.
 * startRecording or startDefaultRecording creates the muxer and the encoder and starts the muxer.
 * When the encoder reports it has started, it is handed to the GL thread, and from then on
 * onFrameAvailable forwards frames to it. finishRecording returns the finished file's path. The
 * encoder field is written on the GL thread while holding the surfaceView lock, and it stays null
 * until then, so frame calls do nothing before that point.
 */
package com.didi.safety.jalnovel.mediacodec;

import android.content.Context;
import android.opengl.EGL14;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;

import java.io.IOException;

import videoconfig.VideoEncodeConfig;

public class SurfaceVideoRecorder {

    public int textureId;
    public SurfaceVideoEncoder encoder;
    public VideoMuxer muxer;
    public int width, height;
    public GLSurfaceView surfaceView;
    public VideoEncodeConfig config;
    public final float[] mvpMatrix = new float[16];
    public Callback callback;

    public final MediaEncoder.Listener encoderListener = new MediaEncoder.Listener() {
        @Override
        public void onPrepared(MediaEncoder encoder) {
            if (encoder instanceof SurfaceVideoEncoder) {
                // Posting null has no effect, so the encoder is picked up only on onStarted.
                postEncoderToGlThread(null);
            }
        }

        @Override
        public void onStarted(MediaEncoder encoder) {
            if (encoder instanceof SurfaceVideoEncoder) {
                postEncoderToGlThread((SurfaceVideoEncoder) encoder);
            }
        }

        @Override
        public void onStopped(MediaEncoder encoder) {
            if (SurfaceVideoRecorder.this.callback != null) {
                SurfaceVideoRecorder.this.callback.onStopped();
            }
        }

        @Override
        public void onError(MediaEncoder encoder, Exception e) {
            if (SurfaceVideoRecorder.this.callback != null) {
                SurfaceVideoRecorder.this.callback.onError(e);
            }
        }
    };

    public SurfaceVideoRecorder(VideoEncodeConfig config,GLSurfaceView surfaceView,boolean isFlipHorizontal) {
        super();
        this.config = config;
        // Width and height are swapped except for a rotated config with horizontal flip; for
        // example, a 1280x720 config gives a recorder size of 720x1280.
        if (!config.isRotated()) {
            this.width = config.getVideoHeight();
            this.height = config.getVideoWidth();
        } else {
            if (isFlipHorizontal) {
                this.width = config.getVideoWidth();
                this.height = config.getVideoHeight();
            } else {
                this.width = config.getVideoHeight();
                this.height = config.getVideoWidth();
            }
        }
        this.surfaceView = surfaceView;
        // Rotating by 0 leaves the identity matrix, so only two cases turn the frame: the back
        // camera rotated without flip turns 180 degrees, and the front camera rotated with flip
        // turns 90 degrees.
        Matrix.setIdentityM(mvpMatrix, 0);
        if (!config.isFrontCamera()) {
            if (!config.isRotated()) {
                Matrix.rotateM(mvpMatrix, 0, 0, 0f, 0f, 1.0f);
            } else {
                if (!isFlipHorizontal) {
                    Matrix.rotateM(mvpMatrix, 0, 180, 0f, 0f, 1.0f);
                } else {
                    Matrix.rotateM(mvpMatrix, 0, 0, 0f, 0f, 1.0f);
                }
            }
        } else {
            if (!config.isRotated()) {
                Matrix.rotateM(mvpMatrix, 0, 0, 0f, 0f, 1.0f);
            } else {
                if (!isFlipHorizontal) {
                    Matrix.rotateM(mvpMatrix, 0, 0, 0f, 0f, 1.0f);
                } else {
                    Matrix.rotateM(mvpMatrix, 0, 90, 0f, 0f, 1.0f);
                }
            }
        }
    }

    public void onFrameAvailable(final float[] matrix) {
        if (encoder != null) {
            encoder.drawFrame(matrix, mvpMatrix);
        }
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void release() {
        if (muxer != null) {
            muxer.release();
        }
    }

    /** A muxer that failed to start is released and dropped, and the callback hears why. */
    private void failStart(IOException e) {
        release();
        muxer = null;
        if (callback != null) {
            callback.onError(e);
        }
    }

    public void startRecording(Context context, int textureId, String path, float sizeScale, String sn) {
        this.textureId = textureId;
        try {
            muxer = new VideoMuxer(context, path, sn);
            // for encoder
            if (sizeScale > 0.0f && sizeScale < 1.0f) {
                // Scaled sides are rounded, then truncated down to an even number; for example, a
                // width of 481 at scale 0.5 gives 240.5, which rounds to 241 and becomes 240.
                final int quality = Math.round(width * sizeScale) / 2 * 2;//宽度做规范化，2的倍数，确保视频画质
                config.setVideoWidth(quality);
                config.setVideoHeight(Math.round(height * sizeScale) / 2 * 2);//high 做规范化 2的倍数，确保视频画质
            } else {
                config.setVideoWidth(width);
                config.setVideoHeight(height);
            }
            // The encoder is written through the config's sizes, and the field is filled only
            // later when onStarted hands it to the GL thread.
            final SurfaceVideoEncoder encoder = new SurfaceVideoEncoder(muxer, encoderListener,config);
            muxer.prepare();
            muxer.startRecording();
        } catch (final IOException e) {
            failStart(e);
        }
    }

    public void drawFrameWithMatrix(float[] matrix,float[] mvpMatrix){
        if (encoder != null) {
            encoder.drawFrame(matrix, mvpMatrix);
        }
    }

    public final void postEncoderToGlThread(final SurfaceVideoEncoder encoder) {
        surfaceView.queueEvent(new Runnable() {
            @Override
            public void run() {
                // The callback runs on the GL thread, so eglGetCurrentContext returns the view's
                // context for sharing with the encoder's renderer. The field is set only after
                // initRenderer has finished.
                synchronized (surfaceView) {
                    if (encoder != null) {
                        encoder.initRenderer(EGL14.eglGetCurrentContext(), textureId);
                        SurfaceVideoRecorder.this.encoder=encoder;
                    }
                }
            }
        });
    }

    public void startDefaultRecording(Context context, int textureId) {
        this.textureId = textureId;
        try {
            muxer = new VideoMuxer(context, ".mp4");
            // This uses the size constructor, so output is AVC at 25 fps and 0.07 bits per pixel
            // at the recorder's own width and height.
            new SurfaceVideoEncoder(muxer, encoderListener, width, height);
            muxer.prepare();
            muxer.startRecording();
        } catch (final IOException e) {
            failStart(e);
        }
    }

    public void stopEncoder() {
        if (encoder != null) {
            // This goes through the encoder's frameAvailableSoon override, which draws once with a
            // null texture matrix if the base class accepts the frame.
            encoder.frameAvailableSoon();
        }
    }

    public String finishRecording() {
        if (muxer != null) {
            final String path = muxer.finish();
            // Clearing the muxer makes later calls return null.
            muxer=null;
            return path;
        }
        return null;
    }

    public interface Callback {
        void onStopped();
        void onError(Exception e);
    }

}
