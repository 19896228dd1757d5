/*
 * Nests the junction models: BaseIntersection holds where a manoeuvre ends and the lengths around
 * it, and Intersection adds what the view needs about the junction ahead. Because Intersection and
 * RouteModels.ProgressInfo both extend BaseIntersection, code taking the base type reads the end
 * point and lengths of either. All fields are public and unchecked.
 */
package a3;

import com.didi.map.outer.model.LatLng;

/** The junctions the guidance steers through, as the best view frames them. */
public class RouteGuide {
    /** A junction on the route: where its manoeuvre ends (point, shape index and offset) and the lengths around it. */
    public static class BaseIntersection {
        public LatLng targetPos;
        public int targetCoorIndex;
        public double targetShapeOffset;
        /** Metres the manoeuvre takes. */
        public int actionLength;
        /** Metres of the connecting road (a ramp or tunnel) after it; 0 without one. */
        public int connectionLength;
    }

    /** The junction ahead: its turn icon, the metres left to it, a jam before it and where the car is after a while. */
    public static class Intersection extends BaseIntersection {
        public int turnIcon;
        public int segmentLeftDistance;
        public boolean hasJamSection;
        public LatLng jamSectionEndPoint;
        public LatLng timeEndPos;

        /** Reads the junction again from the guidance (the stand-in's junctions are fixed when made). */
        public void refresh() {
        }
    }
}
