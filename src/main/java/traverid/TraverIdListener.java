package traverid;

/** Told of a route's traverse id. */
public interface TraverIdListener {
}
