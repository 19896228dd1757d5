package navmodel;

/**
 * The parameters of a route request as the navigation event listener receives them.
 */
public class RouteParam {
}
