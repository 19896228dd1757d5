/*
 * RouteSections itself is empty; RouteSegment is an interface whose implementers report index,
 * type, length and validity.
 */
package ba;

/** The sections a route is cut into. */
public class RouteSections {
    /** One section: its index on the route, its kind and its length in metres. */
    public interface RouteSegment {
        int getIndex();

        int getType();

        int getLength();

        boolean isValid();
    }
}
