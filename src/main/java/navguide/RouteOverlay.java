package navguide;

/** The guided route's overlay. */
public class RouteOverlay {
}
