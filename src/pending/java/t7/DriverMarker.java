package t7;

/**
 * Empty marker type; Keep stops shrinkers from removing it.
 */
@annotation.Keep
public interface DriverMarker {
}
