/*
 * Draws a full-size cover in the foreground colour with a round hole cut out, then strokes arcs on
 * the hole's rim: a progress arc for 0–100 percent and, while loading is on, a 60-degree arc at
 * loadingAngle. Each setter stores its value and calls invalidate(), so a change shows on the next
 * onDraw. Nothing is cached between draws, so the hole's centre and radius follow the view's
 * current size. setForegroundColor also passes the parsed colour to the status-bar callback when
 * one is set.
 */
package com.evvemex.csg.lv5.sdk.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.megvii.liveness.DetectFlags;
import com.megvii.liveness.LayoutCalculator;
import com.megvii.liveness.StatusCallback;

/**
 * The circle screen's cover: the screen's colour all round with a clear face circle at 40% of the
 * height, the progress arc round it, and the turning arc while loading.
 */
public class CircleLoadingCoverView extends View {
    public enum State {
        START, LOADING, END
    }

    public Context appContext;
    public ImageView colorFrameView;
    public ImageView colorLineView;
    public ImageView colorEyeView;
    public DetectFlags.Listener progressCallback;
    public StatusCallback statusBarColorCallback;
    public float topPaddingPercent = LayoutCalculator.TOP_PERCENT;
    public int foreground = Color.WHITE;
    public String finishColor = "#FFFFFF";
    public int progressLineColor = Color.GREEN;
    public int hintColor;
    /**
     * Percent of the progress arc, kept in 0–100 by updateProgress; each unit is 3.6 degrees of
     * arc.
     */
    public float progress;
    /**
     * Start of the turning arc in degrees, counted from the top of the circle; it is drawn only
     * while loading is true.
     */
    public float loadingAngle;
    public float scaleX;
    public float scaleY;
    public boolean finalStep;
    public boolean showProgress = true;
    public boolean loading;
    public boolean mirrorGuideVisible = true;
    public boolean mirrorGuideFrameVisible;
    public State state = State.START;
    public ValueAnimator loadingAnimator;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path hole = new Path();

    public CircleLoadingCoverView(Context context) {
        this(context, null);
    }

    public CircleLoadingCoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
        appContext = context.getApplicationContext();
    }

    public void setmProgressCallback(DetectFlags.Listener callback) {
        progressCallback = callback;
    }

    public void setStatusBarColorCallback(StatusCallback callback) {
        statusBarColorCallback = callback;
    }

    /** The screen's colour; the status bar takes it too. */
    public void setForegroundColor(String color) {
        // Color.parseColor throws IllegalArgumentException on text it cannot parse, before the
        // field or the status bar changes.
        foreground = Color.parseColor(color);
        if (statusBarColorCallback != null) {
            statusBarColorCallback.setBackground(foreground);
        }
        invalidate();
    }

    public void setScale(float x, float y) {
        scaleX = x;
        scaleY = y;
        invalidate();
    }

    public void setProgress(float percent) {
        updateProgress(percent, false);
    }

    public void updateProgress(float percent, boolean reset) {
        // Clamps to 0–100, so 150 becomes 100 and -5 becomes 0; reset ignores percent and empties
        // the arc.
        progress = reset ? 0 : Math.max(0, Math.min(100, percent));
        invalidate();
    }

    public void setMirrorGuideVisible(boolean visible) {
        mirrorGuideVisible = visible;
        invalidate();
    }

    public void setMirrorGuideFrameVisible(boolean visible) {
        mirrorGuideFrameVisible = visible;
        invalidate();
    }

    public void setHintColor(int hint) {
        hintColor = hint;
        invalidate();
    }

    public void setProgressLineColor(int color) {
        progressLineColor = color;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        float r = Math.min(getWidth(), getHeight()) * LayoutCalculator.RADIUS_PERCENT;
        float cx = getWidth() / 2f;
        float cy = getHeight() * topPaddingPercent;
        hole.reset();
        // Even-odd fill: the circle lies inside the rectangle, so its area is covered twice and
        // stays unpainted, which leaves the face hole.
        hole.setFillType(Path.FillType.EVEN_ODD);
        hole.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        hole.addCircle(cx, cy, r, Path.Direction.CW);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(foreground);
        canvas.drawPath(hole, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(8);
        paint.setColor(progressLineColor);
        RectF ring = new RectF(cx - r, cy - r, cx + r, cy + r);
        if (showProgress) {
            // Starts at -90 (twelve o'clock) and sweeps clockwise; progress 25 gives a 90-degree
            // quarter arc.
            canvas.drawArc(ring, -90, 3.6f * progress, false, paint);
        }
        if (loading) {
            // The turning arc shares the ring and the paint with the progress arc, so it has the
            // same colour and the same 8 px width.
            canvas.drawArc(ring, loadingAngle - 90, 60, false, paint);
        }
    }
}
