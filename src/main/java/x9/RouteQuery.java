package x9;

/** A route query of the navigation. */
public class RouteQuery {
}
