/*
 * Drives the legacy camera for card scanning and feeds its preview frames into OCR. bindPreview
 * opens the camera, creates the OcrProcessor once, queues a single callback buffer and, if the
 * surface is already there, starts the preview; otherwise the surface callbacks start or stop it.
 * Each preview frame is cropped to a centered three-quarter-width region, rotated 90 degrees,
 * scaled down and passed to processFrame, and then its buffer is returned to the camera.
 * Recognized card info comes back through onBankcardInfo, and autofocus is asked for again 500 ms
 * after each processed frame, throttled by the two focus timestamps.
 */
package preview;

import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import androidx.annotation.NonNull;

import ocr.OcrProcessor;
import b.ScanConfig;

import com.didi.aoe.ocr.BankcardInfo;
import com.didi.aoe.vision.AoeVision;
import com.didi.cardscan.view.CardOcrScanActivity;

import java.io.IOException;
import java.lang.ref.WeakReference;

public class CameraPreviewManager implements Camera.PreviewCallback, Camera.AutoFocusCallback,
        SurfaceHolder.Callback, OcrProcessor.ResultCallback {

    /**
     * Held weakly so the manager does not keep the activity alive; each use checks get() for null
     * first.
     */
    public WeakReference<CardOcrScanActivity> activityRef;

    public Camera camera;
    public boolean surfaceReady = false; // surface就绪，即可开启预览流

    public OcrProcessor processor;
    public boolean processing = false; // 是否处于舱读中
    public boolean firstFrame = true;  // 首次舱读，触发相机初始化完成

    public CameraPreviewManager(CardOcrScanActivity activity) {
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public void onBankcardInfo(@NonNull BankcardInfo bankcardInfo) {
        // The result is dropped if the activity is already gone.
        if (activityRef.get() != null) {
            activityRef.get().onBankcardRecognized(bankcardInfo);
        }
    }

    public class ResizeOption {

        public int width;
        public int height;

        @Override
        public String toString() {
            return "ResizeOption{" +
                    "width=" + width +
                    ", height=" + height +
                    '}';
        }
    }

    public class CropOption {
        public int width;
        public int height;
        public int x;
        public int y;

        @Override
        public String toString() {
            return "CropOption{" +
                    "width=" + width +
                    ", height=" + height +
                    ", x=" + x +
                    ", y=" + y +
                    '}';
        }
    }

    /**
     * Keeps the crop size unless both sides exceed the limit. In that case the longer side is
     * divided by shorter/limit and the shorter side is set to 400. Example: 540x720 with limit 350
     * gives height 720/(540/350f) = 466 and width 400.
     */
    public final ResizeOption computeResizeOption(int cropWidth, int cropHeight, int maxWidthHeight) {
        ResizeOption resizeOption = new ResizeOption();
        resizeOption.width = cropWidth;
        resizeOption.height = cropHeight;
        if (cropWidth > maxWidthHeight && cropHeight > maxWidthHeight) {
            if (cropWidth > cropHeight) {
                resizeOption.width = (int) (cropWidth / (cropHeight * 1.0f / maxWidthHeight));
                resizeOption.height = 400;
            } else {
                resizeOption.height = (int) (cropHeight / (cropWidth * 1.0f / maxWidthHeight));
                resizeOption.width = 400;
            }
        }
        return resizeOption;
    }

    /**
     * In landscape it takes the full height and a centered width of three quarters of that height,
     * so 1280x720 gives 540x720 at x=370, y=0. Otherwise it uses the whole frame.
     */
    public final CropOption computeCropOption(int width, int height) {
        CropOption cropOption = new CropOption();
        if (width > height) {
            cropOption.height = height;
            cropOption.width = height * 3 / 4;
            cropOption.x = (width - cropOption.width) / 2;
            cropOption.y = 0;
        } else {
            cropOption.height = height;
            cropOption.width = width;
            cropOption.x = 0;
            cropOption.y = 0;
        }
        return cropOption;
    }

    /**
     * This is the only buffer queued to the camera. It stays null until bindPreview allocates it
     * and is reset on close, so the next bind allocates it again.
     */
    public byte[] callbackBuffer;

    /**
     * Either part may already be absent; the camera is closed first, then the processor is
     * released.
     */
    public void release() {
        if (camera != null) {
            closeCamera();
        }
        if (processor != null) {
            processor.release();
        }
        callbackBuffer = null;
    }

    /**
     * Resets firstFrame so the next frame reports camera readiness again. If attaching the display
     * fails, the preview is not started, and errors from starting or focusing are only logged.
     */
    public final void startPreview(SurfaceHolder holder) {
        firstFrame = true;
        try {
            camera.setPreviewDisplay(holder);
        } catch (IOException e) {
            return;
        }
        try {
            camera.startPreview();
            camera.autoFocus(this);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    public void closeCamera() {
        if (camera != null) {
            try {
                camera.stopPreview();
                camera.setPreviewDisplay(null);
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            // The preview callback is cleared before release, and the field is nulled because a
            // released camera must not be used again.
            camera.setPreviewCallback(null);
            camera.release();
            callbackBuffer = null;
            camera = null;
        }
    }

    public long autoFocusRequestTime;
    public long focusDoneTime;

    /**
     * Focus counts as busy while the latest request is newer than the last completion; both start
     * at 0, so the first request goes through.
     */
    public final boolean isAutoFocusBusy() {
        return focusDoneTime < autoFocusRequestTime;
    }

    /**
     * Returns false when no camera could be opened or no processor exists. The buffer is queued
     * and the callback is set before any preview starts, and the preview starts here only if
     * surfaceCreated already marked the surface ready.
     */
    public boolean bindPreview(SurfaceHolder holder) {
        if (camera == null) {
            openCamera();
        }
        if (camera != null && processor != null) {
            processor.prepare();

            if (callbackBuffer == null) {
                // This is integer bytes per pixel: a 12-bit format such as NV21 gives 12/8 = 1, so
                // the buffer holds width*height*3 bytes.
                final int pixelBytes = ImageFormat.getBitsPerPixel(camera.getParameters().getPreviewFormat()) / 8;
                final int THREE_PIXEL_FACTOR = 3;
                callbackBuffer = new byte[CardOcrScanActivity.sDesiredPreviewWidth *
                        CardOcrScanActivity.sDesiredPreviewHeight *
                        pixelBytes * THREE_PIXEL_FACTOR];
                // With setPreviewCallbackWithBuffer, frames are delivered only while a queued
                // buffer is available.
                camera.addCallbackBuffer(callbackBuffer);
            }

            holder.addCallback(this);
            holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
            camera.setPreviewCallbackWithBuffer(this);

            if (surfaceReady) {
                startPreview(holder);
            }
            return true;
        }

        return false;
    }

    public void requestAutoFocus() {
        if (!isAutoFocusBusy()) {
            // Stamping the request time marks focus busy until onAutoFocus records a later
            // completion time.
            autoFocusRequestTime = System.currentTimeMillis();
            try {
                camera.autoFocus(this);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }

    public void openCamera() {
        // Focus timing and the first-frame flag are reset even when the camera is already open.
        autoFocusRequestTime = 0L;
        focusDoneTime = 0L;
        firstFrame = true;
        if (processor == null) {
            processor = new OcrProcessor(activityRef.get());
            processor.setResultCallback(this);
            processor.init(new ScanConfig.Builder()
                    .build());
        }
        // 防止多次启动
        if (camera != null) {
            return;
        }
        // Opens the first back-facing camera; it returns null when the device has none.
        camera = Camera.open();
        if (camera == null) {
            return;
        }
        // 转正摄像头预览方向
        setCameraOrientation(camera);
        Camera.Parameters parameters = camera.getParameters();
        parameters.setPreviewSize(CardOcrScanActivity.sDesiredPreviewWidth, CardOcrScanActivity.sDesiredPreviewHeight);
        camera.setParameters(parameters);
    }

    public final void setCameraOrientation(Camera camera) {
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        int defaultCameraId = 0;
        Camera.getCameraInfo(defaultCameraId, cameraInfo);
        // Reads the orientation of camera id 0 and folds it into the 0..359 range before applying
        // it to the display.
        int rotation = (cameraInfo.orientation + 360) % 360;
        camera.setDisplayOrientation(rotation);
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        focusDoneTime = System.currentTimeMillis();
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // 空数据直接丢弃
        if (data == null) {
            return;
        }
        // A frame that arrives while another is being processed is skipped, but its buffer is
        // handed back so delivery continues.
        if (processing) {
            if (camera != null) {
                camera.addCallbackBuffer(data);
            }
            return;
        }
        processing = true;
        // Only the first frame after opening or starting the preview notifies the activity.
        if (firstFrame && activityRef.get() != null) {
            firstFrame = false;
            activityRef.get().onCameraReady();
        }

        CropOption cropOption = computeCropOption(CardOcrScanActivity.sDesiredPreviewWidth, CardOcrScanActivity.sDesiredPreviewHeight);
        final int maxWidthHeight = 350;
        ResizeOption resizeOption = computeResizeOption(cropOption.width, cropOption.height, maxWidthHeight);

        // Crop coordinates refer to the full preview size, and the output has the resized
        // dimensions that are passed on to processFrame.
        byte[] resizedData = AoeVision.cropAndRotateThenResize(data, CardOcrScanActivity.sDesiredPreviewWidth,
                CardOcrScanActivity.sDesiredPreviewHeight,
                90,
                cropOption.x, cropOption.y,
                cropOption.width, cropOption.height,
                resizeOption.width, resizeOption.height);
        processor.processFrame(resizedData, resizeOption.width, resizeOption.height, 0);
        // Giving the buffer back lets the camera fill it with the next frame; the processing flag
        // is cleared only after this.
        if (camera != null) {
            camera.addCallbackBuffer(data);
        }
        processing = false;

        if (activityRef.get() != null) {
            // Schedules another focus attempt 500 ms later; requestAutoFocus ignores it while an
            // earlier focus is still running.
            activityRef.get().runDelayed(new Runnable() {
                @Override
                public void run() {
                    requestAutoFocus();
                }
            }, 500L);
        }

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // surfaceReady is set only when a camera exists, so a surface created before the camera
        // opened does not let bindPreview start the preview.
        if (camera != null) {
            surfaceReady = true;
            startPreview(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Stops the preview but keeps the camera open; release() closes it.
        if (null != camera) {
            try {
                camera.stopPreview();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        surfaceReady = false;
    }
}
