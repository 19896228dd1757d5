/*
 * Checks how MatchedCarPoint snaps a position onto a track of integer points and orders the
 * results. Track points hold longitude and then latitude, scaled by a million. A car near the
 * first leg matches index 0 with its latitude pulled onto the leg, and one near the second leg
 * matches index 1 halfway along it. A car matched against a single point gets index -1 and sorts
 * before both.
 */
package i3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Point;

import com.didi.map.outer.model.LatLng;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

/** Cars snapped onto a track order by their progress along it; a car off every shape sorts first. */
public class MatchedCarPointTest {

    @Test
    public void carsOrderByProgressAlongTheTrack() {
        List<Point> track = Arrays.asList(new Point(116_400_000, 39_900_000), new Point(116_500_000, 39_900_000),
                new Point(116_500_000, 40_000_000));
        MatchedCarPoint early = new MatchedCarPoint(new LatLng(39.901, 116.42)).matchToSection(track);
        MatchedCarPoint late = new MatchedCarPoint(new LatLng(39.95, 116.501)).matchToSection(track);
        MatchedCarPoint lost = new MatchedCarPoint(new LatLng(39.95, 116.45)).matchToSection(Arrays.asList(track.get(0)));

        assertEquals(0, early.getCoorIndex());
        assertEquals(39.90, early.getPosition().latitude, 1e-9);
        assertEquals(1, late.getCoorIndex());
        assertEquals(0.5, late.getShapeOffset(), 1e-9);
        assertEquals(-1, lost.getCoorIndex());
        assertTrue(early.compareTo(late) < 0 && lost.compareTo(early) < 0);
    }
}
