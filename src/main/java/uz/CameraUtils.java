/*
 * Checks which cameras exist and turns a legacy Camera's preview so it appears upright for the
 * current screen rotation. setCameraDisplayOrientation reads the display rotation,
 * applyDisplayOrientation looks up the camera's info, and displayOrientation computes the degrees.
 */
package uz;

import android.app.Activity;
import android.hardware.Camera;

public class CameraUtils {
    public static boolean hasBackCamera() {
        // Facing 0 is the back camera and 1 the front, as in Camera.CameraInfo.
        return hasCamera(0);
    }

    public static boolean hasFrontCamera() {
        return hasCamera(1);
    }

    public static void setCameraDisplayOrientation(Activity activity, int cameraId, Camera camera) {
        if (activity == null) {
            return;
        }
        applyDisplayOrientation(activity.getWindowManager().getDefaultDisplay().getRotation(), cameraId, camera);
    }

    public static boolean hasCamera(int facing) {
        try {
            int numberOfCameras = Camera.getNumberOfCameras();
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            for (int cameraIndex = 0; cameraIndex < numberOfCameras; cameraIndex++) {
                Camera.getCameraInfo(cameraIndex, cameraInfo);
                if (facing == cameraInfo.facing) {
                    return true;
                }
            }
        } catch (Throwable unused) {
        }
        // Also false when no camera exists or the camera service throws.
        return false;
    }

    public static void applyDisplayOrientation(int rotation, int cameraId, Camera camera) {
        if (camera == null) {
            return;
        }
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, cameraInfo);
        camera.setDisplayOrientation(displayOrientation(rotation, cameraInfo));
    }

    /** The turn that makes the camera's preview stand upright at the screen's rotation (Surface.ROTATION_*). */
    public static int displayOrientation(int rotation, Camera.CameraInfo cameraInfo) {
        // Rotation codes 1 to 3 map to 90, 180 and 270 degrees; 0 and any other value count as 0.
        int degrees = 0;
        if (rotation == 1) {
            degrees = 90;
        } else if (rotation == 2) {
            degrees = 180;
        } else if (rotation == 3) {
            degrees = 270;
        }
        int result;
        // Front cameras are mirrored, so the sum is inverted: sensor 270 at rotation 1 gives (360
        // - (270+90)%360)%360 = 0. For a back camera, sensor 90 at rotation 1 gives (90 - 90 +
        // 360)%360 = 0.
        if (cameraInfo.facing == 1) {
            result = (360 - ((cameraInfo.orientation + degrees) % 360)) % 360;
        } else {
            result = ((cameraInfo.orientation - degrees) + 360) % 360;
        }
        return result;
    }
}
