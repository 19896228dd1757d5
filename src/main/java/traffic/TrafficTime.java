package traffic;

/** The time a traffic stretch takes. */
public class TrafficTime {
}
