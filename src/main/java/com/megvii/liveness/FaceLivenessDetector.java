/*
 * Drives one detection on the camera. start needs the licence that FaceLivenessManager's init
 * stored; it then opens the camera on a new HandlerThread. Every preview frame then passes through
 * onFrame to the frame listener and the engine, whose quality and progress go to the callback the
 * manager holds. The run ends when progress reaches 1, which reports LIVENESS_FINISH, or when
 * stopDetect releases the camera and quits the thread. The volatile running flag is shared between
 * the thread that calls start or stopDetect and the preview thread.
 */
package com.megvii.liveness;

import android.app.Activity;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;

/**
 * Runs a detection on the camera: each preview frame goes to the screen and to the engine, whose
 * quality and progress go back to the screen through the manager's callbacks. The engine runs
 * only with the licence the loading got; without it the detection fails at once.
 */
public class FaceLivenessDetector extends LivenessTask implements Camera.PreviewCallback {
    public Activity activity;
    public Context context;
    public int rotation;
    /**
     * Field initialisers of the superclass run first, so holder already exists and this is the
     * task holder's own camera.
     */
    public LivenessCamera camera = holder.camera;
    public EngineHolder engineHolder = new EngineHolder();
    public CameraConfig frameListener;
    public volatile boolean running;

    public void start(SurfaceTexture surface) {
        FaceLivenessManager manager = FaceLivenessManager.Holder.INSTANCE;
        DetectCallback2 callback = callback();
        // Without a licence no thread or camera is started, and the failure goes to the callback
        // at once.
        if (manager.license == null) {
            if (callback != null) {
                callback.onFail(ErrorCode2.AUTHENTICATION_FAIL, AgreementPrefs.getAgreementToken(context));
            }
            return;
        }
        try {
            previewThread = new HandlerThread("liveness-preview");
            previewThread.start();
            // Opening the camera on this thread makes the Camera deliver preview frames to this
            // thread's looper, off the UI thread.
            new Handler(previewThread.getLooper()).post(() -> {
                try {
                    camera.open(surface, this);
                    // Set only when open succeeds; if it throws, running stays false and onFrame
                    // drops every frame.
                    running = true;
                } catch (Exception e) {
                    if (callback != null) {
                        callback.onFail(ErrorCode2.CAMERA_FAIL, AgreementPrefs.getAgreementToken(context));
                    }
                }
            });
        } catch (Throwable t) {
            if (callback != null) {
                callback.onError(t);
            }
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera cam) {
        Camera.Size size = cam.getParameters().getPreviewSize();
        onFrame(data, size.width, size.height);
    }

    /** One frame: shown, scored, and at the end of a steady run the detection ends well. */
    public void onFrame(byte[] data, int width, int height) {
        if (!running) {
            return;
        }
        if (frameListener != null) {
            frameListener.onFrame(data, width, height);
        }
        DetectCallback2 callback = callback();
        if (callback == null) {
            return;
        }
        int quality = engineHolder.engine.evaluate(data, width, height);
        callback.onQualityResult(quality);
        float progress = engineHolder.engine.progress();
        if (callback instanceof DetectFlags.Listener) {
            ((DetectFlags.Listener) callback).onProgress(progress);
        }
        // Example: a progress of 0.6 only reports progress; 1.0 stops frame handling and reports
        // LIVENESS_FINISH with this last frame and an empty RequestInfo.
        if (progress >= 1f) {
            running = false;
            if (callback instanceof StateCallback2) {
                ((StateCallback2) callback).onStepChanged(16);
            }
            callback.onResult(ErrorCode2.LIVENESS_FINISH.code, ErrorCode2.LIVENESS_FINISH.message, new RequestInfo(), data, null);
        }
    }

    /** Who hears this detection: the screen the manager holds. */
    public DetectCallback2 callback() {
        return FaceLivenessManager.Holder.INSTANCE.detectCallback;
    }

    public void reset() {
        engineHolder.engine.reset();
    }

    public void stopDetect() {
        running = false;
        camera.releaseResources();
        stopPreviewThread();
    }
}
