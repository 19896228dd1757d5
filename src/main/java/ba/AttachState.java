package ba;

/** The outcome of attaching the car to the route. */
public class AttachState {
}
