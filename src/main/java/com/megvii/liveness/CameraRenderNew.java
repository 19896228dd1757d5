package com.megvii.liveness;

/** The renderer of the second camera view (the distance screen's). */
public class CameraRenderNew extends CameraRender {
    public CameraRenderNew(Object a, Object b, RenderListener renderListener, CameraConfig frameCallback) {
        super(a, b, renderListener, frameCallback);
    }
}
