package locating;

/** Told of the car's location in navigation. */
public interface LocationObserver {
}
