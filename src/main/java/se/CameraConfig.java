/*
 * The capture code fills this through public fields before the camera opens and reads it back
 * through getters. The two setters write the inherited VideoEncodeConfig fields once the camera is
 * known. The defaults ask for the front camera, a 1280x720 preview and an empty sub-directory.
 */
package se;

import android.content.Context;
import android.hardware.Camera;

import videoconfig.VideoEncodeConfig;

/**
 * One capture's camera set-up: the camera asked for, the screen rotation, the preview size wanted,
 * whether frames are recorded and where; once the camera is open it also holds the preview size
 * (the video size) and the camera's orientation.
 */
@SuppressWarnings("deprecation")
public class CameraConfig extends VideoEncodeConfig {
    /** The preview the controller asks the camera for. */
    public static class Settings {
        /**
         * This is only the requested size; the size the camera really delivers arrives later
         * through setPreviewSize.
         */
        public int width = 1280;
        public int height = 720;
    }

    public Context context;
    public Settings settings = new Settings();
    public int rotation;
    /**
     * isFrontCamera compares against this id, so any other id counts as not front.
     */
    public int cameraId = Camera.CameraInfo.CAMERA_FACING_FRONT;
    public boolean fixedLayout;
    public String subDir = "";
    public boolean logMode;
    public int bitrate;
    public boolean recordEnabled;
    public boolean detecting;
    public int orientationTag;

    public Context getContext() {
        return context;
    }

    public Settings getSettings() {
        return settings;
    }

    public int getRotation() {
        return rotation;
    }

    public int getCameraId() {
        return cameraId;
    }

    @Override
    public boolean isFrontCamera() {
        return cameraId == Camera.CameraInfo.CAMERA_FACING_FRONT;
    }

    public boolean isFixedLayout() {
        return fixedLayout;
    }

    /** The video is encoded at the camera's preview size. */
    public void setPreviewSize(Camera.Size size) {
        // A null size leaves videoWidth and videoHeight as they were.
        if (size != null) {
            videoWidth = size.width;
            videoHeight = size.height;
        }
    }

    /** The camera's sensor orientation; a turned sensor (90 or 270) turns the video. */
    public void setOrientationTag(int orientationTag) {
        this.orientationTag = orientationTag;
        // A tag of 0 or 180 gives false, and 90 or 270 gives true. -90 % 180 is -90, which is also
        // true.
        rotated = orientationTag % 180 != 0;
    }

    public String getSubDir() {
        return subDir;
    }

    public boolean isLogMode() {
        return logMode;
    }

    public int getBitrate() {
        return bitrate;
    }

    public boolean isRecordEnabled() {
        return recordEnabled;
    }

    public boolean isDetecting() {
        return detecting;
    }
}
