/*
 * Draws a set of circles centered in this layout and cycles them on and off with a Handler.
 * initAttributes reads color, size, duration, count and fill type from XML and adds one RippleView
 * per ripple, each with its own scale animation offset by interval. It also registers a lifecycle
 * observer. rippleRunnable reposts itself every 1200 ms and alternates showRipples and
 * hideRipples, with the animating flag tracking which half of the cycle is current. start and
 * stopRipples also set running, and the observer uses it to pause the loop on ON_PAUSE and restart
 * it on ON_RESUME only while the caller wants it running.
 */
package com.peltelin.driver.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import androidx.lifecycle.GenericLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.peltelin.driver.R;

import java.util.ArrayList;

public class RippleViewGroup extends RelativeLayout {
    public ArrayList<RippleView> ripples = new ArrayList<>();
    /**
     * Parallel to ripples, so index i holds the animation for ripples.get(i); stays null when the
     * single-argument constructor skips initAttributes.
     */
    public ArrayList<Animation> animations;
    public int interval;
    public boolean animating = false;
    /**
     * Changed only by start and stopRipples; unlike animating it records whether the caller wants
     * the loop, so a lifecycle pause does not clear it.
     */
    public boolean running;
    public float radius;
    public float strokeWidth;
    public int color;
    public int type;
    public int duration;
    public int rippleAmount;
    public RelativeLayout.LayoutParams layoutParams;
    public Paint paint;
    /**
     * Created without a looper argument, so it posts to the looper of the thread that builds the
     * view.
     */
    public Handler handler = new Handler();

    public static final int defaultType = 0;
    public static final int defaultDuration = 3000;
    public static final int defaultRippleAmount = 6;

    public Runnable rippleRunnable = new Runnable() {
        @Override
        public void run() {
            // The first run after startRippleLoop sees animating false and shows the ripples; each
            // later run flips the state, giving 1200 ms shown, then 1200 ms hidden.
            if (animating) {
                hideRipples();
            } else {
                showRipples();
            }
            handler.postDelayed(this, 1200);
        }
    };

    /**
     * 开始动画
     */
    public void start() {
        startRippleLoop();
        setAnimationRunning(true);
    }

    private void setAnimationRunning(boolean running) {
        this.running = running;
    }

    /**
     * 停止播放动画
     */
    public void stopRipples() {
        stopAnimationLoop();
        setAnimationRunning(false);
    }

    /**
     * 是否有动画
     */
    public boolean isAnimating() {
        return animating;
    }

    /**
     * 显示水波纹动画
     */
    public final void showRipples() {
        animating = true;
        // With no ripples the loop body never runs, so a null animations list is never read; reset
        // rewinds each animation so its start offset applies again on every show.
        for (int i = 0; i < ripples.size(); i++) {
            ripples.get(i).setVisibility(View.VISIBLE);
            animations.get(i).reset();
            ripples.get(i).startAnimation(animations.get(i));
        }
    }

    /**
     * 隐藏水波纹动画
     */
    public final void hideRipples() {
        animating = false;
        for (int i = 0; i < ripples.size(); i++) {
            // clearAnimation detaches each animation from its view; the next showRipples attaches
            // it again with startAnimation.
            ripples.get(i).setVisibility(View.INVISIBLE);
            ripples.get(i).clearAnimation();
        }
    }

    public final void startRippleLoop() {
        // Skipped while ripples are shown, and removing all callbacks before posting leaves at
        // most one runnable queued.
        if (!isAnimating()) {
            handler.removeCallbacksAndMessages(null);
            handler.post(rippleRunnable);
        }
    }

    /**
     * 暂停动画
     */
    public final void stopAnimationLoop() {
        // Hides first so that a pause never leaves the ripples visible with no loop left to hide
        // them, then drops the queued runnable.
        if (isAnimating()) {
            hideRipples();
        }
        handler.removeCallbacksAndMessages(null);
    }

    public RippleViewGroup(Context context) {
        super(context);
    }

    public RippleViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public RippleViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    public final void initAttributes(Context context, AttributeSet attrs) {
        // In the layout editor no attributes are read and no ripples are created.
        if (isInEditMode()) {
            return;
        }
        if (attrs == null) {
            throw new IllegalArgumentException("Attributes should be provided to this view,");
        }
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RippleBackground);
        color = ta.getColor(R.styleable.RippleBackground_rb_color, getResources().getColor(R.color.hh_main_color_main_control_ripple_color));
        strokeWidth = ta.getDimension(R.styleable.RippleBackground_rb_strokeWidth, getResources().getDimension(R.dimen.main_control_panel_ripple_stroke_width));
        radius = ta.getDimension(R.styleable.RippleBackground_rb_radius, getResources().getDimension(R.dimen.main_control_panel_ripple_radius));
        duration = ta.getInt(R.styleable.RippleBackground_rb_duration, defaultDuration);
        rippleAmount = ta.getInt(R.styleable.RippleBackground_rb_rippleAmount, defaultRippleAmount);
        type = ta.getInt(R.styleable.RippleBackground_rb_type, defaultType);
        ta.recycle();
        // Delay between ripple starts: the default 3000 duration and 6 ripples give 500 ms, so
        // ripple i starts i * 500 ms after a show (0, 500 … 2500). A rippleAmount of 0 makes this
        // integer division throw ArithmeticException.
        interval = duration / rippleAmount;
        paint = new Paint();
        paint.setAntiAlias(true);
        // Type 0 draws filled circles and sets strokeWidth to 0, so the view size and the drawn
        // radius ignore the stroke attribute; any other type draws outlines.
        if (type == 0) {
            strokeWidth = 0;
            paint.setStyle(Paint.Style.FILL);
        } else {
            paint.setStyle(Paint.Style.STROKE);
        }
        paint.setColor(color);
        // One shared params object sizes every ripple view to the diameter plus the stroke on both
        // sides and centers it; for example, radius 100 and stroke 4 give 208 px.
        layoutParams =
                new RelativeLayout.LayoutParams((int) (2 * (radius + strokeWidth)), (int) (2 * (radius + strokeWidth)));
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, TRUE);
        animations = new ArrayList<>();
        AccelerateInterpolator interpolator = new AccelerateInterpolator();
        for (int i = 0; i < rippleAmount; i++) {
            RippleView rippleView = new RippleView(getContext());
            addView(rippleView, layoutParams);
            ripples.add(rippleView);
            final Animation scaleAnimation =
                    AnimationUtils.loadAnimation(getContext(), R.anim.hh_main_driver_car_listening);
            // Each animation plays once per show because the repeat count is 0, and fillAfter
            // holds its last frame until hideRipples clears it.
            scaleAnimation.setStartOffset(i * interval);
            scaleAnimation.setRepeatMode(Animation.RESTART);
            scaleAnimation.setRepeatCount(0);
            scaleAnimation.setFillEnabled(true);
            scaleAnimation.setFillAfter(true);
            scaleAnimation.setInterpolator(interpolator);
            rippleView.setAnimation(scaleAnimation);
            animations.add(scaleAnimation);
        }
        //注册一个观察者，用户获取当前视图的生命周期
        observeLifecycle();
    }

    public final void observeLifecycle() {
        Context ctx = getContext();
        // Only a context that is a LifecycleOwner gets automatic pause and resume; otherwise the
        // loop runs until stopRipples is called.
        if (ctx instanceof LifecycleOwner) {
            LifecycleOwner lo = (LifecycleOwner) ctx;
            lo.getLifecycle().addObserver(new GenericLifecycleObserver() {
                @Override
                public void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
                    // Events are ignored unless start was called and stopRipples has not been
                    // since, so a resume does not restart ripples the caller stopped.
                    if (!running) {
                        return;
                    }
                    if (event == Lifecycle.Event.ON_PAUSE) {
                        stopAnimationLoop();
                    } else if (event == Lifecycle.Event.ON_RESUME) {
                        startRippleLoop();
                    }
                }
            });
        }
    }

    public class RippleView extends View {
        public RippleView(Context context) {
            super(context);
        }

        @Override
        public void onDraw(Canvas canvas) {
            // The smaller side is halved with integer division to find the center; a 209 by 209
            // view gives 104, and subtracting strokeWidth keeps the circle inside the view.
            float radius = Math.min(getWidth(), getHeight()) / 2;
            canvas.drawCircle(radius, radius, radius - strokeWidth, paint);
        }
    }
}
