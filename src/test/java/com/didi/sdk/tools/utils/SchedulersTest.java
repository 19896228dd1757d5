/*
 * Checks the main-thread and background helpers of Schedulers and SchedulersKt, plus
 * TextUtil.colorSymbol, under Robolectric. Posted main-thread work runs only when a test advances
 * the shadow main looper. Each main-thread test posts with a 100 ms delay and then advances the
 * clock by 200 ms, so the assertions see exactly what ran. The background test waits on a latch
 * instead, because that work runs on a real thread.
 */
package com.didi.sdk.tools.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The shared threads and the text helpers of com.didi.sdk.tools.utils. */
@RunWith(RobolectricTestRunner.class)
public class SchedulersTest {

    @Test
    public void postedWorkRunsOnMainUnlessRemovedFirst() {
        // Records callbacks in the order they fire, so a second entry would mean remove did not
        // take effect.
        final List<String> ran = new ArrayList<>();
        Runnable kept = () -> ran.add("kept");
        Runnable dropped = () -> ran.add("dropped");
        Schedulers.postDelayed(kept, 100);
        Schedulers.postDelayed(dropped, 100);
        // Removal happens before the looper advances, so the dropped callback never reaches its
        // due time. Both share the same delay, so only the runnable's identity decides which one
        // goes.
        Schedulers.remove(dropped);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(1, ran.size());
        assertEquals("kept", ran.get(0));
    }

    @Test
    public void backgroundWorkLeavesTheMainThread() throws Exception {
        final CountDownLatch latch = new CountDownLatch(1);
        final Thread main = Thread.currentThread();
        // A one-element array lets the lambda store a result for the test thread. The latch's
        // countDown and await make that write visible after await returns.
        final boolean[] offMain = new boolean[1];
        Schedulers.runOnBackground(() -> {
            offMain[0] = Thread.currentThread() != main;
            latch.countDown();
        });
        // Bounds the wait to five seconds. await returns false on timeout, which fails the test
        // instead of hanging it.
        assertTrue(latch.await(5, TimeUnit.SECONDS));
        assertTrue(offMain[0]);
    }

    @Test
    public void replacingARunnablePushesItBackInsteadOfQueuingTwice() {
        final int[] count = new int[1];
        Runnable r = () -> count[0]++;
        // The same runnable is posted twice with 100 ms. A count of 1 after 200 ms shows the
        // second call replaced the pending post instead of adding another.
        SchedulersKt.replaceRunnableOnMainDelayed(r, 100L);
        SchedulersKt.replaceRunnableOnMainDelayed(r, 100L);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(1, count[0]);
    }

    @Test
    public void stateThreadRunsTasksInTheOrderTheyCame() throws Exception {
        final List<String> ran = new ArrayList<>();
        // The first task is submitted from a non-main thread and the second from the test thread.
        // Joining in between fixes the submission order, and idling the main looper is enough for
        // both to have run in that order.
        Thread background = new Thread(() -> Schedulers.executeOnStateThread(() -> ran.add("first")));
        background.start();
        background.join();
        Schedulers.executeOnStateThread(() -> ran.add("second"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("first", "second"), ran);
    }

    @Test
    public void colorSymbolSpansOnlyTheSymbol() {
        // In "pay 12 yuan" the symbol "12" spans indices 4 up to 6, so exactly one span covering 4
        // to 6 is expected.
        Spannable s = TextUtil.colorSymbol("pay 12 yuan", "12", 0xFFFF0000);
        ForegroundColorSpan[] spans = s.getSpans(0, s.length(), ForegroundColorSpan.class);
        assertEquals(1, spans.length);
        assertEquals(4, s.getSpanStart(spans[0]));
        assertEquals(6, s.getSpanEnd(spans[0]));
        // The literal text "null" comes back as an empty spannable here, with symbol "n" and color
        // 0.
        assertEquals("", TextUtil.colorSymbol("null", "n", 0).toString());
    }

    @Test
    public void aCancelledMainActionDoesNotRun() {
        final int[] count = new int[1];
        // A Kotlin Function0 is built by hand so Java can pass it. cancelActionOnMain must receive
        // this same instance.
        kotlin.jvm.functions.Function0<kotlin.Unit> action = () -> {
            count[0]++;
            return kotlin.Unit.INSTANCE;
        };
        SchedulersKt.postActionOnMainDelayed(action, 100L);
        SchedulersKt.cancelActionOnMain(action);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(0, count[0]);
    }
}
