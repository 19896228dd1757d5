package y9;

/** The shape of a traffic stretch on the map. */
public class TrafficShape {
}
