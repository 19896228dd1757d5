/*
 * Hosts a CameraRenderNew in a GLSurfaceView and handles its scale and teardown the same way as
 * CameraGLSurfaceView, but no method here creates the renderer or sets up the GL context, so
 * setScale and releaseRenderer do nothing while cameraRender is null.
 */
package com.evvemex.csg.lv5.sdk.view;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

import com.megvii.liveness.CameraConfig;
import com.megvii.liveness.CameraRenderNew;
import com.megvii.liveness.ReleaseRendererNewTask;

public class CameraGLSurfaceViewNew extends GLSurfaceView {
    public CameraRenderNew cameraRender;
    public CameraConfig cameraConfig;
    public RenderCallbackNew renderCallback = new RenderCallbackNew() {
    };
    public Context appContext;
    public CameraRenderNew.RenderListener renderListener;
    public CameraRenderNew.RenderListener surfaceCallback;
    public CameraConfig previewCallback;
    public com.megvii.liveness.CameraRenderer renderer;

    /**
     * GL teardown is queued to the render thread, while the surface texture is released on the
     * calling thread and nulled so a later call from onPause or onDetachedFromWindow skips it.
     */
    public final void releaseRenderer() {
        if (this.cameraRender != null) {
            queueEvent(new ReleaseRendererNewTask(this.cameraRender));
            this.cameraRender.previewWidth = 0;
            this.cameraRender.previewHeight = 0;
            if (this.cameraRender.surfaceTexture != null) {
                this.cameraRender.surfaceTexture.release();
                this.cameraRender.surfaceTexture = null;
            }
        }
    }

    public CameraGLSurfaceViewNew(Context context) {
        super(context);
        this.appContext = context.getApplicationContext();
    }

    public CameraGLSurfaceViewNew(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.appContext = context.getApplicationContext();
    }

    public CameraRenderNew getCameraRender() {
        return this.cameraRender;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        releaseRenderer();
    }

    public void setScale(float scaleX, float scaleY) {
        if (this.cameraRender != null) {
            this.cameraRender.scaleX = scaleX;
            this.cameraRender.scaleY = scaleY;
        }
    }

    /**
     * Pausing releases the renderer just as detaching does, so either path frees the texture.
     */
    @Override
    public void onPause() {
        super.onPause();
        releaseRenderer();
    }

    public interface RenderCallbackNew {
    }
}
