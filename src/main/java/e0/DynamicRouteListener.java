package e0;

/** Given to b0.NaviWrapper's navigator: told of a better route is found while navigating. */
public interface DynamicRouteListener {
}
