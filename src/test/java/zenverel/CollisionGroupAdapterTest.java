/*
 * Wraps a CollisionGroup on a MapRouterView's map in a CollisionGroupAdapter and follows the whole
 * path. A two-point route is handed to the group. A marker option becomes a MapCollisionMarker
 * whose delegate reports the option's position, priority, z index and bitmap size. The map then
 * holds one element, and remove empties it.
 */
package zenverel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.didi.common.map.Map;
import com.didi.common.map.model.LatLng;
import com.didi.map.outer.model.CollisionGroup;
import com.didichuxing.map.maprouter.sdk.base.MapRouterView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import collision.AnchorBitmap;
import collision.MapCollisionMarker;
import collision.MapCollisionMarkerOption;

/** Collision markers of the common map API land on the one map through the engine's group and read back through the adapter. */
@RunWith(RobolectricTestRunner.class)
public class CollisionGroupAdapterTest {

    @Test
    public void markersAreAddedReadAndRemovedThroughTheGroup() {
        Map map = new MapRouterView(RuntimeEnvironment.getApplication()).getMap();
        CollisionGroup group = new CollisionGroup(map);
        CollisionGroupAdapter adapter = new CollisionGroupAdapter(group);
        adapter.addRoute4Collision(Arrays.asList(new LatLng(39.9, 116.4), new LatLng(39.95, 116.45)));
        assertEquals(2, group.route.size());

        MapCollisionMarkerOption option = new MapCollisionMarkerOption();
        option.position = new LatLng(39.9, 116.4);
        option.priority = 5;
        option.zIndex = 7;
        // A 40 by 20 bitmap anchored at its bottom centre (0.5, 1); the width and screen rect
        // height read back below are 40 and 20.
        option.anchorBitmaps.add(new AnchorBitmap(Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888), 0.5f, 1f));
        MapCollisionMarker marker = adapter.addCollisionMarker(option);
        // The delegate is cast to CollisionMarkerAdapter, so a marker built on another delegate
        // type would throw a ClassCastException here.
        CollisionMarkerAdapter delegate = (CollisionMarkerAdapter) marker.delegate;
        assertEquals(39.9, delegate.getPosition().latitude, 1e-9);
        assertEquals(5, delegate.getPriority());
        assertEquals(7, delegate.getZIndex());
        // getWidth is called with null and still returns the bitmap's width.
        assertEquals(40, delegate.getWidth(null));
        assertEquals(20, delegate.getScreenRect().height());
        assertEquals(1, map.getElements().size());

        // Removing through the group adapter takes the marker off the map as well, leaving no
        // elements.
        adapter.remove();
        assertTrue(map.getElements().isEmpty());
    }
}
