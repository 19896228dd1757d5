/*
 * Creates the OES texture that a camera preview is drawn into, with the parameters external
 * textures accept.
 */
package uz;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;

/** GL set-up shared by the camera renderers. */
public final class GlHelper {
    private GlHelper() {
    }

    /** A new external (OES) texture for a camera preview, linear filtered, clamped; the GL context must be current. */
    public static int createOesTexture() {
        int[] tex = new int[1];
        GLES20.glGenTextures(1, tex, 0);
        // The texture is left bound to the external target when this method returns.
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, tex[0]);
        // External textures accept only nearest or linear filtering and clamp-to-edge wrapping, so
        // these settings are used.
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        return tex[0];
    }
}
