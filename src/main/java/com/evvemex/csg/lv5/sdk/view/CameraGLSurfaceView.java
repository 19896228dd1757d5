/*
 * Draws camera preview frames with OpenGL ES 2 through a CameraRender that initRenderer creates
 * and must set up before any frame arrives. onPreviewFrame hands each frame to the renderer and
 * requests a redraw, while setScale, optionally fed from remote settings, adjusts its scale. On
 * pause or detach, releaseRenderer queues GL cleanup on the render thread and frees the preview
 * surface texture.
 */
package com.evvemex.csg.lv5.sdk.view;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

import com.megvii.liveness.AgreementPrefs;
import com.megvii.liveness.CameraConfig;
import com.megvii.liveness.CameraRender;
import com.megvii.liveness.ReleaseRendererTask;
import com.megvii.liveness.RemoteSettings;

public class CameraGLSurfaceView extends GLSurfaceView {
    public CameraRender cameraRender;
    public CameraConfig cameraConfig;
    public RenderCallback renderCallback = new RenderCallback() {
    };
    public Context appContext;
    public CameraRender.RenderListener renderListener;

    /**
     * The GL teardown is queued because GL objects must be freed on the render thread. The surface
     * texture is nulled after release, so when onPause and then onDetachedFromWindow both call
     * this, the second call skips it.
     */
    public final void releaseRenderer() {
        if (this.cameraRender != null) {
            queueEvent(new ReleaseRendererTask(this.cameraRender));
            this.cameraRender.previewWidth = 0;
            this.cameraRender.previewHeight = 0;
            if (this.cameraRender.surfaceTexture != null) {
                this.cameraRender.surfaceTexture.release();
                this.cameraRender.surfaceTexture = null;
            }
        }
    }

    public CameraGLSurfaceView(Context context) {
        super(context);
        this.appContext = context.getApplicationContext();
    }

    public CameraGLSurfaceView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.appContext = context.getApplicationContext();
    }

    public CameraRender getCameraRender() {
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

    public void initRenderer(CameraRender.RenderListener renderListener, CameraConfig cameraConfig) {
        this.renderListener = renderListener;
        this.cameraConfig = cameraConfig;
        this.cameraRender = new CameraRender(null, null, renderListener, this.cameraConfig);
        this.cameraRender.callback = this.renderCallback;
        // setEGLContextClientVersion must come before setRenderer, and setRenderMode needs a
        // renderer already set, so this order is required; mode 1 is continuous rendering.
        setPreserveEGLContextOnPause(true);
        setEGLContextClientVersion(2);
        setRenderer(this.cameraRender);
        setRenderMode(1);
        RemoteSettings settings = AgreementPrefs.getSettings(this.appContext);
        if (settings.customScaleEnabled) {
            setScale(settings.scaleX, settings.scaleY);
        }
    }

    /**
     * Requires initRenderer first, since cameraRender is used without a null check. The buffer is
     * sized for a 4:2:0 frame at 12 bits per pixel, so 640 by 480 gives 460800 bytes; frame data
     * reaches updateFrame only while renderState is below 2.
     */
    public void onPreviewFrame(byte[] data, int width, int height) {
        CameraRender cameraRender = this.cameraRender;
        if (data != null) {
            cameraRender.hasFrame.set(true);
        }
        cameraRender.frameBuffer = new byte[((width * height) * 3) / 2];
        if (cameraRender.renderState < 2) {
            cameraRender.updateFrame(data, width, height, null);
        }
        // the render callback belongs to this view, so the redraw is requested here
        requestRender();
    }

    @Override
    public void onPause() {
        super.onPause();
        releaseRenderer();
    }

    public interface RenderCallback {
    }
}
