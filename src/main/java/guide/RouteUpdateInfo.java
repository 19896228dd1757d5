package guide;

/** What changed on the route being guided (NaviCallback.onRouteUpdated). */
public class RouteUpdateInfo {
}
