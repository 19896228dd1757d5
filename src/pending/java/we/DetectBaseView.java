package we;

import android.animation.Animator;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.fragment.app.FragmentActivity;

/**
 * No-op base implementation of {@link DetectView}; subclasses override only what they need.
 */
public abstract class DetectBaseView implements DetectView {
    /**
     * Public and non-final, so a subclass or caller can replace it after attach.
     */
    public FragmentActivity activity;
    public DetectCallback callback;

    /**
     * Must run before findView; both fields stay null until then, and a second call replaces them.
     */
    public void attach(final FragmentActivity activity, final DetectCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public <T extends View> T findView(@IdRes final int id) {
        // Throws NullPointerException if attach has not been called first, since activity is only
        // set there.
        return this.activity.findViewById(id);
    }

    /**
     * All setters here ignore their argument, so a value set on this base class is lost unless
     * overridden.
     */
    @Override
    public void setLabels(final String title, final String message) {

    }

    @Override
    public void setLabel(final String message) {

    }

    @Override
    public void setVideoUri(final Uri videoUri) {

    }

    @Override
    public void setImageUri(final Uri imageUri) {

    }

    @Override
    public void setResultUri(final Uri resultUri) {

    }

    @Override
    public void setResultText(final String resultText) {

    }

    @Override
    public void setResultBitmap(final Bitmap resultBitmap) {

    }

    @Override
    public void setOutputUri(final Uri outputUri) {

    }

    @Override
    public void onConfigurationChanged(final Configuration configuration) {

    }

    @Override
    public void setVisible(final boolean visible) {

    }

    @Override
    public boolean isShowing() {
        // False by default, so a caller sees the view as neither showing nor loading.
        return false;
    }

    @Override
    public boolean isLoading() {
        return false;
    }

    /**
     * Every counter and index defaults to zero, so a caller that loops up to this value does
     * nothing until it is overridden.
     */
    @Override
    public int getMaxCount() {
        return 0;
    }

    @Override
    public int getIndex() {
        return 0;
    }

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public boolean isEnabled() {
        // Reports disabled by default, whatever value setEnabled was given, because that setter
        // stores nothing.
        return false;
    }

    @Override
    public void setEnabled(final boolean enabled) {

    }

    @Override
    public void setHeader(final String header) {

    }

    @Override
    public void setFooter(final String footer) {

    }

    @Override
    public void setBitmap(final Bitmap bitmap) {

    }

    @Override
    public void setFullscreen(final boolean fullscreen) {

    }

    @Override
    public void setCancelable(final boolean cancelable) {

    }

    @Override
    public void setTag(final String tag) {

    }

    @Override
    public void setTitle(final String title) {

    }

    @Override
    public void setMessage(final String message) {

    }

    @Override
    public void setSubtitle(final String subtitle) {

    }

    @Override
    public void reset() {

    }

    @Override
    public void setPreviewSize(final int[] previewSize) {

    }

    @Override
    public void setSizes(final int[] sizes) {

    }

    @Override
    public void setMode(final int mode) {

    }

    @Override
    public void setMirror(final boolean mirror) {

    }

    @Override
    public void setFlash(final boolean flash) {

    }

    @Override
    public void setHint(final String hint) {

    }

    @Override
    public void setFrontCamera(final boolean frontCamera) {

    }

    @Override
    public void setClickable(final boolean clickable) {

    }

    @Override
    public void setSaveEnabled(final boolean saveEnabled) {

    }

    @Override
    public void setButtonEnabled(final boolean buttonEnabled) {

    }

    @Override
    public int getGuideStyle() {
        return 0;
    }

    @Override
    public void setShowGuide(final boolean showGuide) {

    }

    @Override
    public void setDescription(final String description) {

    }

    @Override
    public void setRecording(final boolean recording) {

    }

    @Override
    public void showTip(final String tip) {

    }

    @Override
    public int getState() {
        return 0;
    }

    @Override
    public int getMode() {
        return 0;
    }

    @Override
    public GLSurfaceView getGlSurfaceView2() {
        // Returns null, so callers need a null check unless a subclass overrides this.
        return null;
    }

    @Override
    public View getRootView() {
        // Null by default; a subclass that has a layout should return its root here.
        return null;
    }

    @Override
    public void animateTo(final int position, final Animator.AnimatorListener listener2) {

    }

    @Override
    public String getText2() {
        // Null by default, not an empty string.
        return null;
    }

    @Override
    public void clear() {

    }
}
