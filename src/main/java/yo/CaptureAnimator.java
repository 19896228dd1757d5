/*
 * Holds drawing and timing state for the QR capture screen. The constructor builds an
 * anti-aliased, round-capped Paint whose stroke is scaled by screen density. startAnimation and
 * stop set the animating flag and the start time, and setActive consults the activity's scan
 * controller. draw, drawFrame and release have empty bodies.
 */
package yo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.didi.sdk.foundation.qrscan.CaptureExtendActivity;

public class CaptureAnimator {


    public final CaptureExtendActivity activity;
    public long animationStartTime;
    public boolean animating;
    public final Paint paint = new Paint();
    public final float strokeWidth;
    public final float density;
    public static final float DENSITY_PLUS = 0.5f;
    public boolean stopped;
    public boolean active;

    public CaptureAnimator(CaptureExtendActivity activity) {
        this.activity = activity;
        paint.setAntiAlias(true);
        paint.setStrokeCap(Paint.Cap.ROUND);
        density = getContext().getResources().getDisplayMetrics().density;
        // One density-independent pixel plus 0.5; density 3.0 gives 3.5 px and density 1.0 gives
        // 1.5 px.
        strokeWidth = 1.0f * density + DENSITY_PLUS;
        paint.setStrokeWidth(strokeWidth);
    }

    public void draw(Canvas canvas) {
    }

    public final void drawFrame(Canvas canvas, long nowTime) {

    }

    public void stop() {
        if (this.animating) {
            this.animating = false;
            this.animationStartTime = 0L;
        }
    }

    public void setActive(boolean active) {
        // Becomes active only when asked and the scan controller is not paused; any other case
        // also resets stopped.
        if (active && !this.activity.getScanController().isPaused()) {
            this.active = true;
        } else {
            this.active = false;
            stopped = false;
        }
    }

    public void startAnimation(boolean isFocus) {
        // Repeated focus calls while animating keep the first start time.
        if (isFocus && !this.animating) {
            this.animating = true;
            this.animationStartTime = System.currentTimeMillis();
        }
    }

    public void release() {
    }

    public final Context getContext() {
        // The owning activity serves as the Context for resources.
        return this.activity;
    }

}
