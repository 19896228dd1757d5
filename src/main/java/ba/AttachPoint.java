package ba;

/** Where the car was attached to the route. */
public class AttachPoint {
}
