/*
 * Default do-nothing implementation of a detection view: attach stores the hosting activity and
 * callback, and findView looks up views through that activity. Every other setter is empty, and
 * every other getter returns false, zero or null. Subclasses override only the members they use,
 * so callers can invoke any method without checking the concrete type. attach must run before
 * findView, because the activity field starts out null.
 */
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
public abstract class DetectBaseView implements guide.GuideView {
    /**
     * Hosting activity; it is null until attach runs, and findView dereferences it.
     */
    public FragmentActivity activity;
    /**
     * Stored by attach; nothing in this class calls it.
     */
    public DetectCallback callback;

    public void attach(final FragmentActivity activity, final DetectCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * The generic return lets callers assign the result to the expected View subtype without a
     * cast, so a mismatched id type fails with ClassCastException at the call site. The lookup
     * throws NullPointerException if attach has not run.
     */
    public <T extends View> T findView(@IdRes final int id) {
        return this.activity.findViewById(id);
    }

    public void setLabels(final String title, final String message) {

    }

    public void setLabel(final String message) {

    }

    public void setVideoUri(final Uri videoUri) {

    }

    public void setImageUri(final Uri imageUri) {

    }

    public void setResultUri(final Uri resultUri) {

    }

    public void setResultText(final String resultText) {

    }

    public void setResultBitmap(final Bitmap resultBitmap) {

    }

    public void setOutputUri(final Uri outputUri) {

    }

    /**
     * Overrides the GuideView member but ignores the new configuration.
     */
    @Override
    public void onConfigurationChanged(final Configuration configuration) {

    }

    public void setVisible(final boolean visible) {

    }

    /**
     * Default queries report nothing showing, loading or enabled, with zero counts, so code
     * polling a non-overriding view sees an idle, empty state.
     */
    public boolean isShowing() {
        return false;
    }

    public boolean isLoading() {
        return false;
    }

    public int getMaxCount() {
        return 0;
    }

    public int getIndex() {
        return 0;
    }

    public int getCount() {
        return 0;
    }

    public boolean isEnabled() {
        return false;
    }

    public void setEnabled(final boolean enabled) {

    }

    public void setHeader(final String header) {

    }

    public void setFooter(final String footer) {

    }

    public void setBitmap(final Bitmap bitmap) {

    }

    public void setFullscreen(final boolean fullscreen) {

    }

    public void setCancelable(final boolean cancelable) {

    }

    public void setTag(final String tag) {

    }

    public void setTitle(final String title) {

    }

    public void setMessage(final String message) {

    }

    public void setSubtitle(final String subtitle) {

    }

    public void reset() {

    }

    public void setPreviewSize(final int[] previewSize) {

    }

    public void setSizes(final int[] sizes) {

    }

    public void setMode(final int mode) {

    }

    public void setMirror(final boolean mirror) {

    }

    public void setFlash(final boolean flash) {

    }

    public void setHint(final String hint) {

    }

    public void setFrontCamera(final boolean frontCamera) {

    }

    public void setClickable(final boolean clickable) {

    }

    public void setSaveEnabled(final boolean saveEnabled) {

    }

    public void setButtonEnabled(final boolean buttonEnabled) {

    }

    /**
     * Overrides GuideView with a fixed style of 0.
     */
    @Override
    public int getGuideStyle() {
        return 0;
    }

    public void setShowGuide(final boolean showGuide) {

    }

    public void setDescription(final String description) {

    }

    public void setRecording(final boolean recording) {

    }

    public void showTip(final String tip) {

    }

    public int getState() {
        return 0;
    }

    public int getMode() {
        return 0;
    }

    /**
     * Views and text default to null here, so callers must null-check unless a subclass overrides
     * these.
     */
    public GLSurfaceView getGlSurfaceView2() {
        return null;
    }

    public View getRootView() {
        return null;
    }

    public void animateTo(final int position, final Animator.AnimatorListener listener2) {

    }

    public String getText2() {
        return null;
    }

    /**
     * Empty like reset.
     */
    public void clear() {

    }
}
