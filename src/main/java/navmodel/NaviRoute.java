package navmodel;

/**
 * A route as the navigation event listener receives it.
 */
public class NaviRoute {
    public String routeId;
}
