package trafficinfo;

/** Traffic left on the route to a destination. */
public class RemainTrafficInfo {
}
