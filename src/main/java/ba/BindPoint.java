package ba;

/** A location bound to the route. */
public class BindPoint {
}
