package traffic;

/** Told of pushed traffic data. */
public interface TrafficPushListener {
}
