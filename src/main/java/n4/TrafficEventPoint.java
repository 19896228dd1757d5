/*
 * Immutable locator of a traffic event on the route: the event id, the index of the shape point
 * before it and the offset past that point, as public final fields that also have getters.
 */
package n4;

/** A traffic event ahead on the route: the event, the shape point before it and the metres past that point. */
public class TrafficEventPoint {
    public final long eventId;
    public final int coorIndex;
    public final double shapeOffset;

    public TrafficEventPoint(long eventId, int coorIndex, double shapeOffset) {
        this.eventId = eventId;
        this.coorIndex = coorIndex;
        this.shapeOffset = shapeOffset;
    }

    public long getEventId() {
        return eventId;
    }

    public int getCoorIndex() {
        return coorIndex;
    }

    public double getShapeOffset() {
        return shapeOffset;
    }
}
