package ba;

/** A route option offered to the driver. */
public class RouteOptionInfo {
}
