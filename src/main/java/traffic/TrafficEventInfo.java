/*
 * Value holder for one traffic event: eventId, assetId and position are public and can be changed
 * later, while startTime and kind are final and fixed at construction.
 */
package traffic;

import com.didi.map.outer.model.LatLng;

public class TrafficEventInfo {

    /**
     * The constructor stores kind as given and does not check it against these three codes.
     */
    public static final int KIND_PRIMARY = 0;
    public static final int KIND_SECONDARY = 1;
    public static final int KIND_BOTH = 2;

    public final long startTime;
    
    public long eventId;

    public String assetId;

    public LatLng position;

    public final int kind;

    public TrafficEventInfo(long eventId, String assetId, LatLng pos, long startTime, int kind) {
        this.eventId = eventId;
        position = pos;
        this.assetId = assetId;
        this.startTime = startTime;
        this.kind = kind;
    }

    public int getKind() {
        return kind;
    }
    public long getStartTime() {
        return startTime;
    }
    public long getEventId() {
        return eventId;
    }

    public LatLng getPosition() {
        return position;
    }
    
    public String getAssetId() {
        return assetId;
    }
}
