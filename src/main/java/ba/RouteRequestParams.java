package ba;

/** Parameters of a route request. */
public class RouteRequestParams {
}
