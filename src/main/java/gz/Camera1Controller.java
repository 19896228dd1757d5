/*
 * Drives one legacy camera. openCamera releases any camera already held, opens the id, records its
 * info, sets the preview size that pickSize chooses and turns the display through uz.CameraUtils.
 * After that, callers attach a texture and a frame callback, and startPreviewNow reports the
 * outcome to the state listener. closeCamera undoes the open, and the getters read the results of
 * the last open.
 */
package gz;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.view.ViewGroup;
import android.view.WindowManager;

import java.io.IOException;
import java.util.List;

import se.CameraConfig;

/**
 * Opens a camera through the legacy Camera API, picks the supported preview size nearest the one
 * wanted, turns the preview for the screen and runs the preview into a texture.
 */
@SuppressWarnings("deprecation")
public class Camera1Controller {
    public interface CameraStateListener {
        void onCameraStarted();

        void onCameraError(Exception e);
    }

    public Context context;
    public CameraConfig.Settings settings;
    public CameraStateListener stateListener;
    public Camera camera;
    public int cameraIndex;
    /**
     * Filled in place by each openCamera; before the first open it holds CameraInfo's default
     * values.
     */
    public final Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
    public Camera.Size optimalSize;
    public int displayRotation;

    public Camera1Controller(Context context, CameraConfig.Settings settings) {
        this.context = context;
        this.settings = settings;
    }

    public void applyConfig(CameraConfig.Settings settings) {
        this.settings = settings;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setStateListener(CameraStateListener stateListener) {
        this.stateListener = stateListener;
    }

    /**
     * The camera of the id, its preview set to the size nearest the wanted one and turned for the
     * screen; null when it cannot be opened. The global face line passes true; it opens the same way.
     */
    public Camera openCamera(Context context, int cameraId, boolean globalFace) {
        // Releases whatever camera this controller still holds, so at most one is open through it.
        closeCamera();
        try {
            camera = Camera.open(cameraId);
            cameraIndex = cameraId;
            Camera.getCameraInfo(cameraId, cameraInfo);
            Camera.Parameters parameters = camera.getParameters();
            optimalSize = pickSize(parameters.getSupportedPreviewSizes());
            if (optimalSize != null) {
                parameters.setPreviewSize(optimalSize.width, optimalSize.height);
            }
            camera.setParameters(parameters);
            displayRotation = uz.CameraUtils.displayOrientation(
                    ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation(), cameraInfo);
            camera.setDisplayOrientation(displayRotation);
            return camera;
        } catch (RuntimeException e) {
            closeCamera();
            return null;
        }
    }

    /** The supported size whose aspect and area come nearest the wanted width x height. */
    private Camera.Size pickSize(List<Camera.Size> sizes) {
        if (sizes == null) {
            return null;
        }
        // The score is the aspect gap weighted ten times plus the area gap; the lowest score wins,
        // and the first size wins a tie. For a wanted 1280x720, 1920x1080 scores 0 + 1.25 = 1.25,
        // 960x540 scores 0 + 0.44 = 0.44 and wins, and 1280x960 scores 4.44 + 0.33 = 4.78. An
        // empty list returns null.
        Camera.Size best = null;
        double bestScore = Double.MAX_VALUE;
        double wantedRatio = (double) settings.width / settings.height;
        for (Camera.Size size : sizes) {
            double score = Math.abs((double) size.width / size.height - wantedRatio) * 10
                    + Math.abs((double) size.width * size.height / ((double) settings.width * settings.height) - 1);
            if (score < bestScore) {
                bestScore = score;
                best = size;
            }
        }
        return best;
    }

    /**
     * Needs an open camera, because these preview setters use the camera field unchecked. Call
     * them after openCamera returned non-null and before closeCamera.
     */
    public void setPreviewTexture(SurfaceTexture texture) throws IOException {
        camera.setPreviewTexture(texture);
    }

    public void setPreviewCallback(Camera.PreviewCallback callback) {
        camera.setPreviewCallback(callback);
    }

    public void startPreviewNow() {
        // With no camera, the NullPointerException is a RuntimeException too, so it also reaches
        // onCameraError. Without a listener, both outcomes are silent.
        try {
            camera.startPreview();
            if (stateListener != null) {
                stateListener.onCameraStarted();
            }
        } catch (RuntimeException e) {
            if (stateListener != null) {
                stateListener.onCameraError(e);
            }
        }
    }

    /**
     * Starts an autofocus run now rather than only storing the callback; the callback gets the
     * result, and nothing happens while closed.
     */
    public void setAutoFocusCallback(Camera.AutoFocusCallback callback) {
        if (camera != null) {
            camera.autoFocus(callback);
        }
    }

    public void cancelFocus() {
        if (camera != null) {
            camera.cancelAutoFocus();
        }
    }

    public void closeCamera() {
        if (camera != null) {
            // The preview callback is cleared before stopping, so no frame reaches it during
            // release. optimalSize, cameraIndex and displayRotation keep their last values after
            // closing.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    public boolean isClosed() {
        return camera == null;
    }

    public boolean isReady() {
        return camera != null;
    }

    public Camera getCamera() {
        return camera;
    }

    public Camera.CameraInfo getCameraInfo() {
        return cameraInfo;
    }

    public int getCameraFacing() {
        return cameraInfo.facing;
    }

    public int getCameraIndex() {
        return cameraIndex;
    }

    /** The size picked when the camera opened; null when the camera lists none. */
    public Camera.Size getOptimalSize() {
        return optimalSize;
    }

    /** The preview size the camera runs at. */
    public Camera.Size getPreviewSize() {
        // Asks the open camera for its current size. Once closed, it falls back to the size picked
        // at the last open, which can be null.
        return camera != null ? camera.getParameters().getPreviewSize() : optimalSize;
    }

    public int getWidth() {
        Camera.Size size = getPreviewSize();
        return size != null ? size.width : 0;
    }

    /** The camera sensor's orientation. */
    public int getOrientationTag() {
        return cameraInfo.orientation;
    }

    /** How far the preview is turned on the screen. */
    public int getDisplayRotation() {
        return displayRotation;
    }

    /**
     * The view size for the preview: orientation 1 (landscape) the camera's width x height, any
     * other the two sides swapped.
     */
    public ViewGroup.LayoutParams getLayoutParams(int orientation) {
        // Falls back to the wanted settings size when no preview size is known. A 1280x720 preview
        // gives 1280x720 for orientation 1 and 720x1280 for any other.
        Camera.Size size = getPreviewSize();
        int width = size != null ? size.width : settings.width;
        int height = size != null ? size.height : settings.height;
        return orientation == 1 ? new ViewGroup.LayoutParams(width, height) : new ViewGroup.LayoutParams(height, width);
    }
}
