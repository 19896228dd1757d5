/*
 * Adapts a map SDK CollisionGroup to the CollisionGroupDelegate interface and converts coordinates
 * and options through MapConverter before forwarding each call. An added marker is returned
 * wrapped twice: the SDK overlay goes into a CollisionMarkerAdapter, which then goes into a
 * MapCollisionMarker that also records the caller's option. Route and remove calls do nothing when
 * no group is held.
 */
package zenverel;

import com.didi.common.map.model.LatLng;
import com.didi.map.outer.model.CollisionGroup;
import com.didi.map.outer.model.CollisionMarker;

import java.util.List;

import collision.CollisionGroupDelegate;
import collision.MapCollisionMarker;
import collision.MapCollisionMarkerOption;
import converter.MapConverter;

public class CollisionGroupAdapter implements CollisionGroupDelegate {
    public CollisionGroup group;

    public CollisionGroupAdapter(CollisionGroup group) {
        this.group = group;
    }

    @Override
    public void addRoute4Collision(List<LatLng> points) {
        if (group != null) {
            group.addRoute4Collision(MapConverter.toMapLatLngList(points));
        }
    }

    @Override
    public void clearRoute4Collision() {
        if (group != null) {
            group.clearRoute4Collision();
        }
    }

    @Override
    public MapCollisionMarker addCollisionMarker(MapCollisionMarkerOption option) {
        // The caller must hold a non-null group, because only the option is checked here before
        // group is used.
        if (option != null) {
            CollisionMarker overlay = group.addCollisionOverlay(MapConverter.toCollisionMarkerOption(option));
            CollisionMarkerAdapter marker = new CollisionMarkerAdapter(overlay);
            MapCollisionMarker wrapper = new MapCollisionMarker(marker);
            // The wrapper keeps the caller's original option, not the SDK option converted from
            // it.
            wrapper.setOption(option);
            return wrapper;
        }
        // A null option adds nothing to the group and gives back null.
        return null;
    }

    @Override
    public void remove() {
        if (group != null) {
            group.remove();
        }
    }

}
