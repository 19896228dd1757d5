/*
 * Checks how the reason bubble controller on the navigation map view puts reason bubbles into the
 * bubble manager's map. With bubbles disabled, adding a reason shows nothing. Once bubbles are
 * enabled, adding the same reason again shows one bubble. Switching to night mode gives that
 * bubble the night background drawable, and removing the reason clears it.
 */
package i3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.didi.hawiinav.outer.navigation.NavigationMapView;
import com.didi.hawiinav.outer.navigation.bubble.ReasonBitmapOptions;
import com.didi.map.base.bubble.Bubble;
import com.didi.map.outer.map.DidiMapExt;
import com.didi.map.outer.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/** A reason bubble waits while bubbles are off, shows once per reason id, turns to night pictures and goes with its reason. */
@RunWith(RobolectricTestRunner.class)
public class ReasonBubbleControllerTest {
    @Test
    public void reasonBubblesFollowTheSwitchAndNightMode() {
        Context app = RuntimeEnvironment.getApplication();
        NavigationMapView view = new NavigationMapView(new DidiMapExt(new com.didi.common.map.Map(app)), app);
        x9.ReasonInfo reason = new x9.ReasonInfo();
        reason.id = 5;
        reason.latLng = new LatLng(39.90, 116.40);
        reason.infoText = "closed";
        Map<Long, Bubble> bubbles = view.map.getBubbleManager().bubbles;
        // The reason is added once while disabled and once after enabling; the single bubble
        // afterwards shows that the first add left nothing behind.
        view.reasons.setBubblesEnabled(false);
        view.reasons.addReason(reason);
        assertTrue(bubbles.isEmpty());
        view.reasons.setBubblesEnabled(true);
        view.reasons.addReason(reason);
        assertEquals(1, bubbles.size());

        view.onNightModeChanged(true);
        // The only bubble is read after the switch, so the check holds whether night mode replaced
        // the bubble or changed it in place.
        Bubble night = bubbles.values().iterator().next();
        assertEquals(com.didi.map.hawiinavsdk.R.drawable.multi_traffic_regulations_bubble_night_right_3x,
                ((ReasonBitmapOptions) night.overlayRects.get(0).resourcePaths).backgroundRes);
        view.reasons.removeReason(reason);
        assertTrue(bubbles.isEmpty());
    }
}
