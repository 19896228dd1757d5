/*
 * Namespace for the request's nested callback and info types, all empty here.
 */
package routedata;

/** A route request of the navigation page, with the callbacks and data it hands on. */
public class RouteRequest {
    public interface SearchRouteCallback {
    }

    public interface CalculateRouteCallback {
    }

    public static class TrafficInfo {
    }

    public static class EventIconInfo {
    }
}
