/*
 * Paints a bar anchored at the left of the bounds whose width is the progress fraction of the
 * bounds' width, animating width changes. setProgress clamps the value, cancels any running
 * animation and starts a ValueAnimator from the old right edge to the new one; each update moves
 * rect.right and redraws, and draw rebuilds the path from rect every frame. Subclasses supply the
 * color, corner radii, interpolator and duration. onBoundsChange cancels any animation and snaps
 * the edge to the stored progress.
 */
package q8;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import m8.Logger;

public abstract class SmoothProgressDrawable extends Drawable implements Animatable {

    public static final String SMOOTH_PROGRESS_TAG = "SmoothProgress";
    public float progress = 0f;
    public boolean running;
    public ValueAnimator animator;
    public Paint paint;
    public RectF rect;
    public PorterDuffXfermode xfermode;
    public Path path;
    public Rect bounds;

    public SmoothProgressDrawable() {
        path = new Path();
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        rect = new RectF();
        xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        // Draws into an offscreen layer the size of the bounds; restoreToCount at the end
        // composites it back onto the canvas.
        int count = canvas.saveLayer(0, 0, getBounds().width(), getBounds().height(), null, Canvas.ALL_SAVE_FLAG);
        bounds = getBounds();
        // The left, top and bottom come from the bounds, while right is set by setProgress, the
        // animator or a bounds change. draw never resets it.
        rect.left = bounds.left;
        rect.top = bounds.top;
        rect.bottom = bounds.bottom;

        paint.setColor(getColor());
        path.reset();
        float[] radii = getRadii();
        // Null radii give square corners.
        if (radii != null) {
            path.addRoundRect(rect, radii, Path.Direction.CW);
        } else {
            path.addRect(rect, Path.Direction.CW);
        }
        canvas.drawPath(path, paint);

        canvas.restoreToCount(count);
    }

    @Nullable
    public abstract float[] getRadii();

    public abstract TimeInterpolator getInterpolator();

    public abstract int getTrackColor();

    public abstract int getColor();

    public abstract long getDuration();

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSPARENT;
    }

    @Override
    protected void onBoundsChange(@NonNull Rect newBounds) {
        super.onBoundsChange(newBounds);
        // Animated values were computed from the old width, so a running animation is cancelled
        // before the edge is recomputed.
        if (animator != null && animator.isRunning()) {
            animator.cancel();
            animator = null;
        }
        // For example, width 200 and progress 0.5 give a right edge of 100.
        rect.right = newBounds.width() * progress;
    }

    public final void updateRight(ValueAnimator animator) {
        // The animator is built with ofFloat, so the animated value is a Float.
        rect.right = (float) animator.getAnimatedValue();
        invalidateSelf();
    }

    public void setProgress(float progress) {
        Logger.log(SMOOTH_PROGRESS_TAG, "setProgress progress:" + progress);
        // Since -0f == 0f is true, any zero, including negative zero, is stored as positive zero.
        if (progress == -0f) {
            progress = 0f;
        }
        // Capping at 1 keeps the bar from reaching past the bounds' width.
        if (progress > 1f) {
            progress = 1f;
        }
        // Compares the clamped value, so calling with 1.5 while progress is already 1 returns
        // here.
        if (this.progress == progress) {
            Logger.log(SMOOTH_PROGRESS_TAG, "setProgress return for progress not change");
            return;
        }
        // Cancelling also runs the old animator's onAnimationEnd, which sets rect.right to its old
        // target; the next statement then overwrites it.
        if (animator != null && animator.isRunning()) {
            animator.cancel();
            animator = null;
        }

        // The start edge comes from the stored progress, not from a mid-animation rect.right; for
        // example, width 200 going from 0.25 to 0.75 animates right from 50 to 150.
        final float startRight = rect.right = getBounds().width() * this.progress;
        final float endRight = getBounds().width() * progress;
        // A move to zero skips animation and clears the bar at once.
        if (progress == 0) {
            rect.right = 0;
            invalidateSelf();
        } else {
            animator = ValueAnimator.ofFloat(startRight, endRight);
            animator.setDuration(getDuration());
            TimeInterpolator interpolator = getInterpolator();
            if (interpolator != null) {
                animator.setInterpolator(interpolator);
            }
            animator.addUpdateListener(animation -> {
                updateRight(animation);
            });
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // Pins the edge exactly to the target when the animation ends or is cancelled.
                    rect.right = endRight;
                    invalidateSelf();
                }
            });
            animator.start();
        }
        // Both branches record the new value, so the next call compares against it and starts its
        // animation from it.
        this.progress = progress;
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void scheduleSelf(@NonNull Runnable what, long when) {
        // Only scheduleSelf sets running; start never does.
        running = true;
        super.scheduleSelf(what, when);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public void start() {
        if (isRunning()) {
            return;
        }
        // When not yet running, start only requests a redraw.
        invalidateSelf();
    }

    @Override
    public void stop() {
        if (!isRunning()) {
            return;
        }
        // Stop only clears the flag; it does not cancel the progress animator.
        running = false;
    }
}
