/*
 * Plain data holder for a track: two LatLng point arrays, an int index array and a start and end
 * time. Each is read and written through simple getters and setters with no checks or copying.
 */
package l3;

import com.didi.map.outer.model.LatLng;

public class TrackRecord {
    public LatLng[] rawPoints = null;
    public LatLng[] points = null;
    /**
     * Times start at 0 and arrays at null until set, so readers must handle a record that was
     * never filled.
     */
    public long startTime = 0;
    public long endTime = 0;
    public int[] indices = null;

    public void setPoints(LatLng[] points) {
        this.points = points;
    }

    public LatLng[] getPoints() {
        return points;
    }

    public int[] getIndices() {
        return indices;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getStartTime() {
        return this.startTime;
    }

    public long getEndTime() {
        return this.endTime;
    }

    public LatLng[] getRawPoints() {
        return rawPoints;
    }

    public void setIndices(int[] indices) {
        this.indices = indices;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setRawPoints(LatLng[] rawPoints) {
        this.rawPoints = rawPoints;
    }
}
