package aa;

/** A change of the guided route. */
public class RouteUpdate {
}
