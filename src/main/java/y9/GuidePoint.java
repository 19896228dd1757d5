package y9;

/** A guidance point of the route. */
public class GuidePoint {
}
