/*
 * Gives capture pages a base view that keeps a Presenter, to which a page routes its taps, and
 * defaults every view hook to a no-op or to 0, false or null. setViewColor forwards to
 * applyViewColor, so a subclass changes colouring by overriding applyViewColor alone. The
 * presenter field stays null until setPresenter is called.
 */
package detect;

import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;

import com.didi.safety.onesdk.business.model.GuideResponseResult;

/**
 * A capture page's view driven by a presenter: the page's taps go to the presenter's actions; the
 * capture, scan, tip, fallback and upload members do nothing here (a page overrides what it has).
 */
public abstract class BaseDetectView extends we.DetectBaseView {
    /** What a capture page's taps ask of its presenter. */
    public interface Presenter {
        void toggleFlashlight();

        void toggleVolume();

        void onShootRequireClicked();

        void onDetectAreaClicked();

        void confirmUpload();

        void recapture();

        void closeBigUploadImage();

        void quit();

        void enterFallbackMode();

        void onFallbackClicked();

        void takePicture();
    }

    public Presenter presenter;

    /** The page's colours are what applyViewColor sets. */
    @Override
    public void setViewColor(GuideResponseResult.ViewColor viewColor) {
        applyViewColor(viewColor);
    }

    public void setPresenter(Presenter presenter) {
        this.presenter = presenter;
    }

    public void setCapturing(boolean capturing) {
    }

    public int getPreviewWidth() {
        return 0;
    }

    /**
     * outPt is an out-parameter that a subclass fills; this default leaves the array untouched, so
     * a caller sees whatever it already held.
     */
    public void getDetectAreaLocation(int[] outPt) {
    }

    public void setTip(String text) {
    }

    public void setSceneParam(String sceneParam) {
    }

    public int getPreviewHeight() {
        return 0;
    }

    public void animateScan(int duration) {
    }

    /**
     * Null by default, so a caller has to check the result before using it on pages that keep this
     * default.
     */
    public GLSurfaceView getGlSurfaceView() {
        return null;
    }

    /**
     * Both isNotCapturing and isCapturing return false here, so they are not each other's negation
     * unless a subclass overrides both.
     */
    public boolean isNotCapturing() {
        return false;
    }

    public boolean isCapturing() {
        return false;
    }

    public void showFallback() {
    }

    public void setSourceParam(String source) {
    }

    public void setFallbackDetail(String detailText) {
    }

    public void loadOutlineImage(String imageUrl) {
    }

    public void applyViewColor(GuideResponseResult.ViewColor color) {
    }

    public void setVolumeVisible(boolean visible) {
    }

    public void setParams(String param1, String param2) {
    }

    public void setBigUploadVisible(boolean visible) {
    }

    public void setBigUploadBitmap(Bitmap bitmap) {
    }

    public void setAnimating(boolean animating) {
    }

    public void stopScan() {
    }

    public void setUploadBitmap(Bitmap bitmap) {
    }

    public int getDetectLayoutId() {
        return 0;
    }

    public void loadRectImage(String imageUrl) {
    }
}
