package matching;

/**
 * The engine's debug facts of one map-matching step, as a navigation event listener receives them.
 */
public class MatchDebugInfo {
}
