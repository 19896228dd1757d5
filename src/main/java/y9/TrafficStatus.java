package y9;

/** The traffic status of a stretch of route. */
public class TrafficStatus {
}
