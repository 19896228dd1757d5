package z9;

/** The base of the navigation controller and map view contracts. */
public interface NaviBase {
}
