/*
 * Pairs a GL texture name with a SurfaceTexture created on it; release frees only the
 * SurfaceTexture, not the GL texture.
 */
package egl;

import android.graphics.SurfaceTexture;

/** A camera SurfaceTexture on a GL texture, as a preview view is fed from it. */
public class EglSurfaceTexture {
    public final int textureId;
    public final SurfaceTexture surfaceTexture;

    public EglSurfaceTexture(int textureId) {
        this.textureId = textureId;
        this.surfaceTexture = new SurfaceTexture(textureId);
    }

    public void release() {
        surfaceTexture.release();
    }
}
