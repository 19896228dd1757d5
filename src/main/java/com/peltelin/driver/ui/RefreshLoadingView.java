/*
 * A spinner drawn on top of an ImageView: a pale disc, a ring stroked with an orange-to-peach
 * sweep gradient, and a small dot on the ring, all rotated by the current angle. onMeasure works
 * out the centre, the gradient and the ring bounds, and onDraw draws nothing until that has
 * produced positive centre coordinates. Each onDraw calls updateAngle, which, while isRunning is
 * set, advances the angle and schedules another draw 20 ms later. So start and stop only set the
 * flag and trigger one redraw, which begins or ends the loop.
 */
package com.peltelin.driver.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.peltelin.driver.util.ScreenUtils;

public class RefreshLoadingView extends ImageView {

    public static final int     RADIUS_DP           = 9;
    public static final int     STROKE_WIDTH_DP     = 1;
    public static final int     DURATION_MS         = 500;
    public static final int     START_ANGLE         = -90;

    public final static String  ORANGE_COLOR        = "#ff8D2A";
    public final static String  PEACH_COLOR         = "#ffDFC6";
    public final static String  RING_COLOR          = "#ff8D2A";
    public final static String  TRACK_COLOR         = "#ffDFC6";

    /**
     * -1 marks sizes and centre that have not been measured yet.
     */
    public int                  viewWidth           = -1;
    public int                  viewHeight          = -1;
    public int                  centerX             = -1;
    public int                  centerY             = -1;
    /**
     * Degrees of canvas rotation; starting at -90 turns the dot, drawn at angle 0 on the right of
     * the ring, to the top.
     */
    public float                angle               = START_ANGLE;
    public Paint                arcPaint;
    public SweepGradient        sweepGradient;
    public RectF                arcRect;
    public int                  ringRadius;
    public int                  strokeWidth;
    public float                rotationStep;
    public boolean              isRunning           = false;
    public int                  gradientStartColor;
    public int                  gradientEndColor;
    public Paint                trackPaint;
    public int                  trackColor;
    public int                  ringColor;
    public Paint                dotPaint;
    public int                  dotRadius;

    public static final int     DEFAULT_SPEED       = 1;
    public static final int     FRAME_DELAY_MS      = 20;
    public static final int     FULL_CIRCLE_DEGREES = 360;

    public RefreshLoadingView(Context context) {
        this(context, null);
    }

    public RefreshLoadingView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RefreshLoadingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    /**
     * Start the progress animation.
     */
    public void start() {
        isRunning = true;
        postInvalidate();
    }

    /**
     * Stop the progress animation.
     */
    public void stop() {
        isRunning = false;
        postInvalidate();
    }

    /**
     * Colours and dp sizes are resolved once at construction; the ring's shader, style and stroke
     * width are set later in onMeasure because they depend on the measured centre.
     */
    public final void initPaints() {
        gradientStartColor = Color.parseColor(ORANGE_COLOR);
        gradientEndColor = Color.parseColor(PEACH_COLOR);
        trackColor = Color.parseColor(PEACH_COLOR);
        ringColor = Color.parseColor(ORANGE_COLOR);
        ringRadius = ScreenUtils.dpToPx(RADIUS_DP);
        strokeWidth = ScreenUtils.dpToPx(STROKE_WIDTH_DP);
        dotRadius = ScreenUtils.dpToPx(STROKE_WIDTH_DP);
        trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        trackPaint.setColor(trackColor);
        // trackPaint keeps the default fill style, so the track is a solid disc of radius
        // ringRadius under the ring.
        trackPaint.setStrokeWidth(0F);
        dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dotPaint.setColor(ringColor);
        arcRect = new RectF();
        // At 14.4 degrees per 20 ms frame, a full turn takes 360 / 14.4 = 25 frames, about 500 ms.
        rotationStep = 14.4F;
        arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    public final void updateAngle() {
        if (isRunning) {
            // The modulo keeps the angle within one turn; from the start value -90 it goes -75.6,
            // -61.2 and so on, and rotate treats negative angles the same way as positive ones.
            angle = (angle + rotationStep) % FULL_CIRCLE_DEGREES;
            postInvalidateDelayed(FRAME_DELAY_MS);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (centerX > 0 && centerY > 0) {
            canvas.save();
            canvas.rotate(angle, centerX, centerY);
            canvas.drawCircle(centerX, centerY, ringRadius, trackPaint);
            canvas.drawArc(arcRect, 0F, FULL_CIRCLE_DEGREES, false, arcPaint);
            // The dot sits at angle 0 on the ring, where the sweep gradient wraps from its last
            // colour back to its first, and it turns with the canvas.
            canvas.drawCircle(centerX + ringRadius, centerY, dotRadius, dotPaint);
            canvas.restore();
            // Calling this after drawing keeps the animation running; once stopped, the loop ends
            // after this frame.
            updateAngle();
        }
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        if (viewWidth > 0 && viewHeight > 0) {
            centerX = viewWidth / 2;
            centerY = viewHeight / 2;
            // The gradient is centred on the view and depends on the measured size, so it is
            // rebuilt on each measure that has a positive size; null positions spread the two
            // colours evenly around the circle.
            sweepGradient = new SweepGradient(centerX, centerY, new int[]{gradientEndColor, gradientStartColor}, null);
            arcPaint.setShader(sweepGradient);
            arcPaint.setStyle(Paint.Style.STROKE);
            arcPaint.setStrokeWidth(strokeWidth);
            arcRect.set(centerX - ringRadius, centerY - ringRadius, centerX + ringRadius, centerY + ringRadius);
        }
    }
}
