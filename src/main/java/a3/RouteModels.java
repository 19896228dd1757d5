package a3;

/** The models the navigation engine facade hands out about a route. */
public class RouteModels {
    /** A traffic event on the route. */
    public static class TrafficEvent {
    }

    /** One step of the route's guidance. */
    public static class RouteStep {
    }

    /** The start or end of the route. */
    public static class EndpointInfo {
    }

    /** The plan of the view over a stretch of route. */
    public static class PlanResult extends NaviCalc.Vision {
    }

    /** The progress along the route. */
    public static class ProgressInfo extends RouteGuide.BaseIntersection {
    }

    /** The details of a route. */
    public static class DetailInfo {
    }
}
