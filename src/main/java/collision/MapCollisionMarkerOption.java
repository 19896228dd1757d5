/*
 * Public fields with defaults: type starts at 256 and the rest at zero, false or null.
 * anchorBitmaps is final, so it is filled in place, never replaced.
 */
package collision;

import com.didi.common.map.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/** How a marker that gives way to others and to the route is drawn. */
public class MapCollisionMarkerOption {
    public LatLng position;
    public int type = 256;
    public int collisionType;
    public int priority;
    public float zIndex;
    public boolean clickable;
    public final List<AnchorBitmap> anchorBitmaps = new ArrayList<>();
}
