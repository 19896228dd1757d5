/*
 * Stand-in for the AoE native bank-card OCR engine and its two models (com.didi.aoe, outside code).
 * It reads the NV21 frame's luma plane: the card number box is the box around the dark (below 128)
 * pixels, its confidence the share of dark pixels in the box; along the box's middle row each run
 * of dark pixels is one printed digit, read from its grey level (level / 12).
 */
package com.didi.aoe.ocr;

import android.content.Context;

import com.didi.aoe.bankocr.model.CardInfo;
import com.didi.aoe.bankocr.model.RecongnitionInfo;
import com.didi.aoe.bankocr.model.pojo.DetectInfo;
import com.didi.aoe.model.VisionImage;

public class BankcardOcrEngine {
    private final String detectModel;
    private final String recognitionModel;

    public BankcardOcrEngine(Context context, String detectModel, String recognitionModel) {
        this.detectModel = detectModel;
        this.recognitionModel = recognitionModel;
    }

    public boolean isLoaded() {
        return detectModel != null && recognitionModel != null;
    }

    /** The card read from the frame, or null when the frame shows nothing dark. */
    public CardInfo run(VisionImage image) {
        byte[] y = image.getData();
        int w = image.getWidth();
        int h = image.getHeight();
        int xMin = w, yMin = h, xMax = -1, yMax = -1, dark = 0;
        for (int r = 0; r < h; r++) {
            for (int c = 0; c < w; c++) {
                if ((y[r * w + c] & 0xff) < 128) {
                    dark++;
                    xMin = Math.min(xMin, c);
                    xMax = Math.max(xMax, c);
                    yMin = Math.min(yMin, r);
                    yMax = Math.max(yMax, r);
                }
            }
        }
        if (xMax < 0) {
            return null;
        }
        float conf = dark / (float) ((xMax - xMin + 1) * (yMax - yMin + 1));
        DetectInfo box = new DetectInfo(1, conf, xMin, yMin, xMax, yMax, w);
        int row = (yMin + yMax) / 2 * w;
        StringBuilder number = new StringBuilder();
        int sum = 0, len = 0;
        for (int c = xMin; c <= xMax + 1; c++) {
            int v = c <= xMax ? y[row + c] & 0xff : 255;
            if (v < 128) {
                sum += v;
                len++;
            } else if (len > 0) {
                number.append(Math.min(9, sum / len / 12));
                sum = 0;
                len = 0;
            }
        }
        return new CardInfo(box, null, new RecongnitionInfo(number.toString(), null), null);
    }
}
