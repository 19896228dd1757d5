/*
 * Adds nothing to CameraRender; the constructor passes all four arguments on unchanged.
 */
package com.megvii.liveness;

/** The renderer of the second camera view (the distance screen's). */
public class CameraRenderNew extends CameraRender {
    public CameraRenderNew(Object unused1, Object unused2, RenderListener renderListener, CameraConfig frameCallback) {
        super(unused1, unused2, renderListener, frameCallback);
    }
}
