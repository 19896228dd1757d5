package layers;

/** The map layer the routes are drawn on. */
public class RouteLayer {
}
