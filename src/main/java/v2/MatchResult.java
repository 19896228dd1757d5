/*
 * The mutable result of matching a raw position to a track, holding both the raw and the matched
 * values.
 */
package v2;

import com.didi.map.outer.model.LatLng;

/** Where a position was attached on a track: the point, the index of the shape it lies on and its offset in that shape. */
public class MatchResult {
    public LatLng attached;
    /**
     * -1 until a shape point is known.
     */
    public int prePointIndex = -1;
    public double shapeOffset;
    public LatLng location;
    public float locationDirection;
    public float roadDirection;
    public float velocity;
    public long timeStamp;
    public boolean isValidAttach;
}
