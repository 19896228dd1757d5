package ba;

/** Told when the car goes over the speed limit. */
public interface OverSpeedListener {
}
