/*
 * A LinearLayout that the user can drag around the screen with a finger while its click listener
 * keeps working. onTouchEvent hands each event to handleTouch, which records the down point, moves
 * the view through dragTo on each move, and on release lets finishDrag choose between a click and
 * a snap. A release counts as a click only when the finger stayed close and the gesture was short;
 * otherwise the view slides to x = 0. Screen and view sizes are cached on a down event and reused
 * for later gestures.
 */
package com.peltelin.driver.ui;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.peltelin.driver.util.ScreenUtils;

public class MoveLayout extends LinearLayout {
    /**
     * Distance in raw pixels, per axis, that a finger may travel and still count as a click; the
     * value is not scaled by display density.
     */
    public static final float clickSlopDistance = 20.0F;
    public float startLeft;
    public float startTop;
    public float lastRawX, lastRawY, downRawX, downRawY;
    public int viewHeight, viewWidth;
    public static final float flingThreshold = 20.0F;
    public static final long CLICK_TIMEOUT_MS = 250L;
    public long touchDownTime;
    public static final long SNAP_DURATION_MS = 100L;
    public int screenWidth, screenHeight;
    public int statusBarHeight;
    public boolean dragEnabled = true; //是否可拖动
    public OnClickListener clickListener;

    public MoveLayout(Context context) {
        super(context);
    }

    public MoveLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MoveLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns true and fires the click when both offsets from the down point are at most 20 px and
     * at most 250 ms passed; for example, down at (100,100) and up at (110,115) after 200 ms is a
     * click, while the same move after 300 ms is not.
     */
    public final boolean handleClick(float rawX, float rawY) {
        float dx = rawX - downRawX;
        float dy = rawY - downRawY;
        float timeDiff = System.currentTimeMillis() - touchDownTime;
        if (Math.abs(dx) > clickSlopDistance || Math.abs(dy) > clickSlopDistance
                || Math.abs(timeDiff) > CLICK_TIMEOUT_MS) {
            return false;
        }
        // Puts the view back where the gesture began, undoing the small drift that dragTo applied
        // during the click.
        setX(startLeft);
        setY(startTop);
        if (clickListener != null) {
            clickListener.onClick(this);
        }

        return true;
    }

    public final boolean handleTouch(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Sizes are read only while a cached one is still zero or negative, so a view
                // resized after its first touch keeps being clamped with the old size.
                if (viewHeight <= 0 || viewWidth <= 0) {
                    viewHeight = getHeight();
                    viewWidth = getWidth();
                    screenWidth = getResources().getDisplayMetrics().widthPixels;
                    screenHeight = getResources().getDisplayMetrics().heightPixels;
                    statusBarHeight = ScreenUtils.getStatusBarHeight();
                    if (statusBarHeight < 0) {
                        statusBarHeight = 0;
                    }
                }

                lastRawX = event.getRawX();
                downRawY = lastRawY = event.getRawY();
                downRawX = lastRawX;
                downRawY = lastRawY;
                startLeft = getX();
                startTop = getY();
                touchDownTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_MOVE:
                // dragTo measures the step from lastRawX and lastRawY, so those must be updated
                // after the call, not before, or every step would be zero.
                dragTo(event.getRawX(), event.getRawY());
                lastRawX = event.getRawX();
                lastRawY = event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                finishDrag(event.getRawX(), event.getRawY());
                break;
            default:
                break;
        }
        // Returning true for every action keeps the following move and up events coming to this
        // view.
        return true;
    }

    public final void finishDrag(float rawX, float rawY) {
        if (!handleClick(rawX, rawY)) {
            snapToEdge();
        }
    }

    public final void snapToEdge() {
        // Only a view to the right of the left edge animates, sliding its x to 0 over 100 ms; y
        // stays where the drag ended.
        if (getX() > 0) {
            ValueAnimator animator = ObjectAnimator.ofFloat(this, "x", getX(), 0);
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animator.setDuration(SNAP_DURATION_MS);
            animator.start();
        }
    }

    public final void dragTo(float rawX, float rawY) {
        float dx = rawX - lastRawX;
        float dy = rawY - lastRawY;
        float newX = getX() + dx;
        float newY = getY() + dy;
        // The clamps keep the view on screen; with screenWidth 1080 and viewWidth 200, a newX of
        // 950 becomes 880. The vertical limit takes the status bar height off the screen height.
        if (newX < 0) {
            newX = 0;
        }
        if (viewWidth + newX > screenWidth) {
            newX = screenWidth - viewWidth;
        }

        if (newY < 0) {
            newY = 0;
        }
        if (viewHeight + newY > screenHeight - statusBarHeight) {
            newY = screenHeight - viewHeight - statusBarHeight;
        }
        setX(newX);
        setY(newY);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (dragEnabled) {
            return handleTouch(event);
        } else {
            // With dragging off, LinearLayout's own handling runs, so clicks go through the normal
            // View path.
            return super.onTouchEvent(event);
        }
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        super.setOnClickListener(l);
        // Also stored here because handleTouch consumes events itself and calls this listener
        // directly from handleClick.
        clickListener = l;
    }
}
