/*
 * Tracks the time and distance left to each pass point and to the destination. Both update and
 * updateDestination write through record, which skips the sentinel and marks the entry valid again
 * after invalidate has run.
 */
package navigation.route;

import java.util.HashMap;
import java.util.Map;

/**
 * The driver's progress along one route's pass points: the index of the pass point being driven
 * to, and the time and distance left to each pass point and to the destination. Integer.MIN_VALUE
 * as time or distance leaves the stored value as it is.
 */
public class PassProgress {
    public static class PointInfo {
        public final int index;
        public int time;
        public int dist;
        public boolean valid = true;

        public PointInfo(int index, int time, int dist) {
            this.index = index;
            this.time = time;
            this.dist = dist;
        }
    }

    public int currentIndex = -1;
    public final Map<Integer, PointInfo> pointInfos = new HashMap<>();
    public final PointInfo destination;

    public PassProgress(Route route) {
        // route.time is given in minutes and stored in seconds, so 12 minutes becomes 720; the
        // distance is kept as given.
        this.destination = new PointInfo(-1, route.time * 60, route.distance);
    }

    /** Moves to the pass point index; true when the index changed. */
    public boolean update(int index, int time, int dist) {
        // The current index moves even when the map has no entry for it. In that case record
        // receives null and stores nothing, yet a change is still reported.
        boolean changed = index != currentIndex;
        currentIndex = index;
        record(pointInfos.get(index), time, dist);
        return changed;
    }

    /** Stores what is left to the destination; true once no distance is left. */
    public boolean updateDestination(int time, int dist) {
        record(destination, time, dist);
        // Reads the stored distance, so a call with a MIN_VALUE distance answers from the last
        // known value: after an earlier dist of 0, it still returns true.
        return destination.dist <= 0;
    }

    /**
     * Clears only the pass points; the destination keeps its values and its validity.
     */
    public void reset() {
        currentIndex = -1;
        pointInfos.clear();
    }

    public void invalidate() {
        destination.valid = false;
        for (PointInfo info : pointInfos.values()) {
            info.valid = false;
        }
    }

    public void setIndex(int index) {
        currentIndex = index;
    }

    private static void record(PointInfo info, int time, int dist) {
        if (info == null) {
            return;
        }
        if (time != Integer.MIN_VALUE) {
            info.time = time;
        }
        if (dist != Integer.MIN_VALUE) {
            info.dist = dist;
        }
        info.valid = true;
    }
}
