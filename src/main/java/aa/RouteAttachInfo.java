package aa;

/** Where the car is attached on a route. */
public class RouteAttachInfo {
}
