package navguide;

/** Told of the guided route's info. */
public interface RouteInfoCallback {
}
