package e0;

/** Given to b0.NaviWrapper's navigator: told of the route search after leaving the route. */
public interface SearchOffRouteCallback {
}
