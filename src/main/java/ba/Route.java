/*
 * Adds no state or behaviour: the constructor only passes time and distance on to
 * navigation.route.Route.
 */
package ba;

/** A route of the navigation SDK's wrapper (NavigationWrapper_V2.getCurrentRoute): the planned route with its id. */
public class Route extends navigation.route.Route {
    public Route(int time, int distance) {
        super(time, distance);
    }
}
