package ba;

/** What a route load gave. */
public class RouteLoadInfo {
}
