/*
 * open picks a camera, opens it, binds it to the given SurfaceTexture and starts the preview with
 * the given callback; releaseResources undoes this. The cameraId and front values that open keeps
 * are what getCameraRotation and isFrontCamera answer from.
 */
package com.megvii.liveness;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.view.Surface;

/** The front camera of a detection: opened on a surface, its preview frames go to the callback. */
public class LivenessCamera {
    public Camera camera;
    public int cameraId = -1;
    public boolean front = true;

    public void open(SurfaceTexture surface, Camera.PreviewCallback callback) throws Exception {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            // The first camera is taken, then any front one replaces it: with back camera 0 and
            // front camera 1 the choice is 1, with front true.
            if (cameraId < 0 || info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                cameraId = i;
                front = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
            }
        }
        camera = Camera.open(cameraId);
        camera.setPreviewTexture(surface);
        camera.setPreviewCallback(callback);
        camera.startPreview();
    }

    /** The rotation of the camera image against the screen, in degrees. */
    public int getCameraRotation(Activity activity) {
        int degrees = 90 * new int[]{0, 1, 2, 3}[activity.getWindowManager().getDefaultDisplay().getRotation() & 3];
        Camera.CameraInfo info = new Camera.CameraInfo();
        if (cameraId < 0) {
            return (360 - degrees) % 360;
        }
        Camera.getCameraInfo(cameraId, info);
        // Example: front orientation 270 at display rotation 90 gives 0; back orientation 90 at
        // rotation 0 gives 90.
        return front ? (info.orientation + degrees) % 360 : (info.orientation - degrees + 360) % 360;
    }

    public boolean isFrontCamera() {
        return front;
    }

    public void releaseResources() {
        if (camera != null) {
            // Clearing the callback first stops frames during teardown; nulling the field makes a
            // repeated call do nothing.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }
}
