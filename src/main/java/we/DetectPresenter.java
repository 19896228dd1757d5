/*
 * Base for detection presenters: subclasses must supply onDetectStart and onDetectEnd, while the
 * frame, result, pause and close hooks do nothing and the query methods return fixed defaults. The
 * only shared state is the BusinessManager given to setBusinessManager; report and getPreviewSize
 * both go through it, so it must be set before either is called.
 */
package we;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.didi.safety.onesdk.business.BusinessManager;
import com.didi.safety.onesdk.business.model.GuideResponseResult;
import com.didichuxing.alphaonesdk.databean.DetectModel;
import com.didichuxing.alphaonesdk.databean.DetectResultBean;

import org.json.JSONObject;

import result.ResultCode;

public abstract class DetectPresenter {
    public BusinessManager businessManager;
    /**
     * getPreviewSize returns these arrays themselves, so a caller that edits one changes the size
     * for later calls too.
     */
    public int[] verticalPreviewSize = new int[]{640, 480};
    public int[] horizontalPreviewSize = new int[]{1280, 720};

    public abstract void onDetectStart();

    public abstract void onDetectEnd();

    public void onFrame(Bitmap data) {
    }

    public boolean isPaused() {
        return false;
    }

    public boolean hasFallback() {
        return false;
    }

    public void onPause() {
    }

    public void onDetectResult(@NonNull DetectResultBean result, byte[] image, int width, int height) {
    }

    public void report(ResultCode code, JSONObject attach) {
        businessManager.reportResult(code, attach);
    }

    public int getMode() {
        return 0;
    }

    public int[] getPreviewSize() {
        // Orientation is read from the detect config on every call, so a vertical config yields
        // the 640, 480 pair.
        if (businessManager.getDetectConfig().isVertical()) {
            return verticalPreviewSize;
        } else {
            return horizontalPreviewSize;
        }
    }

    public void onClose() {
    }

    public Bitmap getBitmap() {
        return null;
    }

    public DetectModel[] getDetectModels() {
        return null;
    }

    public float getScale() {
        return 0f;
    }

    public BusinessManager getBusinessManager() {
        return businessManager;
    }

    public boolean isBlockingFrames() {
        return false;
    }

    public boolean isSilent() {
        return false;
    }

    public void setBusinessManager(BusinessManager businessManager) {
        this.businessManager = businessManager;
    }

    public int getRotation() {
        return 0;
    }

    public boolean isMirrored() {
        return false;
    }

    /**
     * Unlike the other boolean defaults, flipping is on unless a subclass turns it off.
     */
    public boolean shouldFlip() {
        return true;
    }

    public int getCardType(GuideResponseResult.Card info) {
        return -1;
    }

    public Bitmap getPreviewBitmap() {
        return null;
    }
}
