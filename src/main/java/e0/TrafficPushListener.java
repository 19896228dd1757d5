package e0;

/** Given to b0.NaviWrapper's navigator: told of pushed traffic data. */
public interface TrafficPushListener {
}
