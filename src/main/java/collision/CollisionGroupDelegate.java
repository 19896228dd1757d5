/*
 * Each engine implements it: route points go in and can be cleared, markers are made from an
 * option, and remove drops the whole group.
 */
package collision;

import com.didi.common.map.model.LatLng;

import java.util.List;

/** A group of collision markers of one map engine, which give way to the route and to each other. */
public interface CollisionGroupDelegate {
    void addRoute4Collision(List<LatLng> points);

    void clearRoute4Collision();

    MapCollisionMarker addCollisionMarker(MapCollisionMarkerOption option);

    void remove();
}
