package sections;

/** The sections a route is cut into. */
public class RouteSections {
    /** One section of a route. */
    public interface RouteSegment {
    }

    /** One step of a route's sections. */
    public static class RouteStep {
    }
}
