/*
 * Holds a car position that can be snapped onto a track. matchToSection hands the track points and
 * the current position to the engine's matcher, which fills a match result. When an attached point
 * comes back, it replaces the position, index and shape offset; otherwise the index becomes -1 and
 * the offset 0. Matched points sort by index, then by offset, and each can hold one map marker.
 */
package i3;

import android.graphics.Point;

import androidx.annotation.NonNull;

import com.didi.hawiinav.core.engine.car.PassengerCarEngineJNI;
import com.didi.map.outer.model.LatLng;

import java.util.List;

public class MatchedCarPoint implements Comparable<MatchedCarPoint> {
    public LatLng position;
    public int coorIndex;
    public double shapeOffset;
    /**
     * Stays -1 until matchToSection stores the engine call's return value.
     */
    public long segmentId = -1;
    public com.didi.map.outer.model.OverlayMarker marker;

    public MatchedCarPoint(LatLng position) {
        this.position = position;
    }

    public LatLng getPosition() {
        return position;
    }

    public int getCoorIndex() {
        return coorIndex;
    }

    /**
     * Changes this object and returns it, so calls can be chained. segmentId takes the call's
     * return value even when no attached point is found.
     */
    public MatchedCarPoint matchToSection(List<Point> trackPoints) {
        v2.MatchResult result = new v2.MatchResult();
        segmentId = PassengerCarEngineJNI.matchWithPointToSection(trackPoints, geo.GeoConverter.toGeoPoint(getPosition()),result);
        if (result.attached != null) {
            position = result.attached;
            coorIndex = result.prePointIndex;
            shapeOffset = result.shapeOffset;
        } else {
            coorIndex = -1;
            shapeOffset = 0;
        }
        return this;
    }

    public long getSegmentId() {
        return segmentId;
    }

    @Override
    public int compareTo(@NonNull MatchedCarPoint otherPoint) {
        if (getCoorIndex() > otherPoint.getCoorIndex()) {
            return 1;
        } else if (getCoorIndex() == otherPoint.getCoorIndex()) {
            if (getShapeOffset() > otherPoint.getShapeOffset()) {
                return 1;
            } else if (getShapeOffset() == otherPoint.getShapeOffset()) {
                return 0;
            } else {
                return -1;
            }
        }
        return -1;
    }

    public com.didi.map.outer.model.OverlayMarker getMarker() {
        return marker;
    }

    public void setMarker(com.didi.map.outer.model.OverlayMarker marker) {
        this.marker = marker;
    }

    /**
     * Clears the field after removing the marker, so a second call does nothing.
     */
    public void removeMarker() {
        if (marker != null) {
            marker.remove();
            marker = null;
        }
    }

    public double getShapeOffset() {
        return shapeOffset;
    }

    @Override
    public String toString() {
        return "coorIndex=" + coorIndex + "\tshapOffset=" + shapeOffset;
    }

}
