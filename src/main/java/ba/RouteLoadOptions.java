package ba;

/** Options of a route load. */
public class RouteLoadOptions {
}
