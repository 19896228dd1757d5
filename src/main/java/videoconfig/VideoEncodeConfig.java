/*
 * Holds the settings for encoding one camera video. Every field is public and mutable, so callers
 * can write them directly or through the setters, which exist only for width and height. The
 * getters return their field as it is, with no range check and no check of how the values fit
 * together.
 */
package videoconfig;

/** How a camera video is encoded: its size, H.265 or H.264, bits per pixel, frame rate and the camera it comes from. */
public class VideoEncodeConfig {
    public int videoWidth;
    public int videoHeight;
    public boolean hevc;
    public float bitsPerPixel;
    public int frameRate;
    public boolean rotated;
    public boolean frontCamera;

    public boolean useHevc() {
        return hevc;
    }

    public float getBitsPerPixel() {
        return bitsPerPixel;
    }

    public int getFrameRate() {
        return frameRate;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public void setVideoWidth(int videoWidth) {
        this.videoWidth = videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public void setVideoHeight(int videoHeight) {
        this.videoHeight = videoHeight;
    }

    public boolean isRotated() {
        return rotated;
    }

    public boolean isFrontCamera() {
        return frontCamera;
    }
}
