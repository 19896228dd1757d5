package naviinfo;

/** An event on the route (NaviCallback.onRouteEventStatus). */
public class RouteEvent {
}
