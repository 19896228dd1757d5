/*
 * Match position on a route shape, with index, offset and length fields.
 */
package v2;

public class ShapeMatchInfo {
    public int type;
    public int pointIndex;
    public int segmentIndex;
    public double shapeOffset;
    public int actionLength;
    public float offsetRate;
    public int intersection;

    /**
     * Copies only pointIndex and actionLength; the other fields keep their old values.
     */
    public void copyFrom(ShapeMatchInfo res) {
        this.pointIndex = res.pointIndex;
        this.actionLength = res.actionLength;
    }

    @Override
    public String toString() {
            return "[pointIndex:"+this.pointIndex+",actionLength:"+this.actionLength+"]";
    }
}
