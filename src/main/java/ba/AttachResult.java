/*
 * Plain data holder for one attach result: the raw location, the point it was attached to, an
 * origin point, segment and point indexes, the offset along the shape, heading, speed, accuracy
 * and several timestamps. Every field is public and mutable, so whoever fills it keeps the values
 * consistent. toString prints every field under the label NavigationAttachResult.
 */
package ba;

import com.didi.map.outer.model.LatLng;

public class AttachResult {
    public LatLng attached;
    public float direction;
    /**
     * Nothing in this class ties this flag to attached or the indexes, so check it before trusting
     * them.
     */
    public boolean isValidAttach;
    public long localTime;
    public LatLng location;
    public float locationAccuracy;
    public LatLng originPoint;
    public int orignalPrePointIndex;
    public int prePointIndex;
    public long preProcessTime;
    public int segmentIndex;
    public double shapeOffset;
    public long timeStamp;
    public float velocity;

    @Override
    public String toString() {
        return "NavigationAttachResult{isValidAttach=" + this.isValidAttach + ", location=" + this.location + ", attached=" + this.attached + ", originPoint=" + this.originPoint + ", segmentIndex=" + this.segmentIndex + ", shapeOffset=" + this.shapeOffset + ", prePointIndex=" + this.prePointIndex + ", orignalPrePointIndex=" + this.orignalPrePointIndex + ", direction=" + this.direction + ", velocity=" + this.velocity + ", localTime=" + this.localTime + ", preProcessTime=" + this.preProcessTime + ", locationAccuracy=" + this.locationAccuracy + ", timeStamp=" + this.timeStamp + '}';
    }
}
