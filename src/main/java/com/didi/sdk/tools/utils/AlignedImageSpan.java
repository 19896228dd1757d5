/*
 * Replaces a text range with the same text drawn at its own size and centred on the surrounding
 * line. getSize measures the width, and draw moves the baseline.
 */
package com.didi.sdk.tools.utils;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

/**
 * Draws the spanned text at its own size, centred vertically on the line of the text around it.
 */
public class AlignedImageSpan extends ReplacementSpan {
    private final float mTextSize;

    /**
     * Package-private, so outside code builds it through Builder, whose unset size is 0.
     */
    AlignedImageSpan(float textSize) {
        mTextSize = textSize;
    }

    private Paint paintFor(Paint paint) {
        // The copy leaves the layout's shared paint unchanged, and a size of 0 or less keeps the
        // original text size.
        Paint p = new Paint(paint);
        if (mTextSize > 0) p.setTextSize(mTextSize);
        return p;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // fm is left untouched, so the line height still comes from the surrounding text.
        return (int) Math.ceil(paintFor(paint).measureText(text, start, end));
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Paint p = paintFor(paint);
        Paint.FontMetrics outer = paint.getFontMetrics();
        Paint.FontMetrics inner = p.getFontMetrics();
        float lineCenter = y + (outer.ascent + outer.descent) / 2f;
        // Example: an outer ascent of -30 and descent of 8 at y 100 give a centre of 89. An inner
        // ascent of -15 and descent of 4 then put the baseline at 94.5.
        float baseline = lineCenter - (inner.ascent + inner.descent) / 2f;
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
