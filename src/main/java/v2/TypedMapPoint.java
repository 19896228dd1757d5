/*
 * Pairs a map point with an integer type; two instances are equal only when both the type and the
 * points match.
 */
package v2;

import com.didi.map.outer.model.LatLng;

public class TypedMapPoint {
    public int type;
    public LatLng mapPoint;

    @Override
    public boolean equals(Object o) {
        if (o instanceof TypedMapPoint) {
            TypedMapPoint mapPoint = (TypedMapPoint) o;
            // Returns false whenever this object's own mapPoint is null, whatever the other object
            // holds.
            if ((mapPoint != null) && (this.type == mapPoint.type) &&
                    (this.mapPoint != null) && this.mapPoint.equals(mapPoint.mapPoint)) {
                return true;
            }
            return false;
        } else {
            return false;
        }
    }
}
