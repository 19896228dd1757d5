/*
 * Declares only an empty nested Style class and no members of its own.
 */
package routeview;

/** Builds the route views. */
public class RouteBuilder {
    public static class Style {
    }
}
