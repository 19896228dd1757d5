/*
 * Stand-in for the AoE bank-card OCR model's output for one frame (com.didi.aoe.bankocr, outside
 * code): the number box, the expiry box, the recognised text and where the frame image was kept.
 */
package com.didi.aoe.bankocr.model;

import com.didi.aoe.bankocr.model.pojo.DetectInfo;

public class CardInfo {
    private final DetectInfo numberDetectInfo;
    private final DetectInfo expiryDateDetectInfo;
    private final RecongnitionInfo recognitionInfo;
    private final String imageUri;

    public CardInfo(DetectInfo numberDetectInfo, DetectInfo expiryDateDetectInfo,
            RecongnitionInfo recognitionInfo, String imageUri) {
        this.numberDetectInfo = numberDetectInfo;
        this.expiryDateDetectInfo = expiryDateDetectInfo;
        this.recognitionInfo = recognitionInfo;
        this.imageUri = imageUri;
    }

    public DetectInfo getNumberDetectInfo() {
        return numberDetectInfo;
    }

    public DetectInfo getExpiryDateDetectInfo() {
        return expiryDateDetectInfo;
    }

    public RecongnitionInfo getRecognitionInfo() {
        return recognitionInfo;
    }

    public String getImageUri() {
        return imageUri;
    }

    @Override
    public String toString() {
        return "CardInfo{" + (recognitionInfo == null ? null : recognitionInfo.getCardNumber()) + "}";
    }
}
