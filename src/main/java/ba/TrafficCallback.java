package ba;

/** Told of traffic updates of the route. */
public interface TrafficCallback {
}
