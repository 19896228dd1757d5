package f3;

/** A no-parking area on the route. */
public class NoParkEvent {
}
