/*
 * Robolectric tests on the bubble manager, using a real map view and a car marker that it gets
 * through a supplier. Bubble text is read back by asking the marker's info window adapter for its
 * top content. Time advances only when the test idles the main looper, so countdown ticks are
 * fully controlled.
 */
package wn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import com.didi.common.map.Map;
import com.didi.common.map.model.MarkerOptions;
import com.didi.common.map.model.MapMarker;
import com.didichuxing.map.maprouter.sdk.base.MapRouterView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/** Bubbles over the car marker of the serving page's map: countdown ticks, priorities between static and countdown bubbles. */
@RunWith(RobolectricTestRunner.class)
public class BubbleManagerTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Reads the view the adapter builds for the TOP position and expects it to be a TextView.
     */
    private static String text(MapMarker marker) {
        return ((TextView) marker.infoWindowAdapter.getInfoContents(marker, Map.InfoWindowAdapter.Position.TOP)).getText().toString();
    }

    @Test
    public void countdownTicksToZeroAndAStaticBubbleOfHigherPriorityReplacesIt() {
        Map map = new MapRouterView(context).getMap();
        MapMarker car = map.addMarker(new MarkerOptions());
        BubbleManager manager = new BubbleManager(context, () -> car);

        // The end time is in epoch seconds, 3 seconds ahead, and the bubble shows the remaining
        // time as {mm:ss}, so {00:03} at once.
        manager.showTimedMessage(System.currentTimeMillis() / 1000 + 3, "d", "left");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(car.infoWindowShown);
        assertEquals("{00:03}left", text(car));
        // Advancing the looper by 3 seconds ticks the countdown down to {00:00}.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("{00:00}left", text(car));

        // A static message replaces the finished countdown in the bubble.
        manager.showStaticMessage(1, 7, "task", "turn here");
        assertEquals("turn here", text(car));
        // A countdown (priority 2) does not replace the static bubble (priority 3).
        manager.showTimedMessage(System.currentTimeMillis() / 1000 + 5, "d", "later");
        assertEquals("turn here", text(car));

        // release hides the info window and drops the marker's adapter.
        manager.release();
        assertFalse(car.infoWindowShown);
        assertNull(car.infoWindowAdapter);
    }

    @Test
    public void aNewCountdownReplacesTheRunningOne() {
        Map map = new MapRouterView(context).getMap();
        MapMarker car = map.addMarker(new MarkerOptions());
        BubbleManager manager = new BubbleManager(context, () -> car);

        manager.showTimedMessage(System.currentTimeMillis() / 1000 + 10, "d", "left");
        shadowOf(Looper.getMainLooper()).idle();
        // A second 10-second countdown replaces the first, so 3 seconds later the bubble reads 10
        // - 3 = 7 seconds left.
        manager.showTimedMessage(System.currentTimeMillis() / 1000 + 10, "d", "left");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("{00:07}left", text(car));
        manager.release();
    }
}
