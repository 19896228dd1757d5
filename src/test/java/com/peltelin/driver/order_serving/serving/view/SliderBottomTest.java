/*
 * A SliderBottom is laid out by hand at 500 by 60 pixels, and its slideLayout is fed a down, a
 * move and an up event before the main looper runs. A slide to x=60 must not call the listener. A
 * slide to x=400 must call it once, disable the button while keeping its text, and let the button
 * come back once the looper's clock passes a second.
 */
package com.peltelin.driver.order_serving.serving.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicInteger;

/** The slide-to-confirm control: a long slide fires its action once, a short one does not. */
@RunWith(RobolectricTestRunner.class)
public class SliderBottomTest {

    private static SliderBottom layOut(Activity activity) {
        SliderBottom slider = new SliderBottom(activity, Robolectric.buildAttributeSet().build());
        slider.setSliderText("Slide to arrive");
        // Measure and layout are done explicitly because the view is never attached to a window;
        // without them its width stays 0 and no slide distance can be judged.
        slider.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY));
        slider.layout(0, 0, 500, 60);
        return slider;
    }

    private static void slide(SliderBottom slider, float toX) {
        long t = SystemClock.uptimeMillis();
        // All three events share the down time t, start at x=10 and stay at y=30, the middle of
        // the 60-pixel height; only the x of the move and up differs between slides.
        slider.slideLayout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 30, 0));
        slider.slideLayout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, toX, 30, 0));
        slider.slideLayout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, toX, 30, 0));
        // Runs queued main-looper work, so whatever the release posts (spring-back or
        // confirmation) has happened before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aSlidePastTheThresholdFiresTheActionOnceThenLocksForASecond() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SliderBottom slider = layOut(activity);
        AtomicInteger fired = new AtomicInteger();
        slider.setViewListener(fired::incrementAndGet);

        slide(slider, 60);
        assertEquals("a short slide springs back", 0, fired.get());

        // 400 of 500 pixels passes the threshold where 60 did not, so the count goes from 0 to 1.
        slide(slider, 400);
        assertEquals(1, fired.get());
        assertFalse(slider.isButtonEnabled());
        assertEquals("Slide to arrive", slider.getSliderText());

        // Advancing the paused looper by 1100 ms runs the delayed work that re-enables the button
        // about a second after firing, with 100 ms to spare.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100));
        assertTrue(slider.isButtonEnabled());
    }
}
