/*
 * Exercises the car locator's style switch with dynamic proxies standing in for the map view,
 * engine and navigation listener. The proxies record every call as "name[args]" so that the test
 * can assert on what the switch told them. Location fixes tagged as VDR move the state to VDR. A
 * weak-signal flag then takes effect only after main-looper time passes, and the move is seen as a
 * cleared voice, a warning and a new locator style.
 */
package j3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import ba.NaviLocation;
import ba.NavigationEngine;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import i3.NaviEngine;
import i3.NaviMapView;

/** The car locator's style: five dead-reckoned fixes give the VDR style; a weak signal after it waits out the switch interval. */
@RunWith(RobolectricTestRunner.class)
public class VehicleStyleSwitchTest {
    /**
     * Shared by all three proxies, so order and contents reflect every call from the switch to any
     * of them.
     */
    private final List<String> calls = new ArrayList<>();

    @SuppressWarnings("unchecked")
    private <T> T record(Class<T> type) {
        // Every proxied method is logged by name, plus its arguments via Arrays.toString when
        // there are any. getContext gets the app and getNaviFlag a flag of 0; any other method
        // gets null, which suits only void or reference-returning methods.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type}, (p, m, a) -> {
            calls.add(m.getName() + (a == null ? "" : java.util.Arrays.toString(a)));
            switch (m.getName()) {
                case "getContext": return RuntimeEnvironment.getApplication();
                case "getNaviFlag": return new n3.NaviFlag(0);
                default: return null;
            }
        });
    }

    private NaviLocation fix(String source) {
        // All fixes share one position; only the source tag differs, so the style depends on the
        // source alone.
        NaviLocation l = new NaviLocation(30, 120, 10, 0);
        l.source = source;
        return l;
    }

    @Test
    public void vdrFixesThenWeakSignal() {
        VehicleStyleSwitch styles = new VehicleStyleSwitch(record(NaviMapView.class), record(NaviEngine.class),
                record(NavigationEngine.NavigationListener.class));
        styles.onLocationUpdate(fix("gps"));
        assertEquals(VehicleStyleSwitch.VEHICLE_STYLE_NORMAL, styles.getState());
        // Zeroing the last change time makes the previous switch look long past, so the VDR fixes
        // below are not held back by the switch interval.
        styles.stateChangeTime = 0;
        // Five fixes tagged as VDR are what move the state from normal to VDR here.
        for (int i = 0; i < 5; i++) {
            styles.onLocationUpdate(fix(DIDILocation.SOURCE_FLP_VDR));
        }
        assertEquals(VehicleStyleSwitch.VEHICLE_STYLE_VDR, styles.getState());
        // Arguments are rendered by Arrays.toString, so this matches a setLocatorStyle call with
        // the single argument 2.
        assertTrue(calls.contains("setLocatorStyle[2]"));

        styles.setGpsWeak(true);
        // The weak flag alone changes nothing at once; the state is still VDR until looper time
        // passes.
        assertEquals(VehicleStyleSwitch.VEHICLE_STYLE_VDR, styles.getState());
        // Advancing the main looper's clock by 3 seconds runs the delayed switch that moves the
        // state to weak signal.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(VehicleStyleSwitch.VEHICLE_STYLE_GPSWEAK, styles.getState());
        assertTrue(calls.contains("clearLastVoice[1]"));
        assertTrue(calls.contains("onVoiceWarning[1, " + GpsWeakState.weakSignalWarning + "]"));
        assertTrue(calls.contains("setLocatorStyle[4]"));
    }
}
