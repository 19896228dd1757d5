/*
 * Runs a render thread that waits on a shared lock for three kinds of request: set up EGL for a
 * surface, draw a frame, or release. Callers on other threads call setEglContext first, then draw
 * or drawWithMvp once per camera frame, and release at the end. Each of these calls only records
 * the request and notifies; the thread does all EGL and GL work in run, so that work stays on one
 * thread. Draw requests that pile up between wakeups merge into one frame drawn with the latest
 * matrices.
 */
package com.didi.safety.jalnovel.mediacodec;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.view.Surface;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Draws the camera's external (OES) texture into an encoder's input surface on its own thread,
 * in an EGL context shared with the camera's GL thread: each draw request renders one frame with
 * the texture matrix and the MVP matrix given, then swaps the surface's buffers.
 */
public class RenderHandler implements Runnable {
    /**
     * The vertex shader places each corner with uMVPMatrix and passes on its texture coordinate
     * transformed by uTexMatrix, keeping xy; drawFrame fills the two uniforms from mvpMatrix and
     * texMatrix.
     */
    private static final String VERTEX = "uniform mat4 uMVPMatrix;uniform mat4 uTexMatrix;attribute vec4 aPosition;"
            + "attribute vec4 aTextureCoord;varying vec2 vTextureCoord;"
            + "void main(){gl_Position=uMVPMatrix*aPosition;vTextureCoord=(uTexMatrix*aTextureCoord).xy;}";
    /**
     * The fragment shader samples the external texture, which needs the image-external extension
     * and samplerExternalOES rather than sampler2D.
     */
    private static final String FRAGMENT = "#extension GL_OES_EGL_image_external : require\n"
            + "precision mediump float;uniform samplerExternalOES sTexture;varying vec2 vTextureCoord;"
            + "void main(){gl_FragColor=texture2D(sTexture,vTextureCoord);}";
    /**
     * A full-screen quad as four interleaved vertices of x, y, s, t (16 bytes each), in
     * triangle-strip order: bottom-left, bottom-right, top-left, top-right. drawFrame reads the
     * pairs with a 16-byte stride from float offsets 0 and 2.
     */
    private static final float[] QUAD = {-1, -1, 0, 0, 1, -1, 1, 0, -1, 1, 0, 1, 1, 1, 1, 1};

    /**
     * Guards the fields that callers write (matrices, surface setup, request flags); run waits on
     * it.
     */
    private final Object sync = new Object();
    /**
     * Latest matrices from callers, read by drawFrame. setEglContext resets both to identity, so a
     * draw with no mvp renders the quad unscaled.
     */
    private final float[] texMatrix = new float[16];
    private final float[] mvpMatrix = new float[16];
    private EGLContext sharedContext;
    private Surface surface;
    private int texId;
    private boolean recordable;
    private boolean requestSetEgl;
    private boolean requestRelease;
    /**
     * Counts draw requests since the thread last woke; run only compares it with zero and resets
     * it, so five quick draws make one frame.
     */
    private int requestDraw;
    /**
     * EGL objects used only on the render thread. EGL_NO_* means none yet: releaseEgl tests and
     * restores it, and run uses it to skip draws before setup.
     */
    private EGLDisplay display = EGL14.EGL_NO_DISPLAY;
    private EGLContext context = EGL14.EGL_NO_CONTEXT;
    private EGLSurface eglSurface = EGL14.EGL_NO_SURFACE;
    private int program;

    /**
     * The thread starts at once and blocks in run until the first request. It is a daemon, so a
     * handler never released does not keep the JVM alive.
     */
    public static RenderHandler create(String name) {
        RenderHandler handler = new RenderHandler();
        Thread thread = new Thread(handler, name);
        thread.setDaemon(true);
        thread.start();
        return handler;
    }

    /**
     * Queues a setup: run destroys any current EGL objects and builds new ones that share the
     * given context and draw into surface. Ignored once release was asked for. texId must be an
     * external texture of the shared context, because only the sharing makes it visible here.
     */
    public void setEglContext(EGLContext shared, int texId, Surface surface, boolean recordable) {
        synchronized (sync) {
            if (requestRelease) {
                return;
            }
            this.sharedContext = shared;
            this.texId = texId;
            this.surface = surface;
            this.recordable = recordable;
            Matrix.setIdentityM(texMatrix, 0);
            Matrix.setIdentityM(mvpMatrix, 0);
            requestSetEgl = true;
            sync.notifyAll();
        }
    }

    /**
     * Same as drawWithMvp with no mvp, so the last mvp given stays in use.
     */
    public void draw(float[] tex) {
        drawWithMvp(tex, null);
    }

    /**
     * A null argument keeps the matrix already held. A non-null one needs at least 16 floats, or
     * arraycopy throws.
     */
    public void drawWithMvp(float[] tex, float[] mvp) {
        synchronized (sync) {
            if (requestRelease) {
                return;
            }
            if (tex != null) {
                System.arraycopy(tex, 0, texMatrix, 0, 16);
            }
            if (mvp != null) {
                System.arraycopy(mvp, 0, mvpMatrix, 0, 16);
            }
            requestDraw++;
            sync.notifyAll();
        }
    }

    /**
     * Asks the thread to end. It leaves the loop at its next wakeup and frees EGL in run's
     * finally; later setEglContext and draw calls are dropped.
     */
    public void release() {
        synchronized (sync) {
            requestRelease = true;
            sync.notifyAll();
        }
    }

    @Override
    public void run() {
        try {
            while (true) {
                boolean setEgl;
                boolean drawNow;
                synchronized (sync) {
                    // Sleeps until some request is pending; the condition is tested again after
                    // each wakeup, so a spurious wakeup just waits again.
                    while (!requestRelease && !requestSetEgl && requestDraw == 0) {
                        sync.wait();
                    }
                    // Release wins over any pending setup and draws; they are dropped.
                    if (requestRelease) {
                        break;
                    }
                    // Takes and clears the requests under the lock, then does the slow EGL work
                    // outside it, so callers never wait for a frame.
                    setEgl = requestSetEgl;
                    requestSetEgl = false;
                    drawNow = requestDraw > 0;
                    requestDraw = 0;
                }
                // Releasing first lets a second setEglContext replace the surface: the old surface
                // and context are destroyed before the new ones are made.
                if (setEgl) {
                    releaseEgl();
                    initEgl();
                }
                // A draw that comes before any setup finds no surface and is dropped.
                if (drawNow && eglSurface != EGL14.EGL_NO_SURFACE) {
                    drawFrame();
                }
            }
        } catch (InterruptedException ignored) {
        } finally {
            // Runs on every exit, interruption included, so the context and surface are freed on
            // this thread, where they are current.
            releaseEgl();
        }
    }

    /**
     * Builds the display, config, context and window surface, makes them current on this thread,
     * and only then compiles and links the program, since GL calls need a current context. The
     * config asks for 8-bit RGB with ES 2. When recordable, one more key with value 1 is added;
     * otherwise EGL_NONE at that spot ends the list and the trailing 1 and EGL_NONE are not read.
     * Only the first matching config is taken, and the context version 2 matches the ES 2 shaders.
     */
    private void initEgl() {
        display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        int[] version = new int[2];
        EGL14.eglInitialize(display, version, 0, version, 1);
        int[] attribs = {EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8, EGL14.EGL_BLUE_SIZE, 8,
                EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT, recordable ? 0x3142 : EGL14.EGL_NONE, 1, EGL14.EGL_NONE};
        EGLConfig[] configs = new EGLConfig[1];
        int[] count = new int[1];
        EGL14.eglChooseConfig(display, attribs, 0, configs, 0, 1, count, 0);
        context = EGL14.eglCreateContext(display, configs[0], sharedContext,
                new int[]{EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE}, 0);
        eglSurface = EGL14.eglCreateWindowSurface(display, configs[0], surface, new int[]{EGL14.EGL_NONE}, 0);
        EGL14.eglMakeCurrent(display, eglSurface, eglSurface, context);
        program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, shader(GLES20.GL_VERTEX_SHADER, VERTEX));
        GLES20.glAttachShader(program, shader(GLES20.GL_FRAGMENT_SHADER, FRAGMENT));
        GLES20.glLinkProgram(program);
    }

    /**
     * Creates and compiles one shader and returns its id for glAttachShader.
     */
    private static int shader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        return shader;
    }

    /**
     * Renders the quad once with the held matrices and the external texture, then swaps buffers to
     * hand the frame to the surface's consumer.
     */
    private void drawFrame() {
        // A direct buffer in native byte order, which glVertexAttribPointer needs for client-side
        // arrays: 16 floats × 4 bytes = 64 bytes.
        FloatBuffer quad = ByteBuffer.allocateDirect(QUAD.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        quad.put(QUAD);
        GLES20.glUseProgram(program);
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "uMVPMatrix"), 1, false, mvpMatrix, 0);
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "uTexMatrix"), 1, false, texMatrix, 0);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, texId);
        int position = GLES20.glGetAttribLocation(program, "aPosition");
        int coord = GLES20.glGetAttribLocation(program, "aTextureCoord");
        // glVertexAttribPointer starts at the buffer's current position, so position 0 gives x, y
        // and position 2 gives s, t; the stride of 16 bytes (4 floats) steps to the next vertex.
        quad.position(0);
        GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 16, quad);
        quad.position(2);
        GLES20.glVertexAttribPointer(coord, 2, GLES20.GL_FLOAT, false, 16, quad);
        GLES20.glEnableVertexAttribArray(position);
        GLES20.glEnableVertexAttribArray(coord);
        // Four vertices as a strip make two triangles that cover the whole surface.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        EGL14.eglSwapBuffers(display, eglSurface);
    }

    /**
     * Unbinds the context before destroying the surface and context, then terminates the display.
     * The fields are reset to EGL_NO_* even when nothing was made, so a second call finds no
     * display and does nothing.
     */
    private void releaseEgl() {
        if (display != EGL14.EGL_NO_DISPLAY) {
            EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
            EGL14.eglDestroySurface(display, eglSurface);
            EGL14.eglDestroyContext(display, context);
            EGL14.eglTerminate(display);
        }
        display = EGL14.EGL_NO_DISPLAY;
        context = EGL14.EGL_NO_CONTEXT;
        eglSurface = EGL14.EGL_NO_SURFACE;
    }
}
