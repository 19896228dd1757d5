package f0;

/** Told by the navigation engine about the route (given to it through MapNaviBridge). */
public interface RoutePersonalCallback {
}
