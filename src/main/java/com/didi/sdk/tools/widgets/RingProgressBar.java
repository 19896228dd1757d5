/*
 * Draws a full track circle and then a round-capped arc whose sweep is progress divided by max,
 * taken of 360 degrees. Both strokes are 4dp wide and are inset by half their width from the
 * padded edges, so they are not clipped. The setters store the value and invalidate, and all
 * drawing happens in onDraw.
 */
package com.didi.sdk.tools.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** A ring that fills clockwise from the top as progress goes from 0 to the maximum. */
public class RingProgressBar extends View {
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused on every draw, so onDraw allocates nothing.
     */
    private final RectF oval = new RectF();
    private int mMax = 100;
    private int progress;

    public RingProgressBar(Context context) {
        this(context, null);
    }

    public RingProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RingProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float stroke = 4 * getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(Color.parseColor("#FFE0E0E0"));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.parseColor("#FF1E88E5"));
    }

    public void setmMax(int max) {
        mMax = max;
        invalidate();
    }

    public int getmMax() {
        return mMax;
    }

    /** Clamped to 0..max. */
    public void setProgress(int value) {
        // With max 100, a value of 150 becomes 100 and -5 becomes 0.
        progress = Math.max(0, Math.min(value, mMax));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // At density 2 the stroke is 8px and half is 4px, so a 100px-wide view with no padding
        // gets an oval from 4 to 96.
        float half = trackPaint.getStrokeWidth() / 2;
        oval.set(getPaddingLeft() + half, getPaddingTop() + half,
                getWidth() - getPaddingRight() - half, getHeight() - getPaddingBottom() - half);
        canvas.drawArc(oval, 0, 360, false, trackPaint);
        if (mMax > 0) {
            // An angle of -90 is twelve o'clock, because 0 is three o'clock and angles run
            // clockwise, so progress 25 of 100 sweeps 90 degrees to three o'clock. The float keeps
            // a value like 1 of 3 from truncating to 0, and the arc is skipped when max is 0 or
            // less.
            canvas.drawArc(oval, -90, 360f * progress / mMax, false, progressPaint);
        }
    }
}
