package trafficevent;

/** One traffic event on the route. */
public class TrafficEventItem {
}
