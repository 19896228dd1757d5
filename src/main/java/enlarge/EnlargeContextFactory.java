/*
 * Supplies the GL surface view with EGL contexts: createContext builds a context that shares with
 * no other context, and destroyContext releases one. Both methods work only on the display, config
 * and context passed in, and neither keeps state between calls.
 */
package enlarge;

import com.didi.hawaii.mapsdkv2.view.GLSurfaceView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;

public final class EnlargeContextFactory implements GLSurfaceView.EGLContextFactory {
    public EnlargeContextFactory() {
    }

    @Override
    public EGLContext createContext(EGL10 egl, EGLDisplay display, EGLConfig eglConfig) {
        // EGL reads attributes as key/value pairs and stops at EGL_NONE, so the terminator must
        // stay last.
        int[] attrib_list = new int[]{12440, 3, EGL10.EGL_NONE};
        EGLContext context = egl.eglCreateContext(display, eglConfig, EGL10.EGL_NO_CONTEXT, attrib_list);
        if (context == EGL10.EGL_NO_CONTEXT) {
            new StringBuilder("eglCreateContext Error! eglGetError: ").append(egl.eglGetError());
        }

        // The result is returned even when creation failed, so the caller receives EGL_NO_CONTEXT
        // and must handle that case itself.
        return context;
    }

    @Override
    public void destroyContext(EGL10 egl, EGLDisplay display, EGLContext context) {
        // Any exception thrown while destroying is caught and not rethrown, so destroyContext
        // never throws to its caller.
        try {
            if (!egl.eglDestroyContext(display, context)) {
                new StringBuilder("eglDestroyContext Error! eglGetError: ").append(egl.eglGetError());
            }
        } catch (Exception e) {
            new StringBuilder(" Exception Message: ").append(e.getMessage());
        }

    }
}
