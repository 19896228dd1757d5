/*
 * Counts the frames handed to updateFrame and skips drawing while the static stopped flag is set.
 */
package com.megvii.liveness;

/** The distance screen's renderer; once stopped, the camera image stays as it is. */
public class CameraRenderer extends CameraRenderNew {
    /**
     * Static, so stopping one instance stops drawing in every CameraRenderer of the process.
     */
    public static volatile boolean stopped;
    /**
     * This is the same AtomicBoolean as hasFrame, not a copy.
     */
    public final java.util.concurrent.atomic.AtomicBoolean frameReady = hasFrame;
    public int frameCount;

    /** The distance screen's side: its surface and frames. */
    public interface RendererCallback extends CameraRender.RenderListener, CameraConfig {
    }

    public CameraRenderer(Object unused1, Object unused2, RenderListener renderListener, CameraConfig frameCallback) {
        super(unused1, unused2, renderListener, frameCallback);
    }

    @Override
    public void updateFrame(byte[] data, int width, int height, Object unused) {
        // Counted before the parent's checks, so frames skipped for a null array or a short length
        // still count.
        frameCount++;
        super.updateFrame(data, width, height, unused);
    }

    @Override
    public void onDrawFrame(javax.microedition.khronos.opengles.GL10 gl) {
        if (!stopped) {
            super.onDrawFrame(gl);
        }
    }
}
