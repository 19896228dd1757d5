package navmodel;

/**
 * The detail of one searched route as the route searcher hands it on.
 */
public class RouteDescriptor {
}
