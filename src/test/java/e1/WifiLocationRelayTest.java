/*
 * Checks WifiLocationRelay's GPS path: a fix that arrives before a listener is set is dropped, and
 * afterwards the listener gets a new Location. That Location's coordinates come from
 * CoordinateUtils.convertCoordinate, while the caller's fix is left unchanged.
 */
package e1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import android.location.Location;

import com.didi.flp.data_structure.FLPLocation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import cz.CoordinateUtils;

@RunWith(RobolectricTestRunner.class)
public class WifiLocationRelayTest {

    @Test
    public void aGpsFixGoesToTheListenerAsAConvertedCopy() {
        // Collects every Location handed to the listener, so the size check also proves the early
        // fix was not replayed.
        final List<Location> got = new ArrayList<>();
        WifiLocationRelay relay = new WifiLocationRelay();
        relay.onGpsLocation(new Location("gps")); // no listener yet: dropped
        relay.setLocationListener(new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                got.add(location);
            }

            @Override
            public void onFlpLocation(FLPLocation location) {
            }

            @Override
            public void onStatus(int status) {
            }
        });
        Location fix = new Location("gps");
        fix.setLongitude(116.40);
        fix.setLatitude(39.90);
        relay.onGpsLocation(fix);

        assertEquals(1, got.size());
        // A different object, so converting never rewrites the caller's Location.
        assertNotSame(fix, got.get(0));
        // The expected values come from the same conversion call, so the test checks that the
        // relay applies it, not particular numbers.
        double[] expected = CoordinateUtils.convertCoordinate(116.40, 39.90, 0);
        assertEquals(expected[0], got.get(0).getLongitude(), 1e-9);
        assertEquals(expected[1], got.get(0).getLatitude(), 1e-9);
        // The original fix keeps its input longitude.
        assertEquals(116.40, fix.getLongitude(), 1e-9);
    }
}
