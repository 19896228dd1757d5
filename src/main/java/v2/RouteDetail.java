package v2;

/** Details of a route the engine holds. */
public class RouteDetail {
}
