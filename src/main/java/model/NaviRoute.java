/*
 * A planned route known only by its id, set on the inherited routeId field.
 */
package model;

/** A route the shared-display navigation (NavigationWrapper.startSctxNavi) planned. */
public class NaviRoute extends navmodel.NaviRoute {
    public NaviRoute(String routeId) {
        this.routeId = routeId;
    }
}
