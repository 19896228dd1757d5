package n4;

/** A bubble of a route event. */
public class RouteEventBubble {
}
