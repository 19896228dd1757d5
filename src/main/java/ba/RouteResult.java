package ba;

/** A route the engine finished planning (NaviCallback.onCalculateRouteFinish). */
public class RouteResult {
}
