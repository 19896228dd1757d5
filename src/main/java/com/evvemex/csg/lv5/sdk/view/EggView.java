/*
 * Draws a cover in bgColor with an oval hole, then strokes a progress arc on the oval's rim. The
 * oval's width grows from percentWidthSmall to percentWidthBig of the view width as growRatio goes
 * from 0 to 1. Its height is always 1.25 times its width, and its centre sits at 40% of the view
 * height. getEggFrameTop and getEggFrameBottom return the same edges that onDraw uses.
 * setProgressRatio and setBgColor also notify the progress listener or the status-bar callback
 * when one is set.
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

import com.megvii.liveness.EggAnimationListener;
import com.megvii.liveness.LivenessListener;
import com.megvii.liveness.StatusCallback;

/**
 * The distance screen's cover: the screen's colour round an egg-shaped face frame that grows from
 * its small to its big width as the user comes closer, with the progress along its edge.
 */
public class EggView extends View {
    public enum AnimationState {
        FarMirror, Moving, Guide_Strong, NearMirror, Progressing, WhiteBlance, Finish
    }

    public AnimationState animationState = AnimationState.FarMirror;
    public LivenessListener progressCallback;
    public StatusCallback statusBarColorCallback;
    public ValueAnimator alphaAnimator;
    public ValueAnimator guideAnimator;
    public ValueAnimator pulseAnimator;
    /**
     * Alpha of the progress arc, 0–255; 255 draws it fully opaque.
     */
    public int animatedValue = 255;
    public float guideRatio;
    public float percentWidthSmall = 0.5f;
    public float percentWidthBig = 0.7f;
    public float growRatio;
    public float progressRatio;
    public float scaleCamera = 1f;
    public boolean offsetOpen;
    public int bgColor = Color.WHITE;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public EggView(Context context) {
        this(context, null);
    }

    public EggView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgressCallback(LivenessListener callback) {
        progressCallback = callback;
    }

    public void setStatusBarColorCallback(StatusCallback callback) {
        statusBarColorCallback = callback;
    }

    public void setOffsetOpen(boolean open) {
        offsetOpen = open;
    }

    /**
     * Only stored: no invalidate() is called, so the new width shows at the next redraw; the same
     * holds for the small width and scaleCamera.
     */
    public void setPercentWidthBig(float percentWidthBig) {
        this.percentWidthBig = percentWidthBig;
    }

    public void setPercentWidthSmall(float percentWidthSmall) {
        this.percentWidthSmall = percentWidthSmall;
    }

    public void setScaleCamera(float scaleCamera) {
        this.scaleCamera = scaleCamera;
    }

    public void setGrowRatio(float growRatio) {
        this.growRatio = growRatio;
        invalidate();
    }

    public void setProgressRatio(float progressRatio) {
        this.progressRatio = progressRatio;
        if (progressCallback != null) {
            progressCallback.onProgressChanged(progressRatio);
        }
        invalidate();
    }

    public void setBgColor(int color) {
        bgColor = color;
        if (statusBarColorCallback != null) {
            statusBarColorCallback.setStatusBarColor(color);
        }
        invalidate();
    }

    public void setAnimationState(AnimationState state) {
        animationState = state;
    }

    /** The frame pulses (alpha) while the state runs. */
    public void startAnimation() {
        // Cancels any running pulse first, so repeated calls never leave two endless animators
        // running.
        stopAnimation();
        // Alpha goes from 255 to 120 and back to 255 in each 1200 ms cycle, repeating until
        // stopAnimation.
        pulseAnimator = ValueAnimator.ofInt(255, 120, 255);
        pulseAnimator.setDuration(1200);
        pulseAnimator.setRepeatCount(ValueAnimator.INFINITE);
        pulseAnimator.addUpdateListener(new EggAnimationListener(this));
        pulseAnimator.start();
    }

    public void stopAnimation() {
        if (pulseAnimator != null) {
            pulseAnimator.cancel();
            // Nulled so that a second stopAnimation call finds nothing to cancel.
            pulseAnimator = null;
        }
    }

    public int getRadiusBig() {
        return (int) (getWidth() * percentWidthBig / 2);
    }

    private float radius() {
        // Blends the two widths linearly and halves the result to get a radius. With width 1000
        // and the default widths, growRatio 0 gives 250, 0.5 gives 300 and 1 gives 350. growRatio
        // is not clamped.
        return getWidth() * (percentWidthSmall + (percentWidthBig - percentWidthSmall) * growRatio) / 2;
    }

    public int getCenterYOrg() {
        return (int) (getHeight() * 0.4f);
    }

    public int getCenterYBig() {
        return getCenterYOrg();
    }

    public int getEggFrameTop() {
        // Half the oval's height is 1.25 × radius: at view height 2000 and radius 300 the top is
        // 800 - 375 = 425.
        return (int) (getCenterYOrg() - radius() * 1.25f);
    }

    public int getEggFrameBottom() {
        return (int) (getCenterYOrg() + radius() * 1.25f);
    }

    @Override
    public void onDraw(Canvas canvas) {
        float r = radius();
        RectF egg = new RectF(getWidth() / 2f - r, getEggFrameTop(), getWidth() / 2f + r, getEggFrameBottom());
        path.reset();
        path.setFillType(Path.FillType.EVEN_ODD);
        path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        path.addOval(egg, Path.Direction.CW);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(bgColor);
        canvas.drawPath(path, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(8);
        paint.setColor(Color.argb(animatedValue, 0, 180, 90));
        // progressRatio 1 is a full turn from twelve o'clock; 0.5 gives 180 degrees.
        canvas.drawArc(egg, -90, 360 * progressRatio, false, paint);
    }
}
