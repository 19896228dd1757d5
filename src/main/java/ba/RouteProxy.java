/*
 * Two getters stand in for a route object, giving its LatLng points and its
 * NavigationNodeDescriptor way points as lists.
 */
package ba;

import com.didi.map.outer.model.LatLng;
import com.didi.navi.outer.navigation.NavigationNodeDescriptor;

import java.util.List;

/** Gives a selected route's points and way points in place of the route itself. */
public interface RouteProxy {
    List<LatLng> getRoutePoints();

    List<NavigationNodeDescriptor> getWayPoints();
}
