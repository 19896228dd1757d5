package o6;

/**
 * Told the driving distance and time of a route query.
 */
public interface NaviDistanceListener {
    /** distance in metres, time in seconds; both -1 when no route was found. */
    void onDistance(int distance, int time);
}
