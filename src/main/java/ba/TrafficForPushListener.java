package ba;

/** Receives pushed traffic data. */
public interface TrafficForPushListener {
}
