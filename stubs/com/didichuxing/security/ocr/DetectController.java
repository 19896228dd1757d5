/*
 * Stand-in for the OCR capture SDK's detect controller (com.didichuxing.security.ocr, outside code):
 * the capture page as a strategy sees it. It keeps the config, the sounds, tips and toasts it is
 * asked for and the best frame handed to it; the detect rect is the frame less a 5% margin, the
 * distance score the share of the frame the box covers.
 */
package com.didichuxing.security.ocr;

import com.didichuxing.alphaonesdk.databean.DetectResultBean;

import java.util.ArrayList;
import java.util.List;

public class DetectController {
    public final Config config = new Config();
    public final List<String> sounds = new ArrayList<>();
    public String tip;
    public String toast;
    public DetectResultBean bestResult;
    public byte[] bestFrame;

    /** The card's capture settings as the server gave them. */
    public static class Config {
        public int algoType;
        public boolean algoModelSwitch = true;
        public boolean screenModelSwitch;
        public float screenLicenseScore;
        public float toFarScore;
        public float toCloseScore;
        public float reflectiveScore;
        public float blurThreshold;
        public float dectConf;
        public String cardImgDesc;
    }

    public DetectController getSession() {
        return this;
    }

    public DetectController getBusinessManager() {
        return this;
    }

    public Config getConfig() {
        return config;
    }

    public void playSound(String name) {
        sounds.add(name);
    }

    public void playVoice(String name) {
        sounds.add(name);
    }

    public void showTip(String text, int duration) {
        tip = text;
    }

    public void showToast(String text, int duration) {
        toast = text;
    }

    public void onBestFrameSelected(DetectResultBean result, byte[] frame) {
        bestResult = result;
        bestFrame = frame;
    }

    public boolean isInDetectRect(int w, int h, float x1, float y1, float x2, float y2) {
        return x1 >= w * 0.05f && y1 >= h * 0.05f && x2 <= w * 0.95f && y2 <= h * 0.95f;
    }

    public boolean isInDetectArea(int rows, int cols, float x1, float y1, float x2, float y2) {
        return isInDetectRect(cols, rows, x1, y1, x2, y2);
    }

    public float getDistanceScore(int w, int h, float x1, float y1, float x2, float y2) {
        return (x2 - x1) * (y2 - y1) / ((float) w * h);
    }
}
