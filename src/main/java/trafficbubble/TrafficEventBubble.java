package trafficbubble;

/** A traffic event bubble on the map. */
public class TrafficEventBubble {
}
