package e0;

/** Given to b0.NaviWrapper's navigator: told of the car drives over the speed limit. */
public interface OverSpeedListener {
}
