/*
 * Contract for a preview: takes an EGL surface texture, exposes its View, and handles lifecycle
 * and transforms.
 */
package preview;

import android.graphics.Matrix;
import android.view.View;

import egl.EglSurfaceTexture;

public interface PreviewView {

    void setPreviewDisplay(EglSurfaceTexture eglSurfaceTexture);

    View getView();

    void onResume();

    void onPause();

    void setTransform(Matrix matrix);
}
