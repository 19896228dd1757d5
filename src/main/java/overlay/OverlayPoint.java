/*
 * Mutable holder whose point is null until assigned.
 */
package overlay;

import com.didi.common.map.model.LatLng;

/** One point of an overlay's line. */
public class OverlayPoint {
    public LatLng point;
}
