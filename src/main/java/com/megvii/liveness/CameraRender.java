/*
 * Renders the camera's external OES texture onto a quad that fills the view. onSurfaceCreated
 * builds the texture, shader program and SurfaceTexture, then gives the surface to the
 * RenderListener so the camera can stream into it. onSurfaceChanged sets the viewport, and
 * onDrawFrame latches the newest image and draws it with the current scale. updateFrame touches no
 * GL state: it only copies frame bytes and reports preview size changes.
 */
package com.megvii.liveness;

import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The GL renderer of a liveness camera view: it makes the camera's texture and SurfaceTexture,
 * hands the surface to the screen, and draws each camera image over the view (mirrored by the
 * scale when one is set).
 */
public class CameraRender implements GLSurfaceView.Renderer {
    /**
     * The vertex shader multiplies x and y by the scale uniform s. A zero component counts as 1,
     * so a renderer whose scale was never set draws unscaled, while a negative one flips the
     * image; for example, scaleX -1 mirrors it left to right.
     */
    private static final String VS = "attribute vec4 p;attribute vec2 t;uniform vec2 s;varying vec2 v;"
            + "void main(){gl_Position=vec4(p.x*(s.x==0.0?1.0:s.x),p.y*(s.y==0.0?1.0:s.y),0.0,1.0);v=t;}";
    private static final String FS = "#extension GL_OES_EGL_image_external : require\n"
            + "precision mediump float;uniform samplerExternalOES x;varying vec2 v;void main(){gl_FragColor=texture2D(x,v);}";
    /**
     * Four interleaved vertices of x, y, u, v are drawn as a triangle strip over the whole view. v
     * is flipped against y: the bottom vertices take v 1 and the top ones v 0.
     */
    private static final float[] QUAD = {-1, -1, 0, 1, 1, -1, 1, 1, -1, 1, 0, 0, 1, 1, 1, 0};

    public SurfaceTexture surfaceTexture;
    public RenderListener renderListener;
    public CameraConfig frameCallback;
    public Object callback;
    /**
     * Volatile so that a value set from another thread is seen by the next onDrawFrame; 0 means
     * unscaled.
     */
    public volatile float scaleX;
    public volatile float scaleY;
    public int previewWidth;
    public int previewHeight;
    /**
     * 0 before the surface exists, 1 once onSurfaceCreated has finished, and 2 after release.
     */
    public int renderState;
    /**
     * Not allocated in this class; updateFrame copies into it only once a caller has set it.
     */
    public byte[] frameBuffer;
    public final AtomicBoolean hasFrame = new AtomicBoolean();
    public int textureId;
    public int program;
    private FloatBuffer quad;

    /** The screen's surface, the sizes of the preview and the view. */
    public interface RenderListener {
        default void onSurfaceAvailable(SurfaceTexture surface) {
            onSurfaceTextureReady(surface);
        }

        default void onSurfaceTextureReady(SurfaceTexture surface) {
            onSurfaceAvailable(surface);
        }

        default void onPreviewSize(int width, int height) {
        }

        default void onViewSize(int width, int height) {
        }
    }

    public CameraRender(Object unused1, Object unused2, RenderListener renderListener, CameraConfig frameCallback) {
        this.renderListener = renderListener;
        this.frameCallback = frameCallback;
    }

    /** A camera frame (NV21) for the screen: kept, and its size given to the listener when it changes. */
    public void updateFrame(byte[] data, int width, int height, Object unused) {
        // A frame shorter than frameBuffer is skipped, and a longer one fills only the first
        // frameBuffer.length bytes. For example, a 460800-byte 640x480 NV21 frame copied into a
        // 460800-byte buffer is copied whole.
        if (data != null && frameBuffer != null && frameBuffer.length <= data.length) {
            System.arraycopy(data, 0, frameBuffer, 0, frameBuffer.length);
        }
        // The sizes start at 0, so the first frame always reports its size. After that, the
        // listener hears only changes, such as 640x480 followed by 1280x720.
        if (width != previewWidth || height != previewHeight) {
            previewWidth = width;
            previewHeight = height;
            if (renderListener != null) {
                renderListener.onPreviewSize(width, height);
            }
        }
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        int[] tex = new int[1];
        GLES20.glGenTextures(1, tex, 0);
        // The texture must exist before the SurfaceTexture, which streams into this texture id.
        textureId = tex[0];
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, shader(GLES20.GL_VERTEX_SHADER, VS));
        GLES20.glAttachShader(program, shader(GLES20.GL_FRAGMENT_SHADER, FS));
        GLES20.glLinkProgram(program);
        // A direct, native-order buffer lets GL read the vertex floats in place; the 16 floats
        // take 64 bytes.
        quad = ByteBuffer.allocateDirect(QUAD.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer().put(QUAD);
        surfaceTexture = new SurfaceTexture(textureId);
        // The listener hears of the surface only after the texture, program and quad are ready, so
        // frames that arrive can be drawn.
        renderState = 1;
        if (renderListener != null) {
            renderListener.onSurfaceAvailable(surfaceTexture);
        }
    }

    private static int shader(int type, String src) {
        int s = GLES20.glCreateShader(type);
        GLES20.glShaderSource(s, src);
        GLES20.glCompileShader(s);
        return s;
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
        if (renderListener != null) {
            // The view size goes to the listener after the viewport has been set to match it.
            renderListener.onViewSize(width, height);
        }
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        // The clear runs on every frame, so the view shows plain white until a surface exists.
        GLES20.glClearColor(1f, 1f, 1f, 1f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        if (surfaceTexture == null) {
            return;
        }
        // Latches the newest camera image into the texture; SurfaceTexture requires this on the
        // thread that owns the GL context.
        surfaceTexture.updateTexImage();
        GLES20.glUseProgram(program);
        int p = GLES20.glGetAttribLocation(program, "p");
        int t = GLES20.glGetAttribLocation(program, "t");
        // Both attributes read the same buffer with a 16-byte stride (4 floats). Moving the
        // position to 2 makes the texture pointer start at the first u.
        quad.position(0);
        GLES20.glVertexAttribPointer(p, 2, GLES20.GL_FLOAT, false, 16, quad);
        quad.position(2);
        GLES20.glVertexAttribPointer(t, 2, GLES20.GL_FLOAT, false, 16, quad);
        GLES20.glEnableVertexAttribArray(p);
        GLES20.glEnableVertexAttribArray(t);
        GLES20.glUniform2f(GLES20.glGetUniformLocation(program, "s"), scaleX, scaleY);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
        // The four strip vertices form the two triangles of the quad.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
    }

    /** On the GL thread: frees the texture and program. */
    public void release() {
        renderState = 2;
        // Ids are set to zero after deletion, so a second release deletes nothing.
        if (textureId != 0) {
            GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
            textureId = 0;
        }
        if (program != 0) {
            GLES20.glDeleteProgram(program);
            program = 0;
        }
    }
}
