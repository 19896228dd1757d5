/*
 * A plain data holder with public fields and no logic, so nothing here checks that the lane
 * strings agree in length or that startIndex is in range.
 */
package a3;

import com.didi.map.outer.model.LatLng;

/** The lanes at a junction as the engine gives them: one character per lane (lane), its arrow flags (flag, newFlag) and bus-lane marks (property), where they start and the link. */
public class LaneInfo {
    public String flag;
    public String newFlag;
    public String property;
    public String lane;
    public int emptyCount;
    public long linkId;
    public LatLng mapPoint;
    public int startIndex;
}
