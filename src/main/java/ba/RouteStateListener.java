package ba;

/** Told when a route's state changes. */
public interface RouteStateListener {
}
