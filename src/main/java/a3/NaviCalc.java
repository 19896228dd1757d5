/*
 * Groups two plain result holders for the map's view, Vision and NextTurn, with public fields and
 * no logic; RouteModels.PlanResult extends Vision and so carries the same fields.
 */
package a3;

/** What the engine works out for the map's view. */
public class NaviCalc {
    /** The best vision over the next stretch: whether it is an interaction, its distance and place. */
    public static class Vision {
        public boolean interact;
        public int distance;
        public com.didi.map.outer.model.LatLng pos;
    }

    /** The next turn: the metres left on the segment before it. */
    public static class NextTurn {
        public int segmentLeftDistance;
    }
}
