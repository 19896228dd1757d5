/*
 * Stand-in for the OCR capture SDK's detect strategy (com.didichuxing.security.ocr, outside code):
 * the hooks the SDK asks a card's strategy; the defaults take every frame as it is.
 */
package com.didichuxing.security.ocr;

import android.graphics.Bitmap;

import com.didichuxing.alphaonesdk.databean.DetectResultBean;

public abstract class DetectStrategy {
    public final DetectController controller;

    public DetectStrategy(DetectController controller) {
        this.controller = controller;
    }

    public int getStrategyType() { return 0; }
    public void playUploadSound() { }
    public void onRecognizeStart() { }
    public void onUploadStart() { }
    public void showAdjustTip() { }
    public void showDetectTip() { }
    public void startDetection() { }
    public boolean isAlgoModelDisabled() { return false; }
    public boolean isQualified(DetectResultBean result, int rows, int cols) { return true; }
    public boolean shouldSkip(DetectResultBean result, int rows, int cols, boolean needLocal) { return false; }
    public boolean isBetter(DetectResultBean result, DetectResultBean best) { return false; }
    public Bitmap cropBitmap(Bitmap bitmap, Bitmap nirBitmap, DetectResultBean result) { return bitmap; }
    public int getStateCode(DetectResultBean result, int rows, int cols) { return 0; }
    public String getTipText(DetectResultBean result, int rows, int cols) { return null; }
    public boolean collectGoodFrame(boolean success, DetectResultBean result, byte[] frame) { return false; }
    public DetectionManager.FrameData[] updateScreenCandidates(DetectionManager.FrameData[] candidates, DetectResultBean result, byte[] frame) { return candidates; }
    public boolean processDetectResult(DetectResultBean result, int w, int h, boolean relaxed) { return false; }
    public boolean isLowerQuality(DetectResultBean candidate, DetectResultBean reference) { return false; }
    public String getPromptMessage(DetectResultBean result, int w, int h) { return null; }
    public int getResultCode(DetectResultBean result, int w, int h) { return 0; }
    public int getFailCount() { return 0; }
    public int getReflectCount() { return 0; }
    public int getBlurCount() { return 0; }
    public Bitmap cropResultBitmap(Bitmap cached, Bitmap candidate, DetectResultBean result) { return candidate; }
    public boolean isDetectSuccess(DetectResultBean result, int w, int h) { return true; }
    public boolean shouldUseScreenModel(int screenFailCount) { return false; }
    public float getMaxLicenseScore() { return 0f; }
    public String getFailMessage() { return null; }
}
