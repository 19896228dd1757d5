package we;

import android.animation.Animator;
import android.graphics.Bitmap;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.view.View;

/**
 * View contract that a presenter drives during detection, extending the guide view.
 */
public interface DetectView extends guide.GuideView {
    void setProgressVisible(boolean visible);

    void setTexts(String text1, String text2);

    void setMessage(String message);

    void setImageUri(Uri uri);

    void setTitle(String label);

    void setButtonText(String label);

    void setButtonEnabled(boolean enabled);

    void setDescription(String text);

    void setPreviewBitmap(Bitmap bitmap);

    void setVideoUri(Uri uri);

    void setAudioUri(Uri uri);

    void setResultUri(Uri uri);

    void setRecording(boolean recording);

    void setResultText(String text);

    void setLabel(String text);

    void reset();

    /**
     * Upper bound used by the view for counting, supplied by the implementation.
     */
    int getMaxCount();

    void setNote(String note);

    void clear();

    String getText();

    void setAnimating(boolean animating);

    int getCode();

    void setError(String error);

    void setBitmap(Bitmap bitmap);

    void setClickable(boolean enabled);

    void setLoading(boolean loading);

    View getRootView();

    void setFullscreen(boolean fullscreen);

    void setSaveEnabled(boolean enabled);

    /**
     * Codes are interpreted by the implementation and should match the values the presenter passes
     * in.
     */
    void setState(int state);

    int getIndex();

    void setVisible(boolean visible);

    int getState();

    void setCancelable(boolean cancelable);

    void setHint(String hint);

    void showTip(String tip);

    void setSubtitle(String text);

    int getStyle();

    /**
     * The listener receives the animation lifecycle, so callers can continue once the transition
     * to code finishes.
     */
    void animateTo(int code, Animator.AnimatorListener listener);

    boolean isShowing();

    boolean isPreviewing();

    /**
     * Expects a two-element width and height array, matching DetectPresenter.getPreviewSize.
     */
    void setPreviewSize(int[] size);

    boolean isFlipped();

    void setCaptureEnabled(boolean enabled);

    void setCameraEnabled(boolean enabled);

    void setOutputSize(int[] size);

    /**
     * Surface that camera frames are rendered on, and may differ from the root view.
     */
    GLSurfaceView getGlSurfaceView();
}
