/*
 * Stand-in for the AoE bank-card OCR model's detection box (com.didi.aoe.bankocr, outside code):
 * label, confidence and the box in frame pixels.
 */
package com.didi.aoe.bankocr.model.pojo;

public class DetectInfo {
    private final int label;
    private final float conf;
    private final int xMin;
    private final int yMin;
    private final int xMax;
    private final int yMax;
    private final int frameWidth;

    public DetectInfo(int label, float conf, int xMin, int yMin, int xMax, int yMax, int frameWidth) {
        this.label = label;
        this.conf = conf;
        this.xMin = xMin;
        this.yMin = yMin;
        this.xMax = xMax;
        this.yMax = yMax;
        this.frameWidth = frameWidth;
    }

    public int getLabel() {
        return label;
    }

    public float getConf() {
        return conf;
    }

    public int getXMin() {
        return xMin;
    }

    public int getYMin() {
        return yMin;
    }

    public int getXMax() {
        return xMax;
    }

    public int getYMax() {
        return yMax;
    }

    /** The box is usable when it spans at least a quarter of the frame's width. */
    public boolean sizeVaild() {
        return (xMax - xMin) * 4 >= frameWidth;
    }
}
