/*
 * Checks that MapTrafficIcon.fromRoutePoint turns a TrafficEventRoutePoint into an icon with the
 * point's event id, coordinate index and position, returns null for a null point, and hides an
 * icon built from a fake point.
 */
package traffic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.didi.map.base.TrafficEventRoutePoint;
import com.didi.map.outer.model.LatLng;

import org.junit.Test;

/** A route's traffic event becomes the icon the map shows; fake events stay hidden. */
public class MapTrafficIconTest {

    @Test
    public void iconTakesTheRoutePointsEventAndPlace() {
        assertNull(MapTrafficIcon.fromRoutePoint(null));
        TrafficEventRoutePoint point = new TrafficEventRoutePoint();
        point.eventId = 7;
        point.mType = 12;
        // The assertFalse on isVisible below depends on isFake being true.
        point.isFake = true;
        point.coorIdx = 4;
        point.pos = new LatLng(30, 120);
        MapTrafficIcon icon = MapTrafficIcon.fromRoutePoint(point);
        assertEquals(7, icon.getEventId());
        assertEquals(4, icon.getCoorIndex());
        assertEquals(point.pos, icon.getPosition());
        assertFalse(icon.isVisible());
        // Type 12 must count as a POI event and not as a single traffic event; the test fixes this
        // mapping for this one value only.
        assertTrue(MapTrafficIcon.isPOIEvent(icon.getType()));
        assertFalse(MapTrafficIcon.isTrafficSingleEvent(icon.getType()));
    }
}
