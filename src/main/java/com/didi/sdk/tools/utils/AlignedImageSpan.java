package com.didi.sdk.tools.utils;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

/**
 * Draws its text in its own size, centred vertically on the line it stands in.
 */
public class AlignedImageSpan extends ReplacementSpan {

    private final float textSize;

    AlignedImageSpan(float textSize) {
        this.textSize = textSize;
    }

    private Paint sized(Paint paint) {
        Paint p = new Paint(paint);
        if (textSize > 0) {
            p.setTextSize(textSize);
        }
        return p;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        return (int) Math.ceil(sized(paint).measureText(text, start, end));
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                     int bottom, Paint paint) {
        Paint p = sized(paint);
        Paint.FontMetrics own = p.getFontMetrics();
        Paint.FontMetrics line = paint.getFontMetrics();
        // centre of the line's text minus the centre of this text, both from the baseline
        float baseline = y + (line.ascent + line.descent) / 2f - (own.ascent + own.descent) / 2f;
        canvas.drawText(text, start, end, x, baseline, p);
    }

    public static class Builder {
        private float textSize;

        public Builder setTextSize(float textSizePx) {
            this.textSize = textSizePx;
            return this;
        }

        public AlignedImageSpan build() {
            return new AlignedImageSpan(textSize);
        }
    }
}
