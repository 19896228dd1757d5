package com.megvii.liveness;

/** The distance screen's renderer; once stopped, the camera image stays as it is. */
public class CameraRenderer extends CameraRenderNew {
    public static volatile boolean stopped;

    /** The distance screen's side: its surface and frames. */
    public interface RendererCallback extends CameraRender.RenderListener, CameraConfig {
    }

    public CameraRenderer(Object a, Object b, RenderListener renderListener, CameraConfig frameCallback) {
        super(a, b, renderListener, frameCallback);
    }

    @Override
    public void onDrawFrame(javax.microedition.khronos.opengles.GL10 gl) {
        if (!stopped) {
            super.onDrawFrame(gl);
        }
    }
}
