/*
 * Shows a preview from the legacy android.hardware.Camera API on an OpenGL ES 2 surface, and can
 * record that preview to a file. The constructor builds a camera controller and registers this
 * object as the GLSurfaceView renderer. When the GL surface is created, an external texture and a
 * SurfaceTexture are made and bound as the camera's preview target. Each frame-available event
 * requests a render, which draws the texture and, while recording, passes the same texture
 * transform to the video encoder. Raw preview buffers arrive separately in onPreviewFrame, where
 * one requested frame at a time is resized, rotated and handed to the callback. The volatile
 * recording flag and the synchronized block in drawing share recording state between the GL
 * thread, the encoder-start thread and callers.
 */
package qf;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.hardware.SensorManager;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;
import android.os.Handler;
import android.text.TextUtils;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;

import com.didi.safety.onesdk.BIZ_TYPE;
import com.didi.safety.onesdk.OneSdkParam;
import com.didi.safety.onesdk.business.ApolloHolder;
import com.didi.safety.onesdk.mediacodec.VideoEncoder;

import java.io.File;
import java.util.List;
import java.util.Random;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import jalnovel.FrameDumper;
import jalnovel.LogContext;
import jalnovel.JalnoVel;

import se.CameraConfig;

import sf.ImageConverter;
import sf.DeviceUtils2;
import qf.OesTexture;

import uz.GlHelper;
import uz.Logger2;

import vz.AppStorage;

import cf.CameraCallback;
import gz.Camera1Controller;
import ze.Tracker;

@SuppressWarnings("deprecation")
public class Camera1Renderer implements
        Camera.PreviewCallback,
        GLSurfaceView.Renderer,
        SurfaceTexture.OnFrameAvailableListener,
        VideoEncoder.EncoderCallback,
        Camera1Controller.CameraStateListener {

    /**
     * Stays 0 until onSurfaceCreated runs setupTexture; prepareRecording passes it to the encoder,
     * so recording should start only after the surface exists.
     */
    public int textureId = 0;
    public SurfaceTexture surfaceTexture;
    public OesTexture oesTexture;
    /**
     * Recomputed every frame as projection times view; projectionMatrix is filled in
     * onSurfaceChanged and viewMatrix in onDrawFrame.
     */
    public final float[] mvpMatrix = new float[16];
    public final float[] projectionMatrix = new float[16];
    public final float[] viewMatrix = new float[16];

    /**
     * Written by the encoder-start thread and by callers, and read on the GL and preview threads,
     * hence volatile.
     */
    public volatile boolean recording;
    public VideoEncoder recorder;

    public Camera1Controller cameraController;

    public FrameDumper frameWriter;
    /**
     * Set from any thread and cleared by the next preview frame that qualifies, so one request
     * yields at most one processed frame.
     */
    public volatile boolean captureRequested;

    public GLSurfaceView glSurfaceView;

    public Context context;
    public CameraConfig config;
    public Tracker tracker;

    /**
     * Counts frames drawn while recording; the first only stamps startTime, and maxDuration is
     * compared with elapsed milliseconds since then.
     */
    public int frameCount;
    public int maxDuration;
    public long startTime;

    public CameraCallback callback;
    public File outputFile;
    public int previewWidth;
    public int previewHeight;

    public byte[] pendingData = null;
    /**
     * -1 means no sensor reading yet, which is also OrientationEventListener's unknown value, so
     * getOrientationTag returns null in either case.
     */
    public int orientation = -1;
    public OrientationEventListener orientationListener = null;

    public Camera1Renderer(
            Context context,
            GLSurfaceView glSurfaceView,
            CameraConfig config,
            Tracker tracker) {
        // With a null view nothing is assigned, so the getters that null-check cameraController
        // return their fallback values.
        if (null == glSurfaceView) {
            return;
        }
        this.glSurfaceView = glSurfaceView;
        this.context = context;
        this.config = config;
        this.tracker = tracker;
        this.cameraController = new Camera1Controller(config.getContext(), config.getSettings());
        this.cameraController.applyConfig(config.getSettings());
        this.cameraController.setContext(config.getContext());
        this.cameraController.setStateListener(this);
        // 初始化GLSurfaceView
        this.glSurfaceView.setVisibility(View.VISIBLE);
        // GLSurfaceView needs the client version before setRenderer and the render mode after it;
        // on-demand mode makes onFrameAvailable the trigger for each draw.
        this.glSurfaceView.setEGLContextClientVersion(2);
        this.glSurfaceView.setRenderer(this);
        this.glSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
    }

    public void requestCapture() {
        captureRequested = true;
    }

    /**
     * Resetting frameCount makes the next drawn frame restart the duration clock in onDrawFrame.
     */
    public void startRecording(int durationMs) {
        maxDuration = durationMs;
        frameCount = 0;
        prepareRecording();
    }

    public boolean isBackCamera() {
        int cameraFacing = cameraController.getCameraFacing();
        return cameraFacing == Camera.CameraInfo.CAMERA_FACING_BACK;
    }

    public void pauseCamera() {
        if (null != glSurfaceView) {
            glSurfaceView.onPause();
        }
        if (cameraController != null) {
            if (JalnoVel.shouldReportAlive()) {
                JalnoVel.getLogBuilder().append("->closeCamera");
            }
            cameraController.closeCamera();
        }
        // The camera is closed first. recorder is non-null here because the flag is set true only
        // after startEncoding succeeded on it.
        if (recording) {
            recording = false;
            recorder.stopEncoding();
            callback.onRecordError(new Exception("record pause"));
        }
        if (ApolloHolder.isOrientationListenerEnabled()) {
            disableOrientationListener();
        }
    }

    @Override
    public void onCameraStarted() {
        // delay before writing starts: 300ms for face, 1s otherwise
        long delay = 1000;
        OneSdkParam jalnoVelParam = JalnoVel.getJalnoVelParam();
        if (jalnoVelParam != null) {
            if (BIZ_TYPE.TYPE_FACE == jalnoVelParam.bizType) {
                delay = 300;
            }
        }
        // The runnable reads the frameWriter field when it runs, so another onCameraStarted within
        // the delay replaces the writer it hands over.
        frameWriter = new FrameDumper(outputFile, pendingData);
        sz.MainThreadHandler.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Only config is checked here; callback must already be set.
                if (config != null) {
                    callback.startWriting(frameWriter, config);
                }
            }
        }, delay);
    }

    @Override
    public void onEncodeComplete(String path) {
        if (null != callback) {
            callback.onRecordComplete(path);
        }
    }

    public int getCameraIndex() {
        return cameraController != null ? cameraController.getCameraIndex() : 0;
    }

    /**
     * Only the recording flag is cleared here; stopping the encoder itself happens in
     * stopRecording or pauseCamera.
     */
    public void release() {
        resetState();
        glSurfaceView.onPause();
        if (cameraController != null) {
            if (JalnoVel.shouldReportAlive()) {
                JalnoVel.getLogBuilder().append("->closeCamera");
            }
            cameraController.closeCamera();
        }
    }

    /**
     * Runs on the GL thread from setupTexture; any controller exception goes to onException
     * instead of onPreviewReady.
     */
    public void bindPreview() {
        if (cameraController != null) {
            try {
                cameraController.setPreviewTexture(surfaceTexture);
                cameraController.setPreviewCallback(this);
                callback.onPreviewReady();
            } catch (Exception e) {
                callback.onException(e);
            }
        }
    }

    public void startPreview() {
        cameraController.startPreviewNow();
    }

    @Override
    public void onCameraError(Exception e) {
        stopRecording();
        callback.onRecordError(e);
    }

    /**
     * Must run with a current GL context. The listener is attached before the preview is bound, so
     * the first camera frame already triggers a render.
     */
    public final void setupTexture() {
        this.textureId = GlHelper.createOesTexture();
        surfaceTexture = new SurfaceTexture(textureId);
        surfaceTexture.setOnFrameAvailableListener(this);
        oesTexture = new OesTexture(textureId);
        bindPreview();
    }

    public void startCamera() throws Throwable {
        openCameraForBiz(config.getRotation(), config.getCameraId());
        if (ApolloHolder.isOrientationListenerEnabled()) {
            enableOrientationListener();
        }
    }

    /**
     * Returns early when the controller is not ready, leaving both sizes 0 so onPreviewFrame
     * retries on a later frame; the layout size is used when no optimal size is found.
     */
    public final void updatePreviewSize(int orientation) {
        if (!cameraController.isReady()) {
            return;
        }
        Camera.Size previewSize = cameraController.getOptimalSize();
        if (null == previewSize) {
            ViewGroup.LayoutParams layoutParams = cameraController.getLayoutParams(orientation);
            previewWidth = layoutParams.width;
            previewHeight = layoutParams.height;
        } else {
            previewWidth = previewSize.width;
            previewHeight = previewSize.height;
        }
    }

    public int getPreviewWidth() {
        return cameraController.getWidth();
    }

    /**
     * The listener is created once and reused on later enables; it is enabled only when a sensor
     * can report orientation, and any failure is ignored.
     */
    public final void enableOrientationListener() {
        if (null == orientationListener) {
            orientationListener = new OrientationEventListener(
                    JalnoVel.getContext(),
                    SensorManager.SENSOR_DELAY_NORMAL) {
                @Override
                public void onOrientationChanged(int i) {
                    orientation = i;
                }
            };
        }
        try {
            if (orientationListener.canDetectOrientation()) {
                orientationListener.enable();
            }
        } catch (Throwable ignore) {
        }
    }

    public void setAutoFocusCallback(Camera.AutoFocusCallback cb) {
        cameraController.setAutoFocusCallback(cb);
    }

    public Camera.CameraInfo getCameraInfo() {
        if (null != cameraController) {
            return cameraController.getCameraInfo();
        }
        return null;
    }

    public int getCameraFacing() {
        if (null != cameraController) {
            return cameraController.getCameraFacing();
        }
        // Front is the fallback when no controller exists.
        return Camera.CameraInfo.CAMERA_FACING_FRONT;
    }

    /**
     * At rotation 0, the front camera's frame is cropped and the back camera's frame is scaled,
     * and the rotation is given height and width swapped; other rotations rotate the raw frame
     * with width first. Failures go to onError rather than out of the preview callback.
     */
    public final void processFrame(byte[] data, int orientation) {
        try {
            byte[] yuv;
            if (orientation == 0) {
                if (config.isFrontCamera()) {
                    data = ImageConverter.cropNv21(data, previewWidth, previewHeight);
                } else {
                    data = ImageConverter.scaleNv21(data, previewWidth, previewHeight);
                }
                yuv = ImageConverter.rotateNv21(data, previewHeight, previewWidth);
            } else {
                yuv = ImageConverter.rotateNv21(data, previewWidth, previewHeight);
            }
            callback.onFrameData(yuv);
        } catch (Throwable t) {
            callback.onError(t);
        }
    }

    public void onStopSignal() {
        stopRecording();
    }

    public boolean isPreviewing() {
        return !cameraController.isClosed();
    }

    /**
     * Safe to call before a recorder exists; the tracker state "1" pairs with "0" sent in
     * prepareRecording.
     */
    public void stopRecording() {
        tracker.trackState("Camera1", "1");
        recording = false;
        if (null != recorder) {
            recorder.stopEncoding();
        }
    }

    /**
     * Global-face business opens without the ID swap or the tablet size overrides.
     */
    public boolean openCameraForBiz(int orientation, int cameraID) throws Throwable {
        if (BIZ_TYPE.TYPE_GLOBAL_FACE == JalnoVel.getJalnoVelParam().bizType) {
            return openGlobalFaceCamera(orientation, cameraID);
        } else {
            return openCameraInternal(orientation, cameraID);
        }
    }

    public void onDestroy() {
        release();
    }

    public void applyWhiteBalance(String firstMode, final String secondMode, int firstDelay, int secondDelay) {
        if (cameraController != null && !cameraController.isClosed() && cameraController.getCamera() != null) {
            // Both posted runnables change this single Parameters snapshot taken now, so the
            // second write carries the lock and any first-mode change with it.
            final Camera.Parameters parameters = cameraController.getCamera().getParameters();
            // Does nothing unless the camera supports the white-balance lock. When the mode
            // requested is unsupported, AUTO is applied instead.
            boolean supportWBLock = parameters.isAutoWhiteBalanceLockSupported();
            if (!supportWBLock) {
                return;
            }
            parameters.setAutoWhiteBalanceLock(true);
            List<String> wbModes = parameters.getSupportedWhiteBalance();
            // If the camera lists no AUTO mode, nothing is posted.
            if (wbModes != null && wbModes.contains(Camera.Parameters.WHITE_BALANCE_AUTO)) {
                String finalFirstMode = wbModes.contains(firstMode) ? firstMode : Camera.Parameters.WHITE_BALANCE_AUTO;
                String finalSecondMode = wbModes.contains(secondMode) ? secondMode : Camera.Parameters.WHITE_BALANCE_AUTO;
                // new Handler() binds to the calling thread's looper, so this must be called on a
                // looper thread. Both delays count from this call: firstDelay 200 and secondDelay
                // 800 apply the first mode at 200 ms and the second at 800 ms. With firstDelay
                // 2000 the second runs at 500 ms, before the first, so the first mode is the one
                // left applied.
                Handler firstHandler = new Handler();
                firstHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        parameters.setWhiteBalance(finalFirstMode);
                        if (null != cameraController && cameraController.getCamera() != null)
                            cameraController.getCamera().setParameters(parameters);
                    }
                }, (firstDelay < 0) ? 0 : firstDelay);
                Handler secondHandler = new Handler();
                secondHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        parameters.setWhiteBalance(finalSecondMode);
                        if (null != cameraController && cameraController.getCamera() != null)
                            cameraController.getCamera().setParameters(parameters);
                    }
                }, firstDelay > 1000 ? 500 : secondDelay);
            }
        }
    }

    public void cancelFocus() {
        cameraController.cancelFocus();
    }

    /**
     * With the swap flag, back and front IDs trade places (0 becomes 1 and 1 becomes 0); any other
     * ID passes through unchanged.
     */
    public final boolean openCameraInternal(int orientation, int cameraID) throws Throwable {
        if (ApolloHolder.isSwapCameraId()) {
            if (cameraID == Camera.CameraInfo.CAMERA_FACING_BACK) {
                cameraID = Camera.CameraInfo.CAMERA_FACING_FRONT;
            } else if (Camera.CameraInfo.CAMERA_FACING_FRONT == cameraID) {
                cameraID = Camera.CameraInfo.CAMERA_FACING_BACK;
            }
        }
        if (cameraController.openCamera(context, cameraID, false) != null) {
            // Sizing is skipped when the config fixes the layout; otherwise the controller's
            // layout for this orientation is used, with the tablet overrides below.
            if (!config.isFixedLayout()) {
                ViewGroup.LayoutParams layoutParams = cameraController.getLayoutParams(orientation);
                if (orientation == 1) {
                    // Only for OCR on a tablet in orientation 1: the preview view is forced to
                    // 1920×1080.
                    if (ApolloHolder.isTabletPreviewSizeEnabled() && BIZ_TYPE.TYPE_OCR == JalnoVel.getJalnoVelParam().bizType && DeviceUtils2.isTablet(context)) {
                        layoutParams.height = 1080;
                        layoutParams.width = 1920;
                    }
                }
                // Car-face on a tablet gets 1080×1440 in any orientation, and this is applied
                // after the OCR override.
                if (BIZ_TYPE.TYPE_CAR_FACE == JalnoVel.getJalnoVelParam().bizType
                        && ApolloHolder.isTabletPreviewSizeEnabled()
                        && DeviceUtils2.isTablet(context)) {
                    layoutParams.width = 1080;
                    layoutParams.height = 1440;
                }
                glSurfaceView.setLayoutParams(layoutParams);
            }
            config.setPreviewSize(cameraController.getPreviewSize());
            config.setOrientationTag(cameraController.getOrientationTag());
            // The encoder's boolean is simply orientation == 1.
            if (orientation == 1) {
                recorder = new VideoEncoder(config, glSurfaceView, true);
            } else {
                recorder = new VideoEncoder(config, glSurfaceView, false);
            }
            recorder.setCallback(this);
            glSurfaceView.onResume();
            tracker.trackEvent("Camera1", "success");
            return true;
        } else {
            tracker.trackEvent("Camera1", "fail");
            return false;
        }
    }

    /**
     * Same flow as openCameraInternal but passes true to openCamera, logs its arguments, and
     * applies neither the ID swap nor the tablet sizes.
     */
    public final boolean openGlobalFaceCamera(int orientation, int cameraID) throws Throwable {
        if (JalnoVel.shouldReportAlive()) {
            JalnoVel.getLogBuilder()
                    .append("->openCamera:")
                    .append("orientation=").appendInt(orientation)
                    .append(",cameraID=").appendInt(cameraID);
        }
        if (cameraController.openCamera(context, cameraID, true) != null) {
            if (!config.isFixedLayout()) {
                ViewGroup.LayoutParams layoutParams = cameraController.getLayoutParams(orientation);
                glSurfaceView.setLayoutParams(layoutParams);
            }
            config.setPreviewSize(cameraController.getPreviewSize());
            config.setOrientationTag(cameraController.getOrientationTag());
            if (orientation == 1) {
                recorder = new VideoEncoder(config, glSurfaceView, true);
            } else {
                recorder = new VideoEncoder(config, glSurfaceView, false);
            }
            recorder.setCallback(this);
            glSurfaceView.onResume();
            tracker.trackEvent("Camera1", "success");
            return true;
        } else {
            tracker.trackEvent("Camera1", "fail");
            return false;
        }
    }

    /**
     * Maps degrees to four buckets joined with the raw value: 30 gives "1_30", 100 gives "2_100",
     * 200 gives "-1_200", 300 gives "-2_300", 330 gives "1_330". Edges: 45 gives 1, 135 gives 2,
     * 225 gives -1, 315 gives -2.
     */
    public String getOrientationTag() {
        if (orientation < 0) {
            return null;
        }
        int oTag = 1;
        if (orientation > 45 && orientation <= 315) {
            if (orientation <= 135) {
                oTag = 2;
            } else if (orientation <= 225) {
                oTag = -1;
            } else {
                oTag = -2;
            }
        }
        return oTag + "_" + orientation;
    }

    public final void disableOrientationListener() {
        if (null != orientationListener) {
            try {
                orientationListener.disable();
            } catch (Throwable ignore) {
            }
        }
    }

    /**
     * Exclusive bounds, so 135 and 225 are not upside down even though 225 falls in the -1 tag
     * bucket.
     */
    public boolean isUpsideDown() {
        return 135 < orientation && orientation < 225;
    }

    public void setCallback(CameraCallback callback) {
        this.callback = callback;
    }

    /**
     * The name is the millisecond clock followed by a random 0–99 with no separator, for example
     * 123456 and 7 give "1234567"; the extension is passed to the encoder separately, and the
     * result of mkdirs is not checked.
     */
    public File createOutputFile(Context mContext) {
        File TEST_TMP_DIR =
                AppStorage.getSubDir(mContext, "AccessSecurityTempDir/" + config.getSubDir());
        if (!TEST_TMP_DIR.exists()) {
            TEST_TMP_DIR.mkdirs();
        }
        return new File(TEST_TMP_DIR,
                "" + System.currentTimeMillis() + new Random().nextInt(100));
    }

    /**
     * The encoder starts off the calling thread. recording becomes true only after startEncoding
     * and onRecordStarted return, so onDrawFrame begins feeding frames only then. Log mode changes
     * just the extension. If no camera was opened, recorder is null and the exception reaches
     * onRecordError.
     */
    public void prepareRecording() {
        try {
            outputFile = createOutputFile(context);
            tracker.trackState("Camera1", "0");
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (!config.isLogMode()) {
                            recorder.startEncoding(
                                    context,
                                    textureId,
                                    outputFile.getAbsolutePath(),
                                    config.getBitrate(),
                                    ".mp4");
                        } else {
                            recorder.startEncoding(
                                    context,
                                    textureId,
                                    outputFile.getAbsolutePath(),
                                    config.getBitrate(),
                                    ".log");
                        }
                        callback.onRecordStarted();
                        recording = true;
                    } catch (Exception e) {
                        callback.onRecordError(e);
                    }
                }
            }).start();
        } catch (Exception e) {
            callback.onRecordError(e);
        }
    }

    /**
     * Zeroing the preview size makes the next qualifying preview frame recompute it.
     */
    public final void resetState() {
        recording = false;
        frameCount = 0;
        previewWidth = 0;
        previewHeight = 0;
        outputFile = null;
    }

    public int getCameraType() {
        return cameraController != null ? cameraController.getDisplayRotation() : 0;
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        try {
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
            // The eye sits at z=-3 looking at the origin, which lies inside the 3-to-7 depth range
            // set in onSurfaceChanged.
            Matrix.setLookAtM(viewMatrix, 0, 0.0f, 0.0f, -3.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f);
            Matrix.multiplyMM(mvpMatrix, 0, projectionMatrix, 0, viewMatrix, 0);
            // updateTexImage must come first: it latches the newest camera frame, and
            // getTransformMatrix returns the transform for that frame.
            surfaceTexture.updateTexImage();
            float[] stMatrix = new float[16];
            surfaceTexture.getTransformMatrix(stMatrix);
            oesTexture.draw(stMatrix);
            try {
                synchronized (this) {
                    // Holds this object's monitor. With maxDuration 3000, the frame that stamps
                    // the start is not encoded, frames up to 3000 ms after it are encoded, and the
                    // first frame past 3000 ms calls stopRecording, which clears the flag so
                    // counting stops.
                    if (recording) {
                        if (frameCount == 0) {
                            startTime = System.currentTimeMillis();
                        } else if ((System.currentTimeMillis() - startTime) > maxDuration) {
                            stopRecording();
                        } else {
                            recorder.encodeFrame(stMatrix);
                        }
                        frameCount++;
                    }
                }
            } catch (Exception e) {
                callback.onRecordError(e);
            }
        } catch (Throwable ignore) {
            Logger2.logException(ignore);
        }
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        // Every camera frame leads to exactly one render request, because the surface renders only
        // when dirty.
        glSurfaceView.requestRender();
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (JalnoVel.shouldReportAlive()) {
            LogContext logContext = JalnoVel.getCurrentLogContext();
            if (logContext != null) {
                String tag = logContext.getTag();
                if (!TextUtils.isEmpty(tag)) {
                    JalnoVel.getLogBuilder().append("->onPreviewFrame:")
                            .append("frame=").appendInt(data != null ? data.hashCode() : 0)
                            .append(",tag=").append(tag);
                }
            }
        }
        // The callback sees every frame, including null or empty ones, before the empty check
        // below.
        callback.onPreviewFrame(data, camera);
        // 判空返回
        if (null == data || 0 == data.length) {
            return;
        }
        // A capture request is taken only when recording is off, or when recording is on and
        // detection is active; otherwise the flag stays set for a later frame.
        if (!config.isRecordEnabled()) {
            if (previewHeight == 0 || previewWidth == 0) {
                updatePreviewSize(config.getRotation());
            }
            if (captureRequested) {
                captureRequested = false;
                processFrame(data, config.getRotation());
            }
        }
        else {
            if (config.isRecordEnabled() && config.isDetecting()) {
                if (previewHeight == 0 || previewWidth == 0) {
                    updatePreviewSize(config.getRotation());
                }
                if (captureRequested) {
                    captureRequested = false;
                    processFrame(data, config.getRotation());
                }
            }
        }

    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
        // The near plane 3 and far plane 7 bracket the origin, seen from the eye at distance 3.
        Matrix.frustumM(projectionMatrix, 0, -1.0f, 1.0f, -1, 1, 3, 7);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
        setupTexture();
    }
}
