package ba;

/** The result of matching a location to the route. */
public class MatchResult {
}
