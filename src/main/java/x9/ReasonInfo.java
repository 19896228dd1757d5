/*
 * Plain data holder with public fields and read-only getters for the id, type, traffic rule type,
 * position and text; the two direction fields have no getters and are read and written directly.
 */
package x9;

import com.didi.map.outer.model.LatLng;

/** Why the engine's route looks unreasonable at a place (a traffic rule, a closure ...): shown as a bubble there. */
public class ReasonInfo {
    public long id;
    public int type;
    public int trafficRegulationsType;
    public LatLng latLng;
    public String infoText;
    /** The side the bubble opens to (ReasonBubbleController's DIRECTION_*), as placed and as shown. */
    public int direction;
    public int curDirection;

    public long getId() { return id; }

    public int getType() { return type; }

    public int getTrafficRegulationsType() { return trafficRegulationsType; }

    public LatLng getLatLng() { return latLng; }

    public String getInfoText() { return infoText; }
}
