/*
 * One call adds one marker and returns it, taking an icon resource, position, rotation, anchor
 * fractions and z-index.
 */
package m8;

import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.Marker;

/** Where a map part puts its markers: an icon at a place, turned, anchored and stacked. */
public interface IMapElement {
    Marker addMarker(int iconResId, LatLng latLng, float rotation, float anchorU, float anchorV, int zIndex);
}
