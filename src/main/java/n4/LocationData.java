package n4;

/** A location the engine reports. */
public class LocationData {
}
