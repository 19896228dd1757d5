package x9;

/** Told of route matching results. */
public interface IMatchRouteCallback {
}
