/*
 * Runs PauseEnableLocalCountDownTimer on Robolectric's main looper, advancing virtual time with
 * idleFor so no real waiting happens. A three-second timer reports milliseconds left, which are
 * logged as whole seconds. The test checks a pause, a resume, the end, and that a second resume
 * after the end reports nothing.
 */
package com.peltelin.driver.order_serving.modifydestination.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The destination-change count-down: seconds tick down, a pause holds the time, 0 ends it once. */
@RunWith(RobolectricTestRunner.class)
public class PauseEnableLocalCountDownTimerTest {

    @Test
    public void pauseHoldsTheTimeLeftAndTheEndIsToldOnce() {
        List<Long> seconds = new ArrayList<>();
        // Integer division turns each tick into whole seconds, so 2999 ms would be logged as 2.
        PauseEnableLocalCountDownTimer timer = new PauseEnableLocalCountDownTimer(3, ms -> seconds.add(ms / 1000));
        timer.start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        timer.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // One second after start, the log holds 3 from the start and 2 from the first tick. The
        // ten paused seconds add nothing.
        assertEquals(List.of(3L, 2L), seconds);

        timer.resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // The resume first reports the held 2 again, then 1 and 0.
        assertEquals(List.of(3L, 2L, 2L, 1L, 0L), seconds);

        // This resume comes after the end, so it must not start the count again.
        timer.resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("nothing after the end", 5, seconds.size());
    }
}
