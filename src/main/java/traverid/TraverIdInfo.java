package traverid;

/** The traverse id of a route. */
public class TraverIdInfo {
}
