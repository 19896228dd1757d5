/*
 * Minimal route shape: the polyline points plus the way-point descriptors.
 */
package ba;

import com.didi.map.outer.model.LatLng;
import com.didi.navi.outer.navigation.NavigationNodeDescriptor;

import java.util.List;

public interface RouteGeometry {
    List<LatLng> getRoutePoints();
    List<NavigationNodeDescriptor> getWayPoints();
}
