package ba;

/** Receives the navigation engine's location updates. */
public interface LocationListener {
}
