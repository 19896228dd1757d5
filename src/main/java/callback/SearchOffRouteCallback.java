package callback;

/** Given to navigation.NavigationWrapper: told the route search after leaving the route. */
public interface SearchOffRouteCallback {
}
