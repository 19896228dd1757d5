/*
 * Copies coordinates, anchor bitmaps and collision-marker settings from the common map types into
 * the navigation engine's types, and coordinates back again. Every method builds new objects field
 * by field, and the list methods return a new list. A null coordinate converts to null, and a null
 * list becomes an empty list.
 */
package converter;

import com.didi.map.outer.model.CollisionMarkerOption;

import java.util.ArrayList;
import java.util.List;

import collision.AnchorBitmap;
import collision.MapCollisionMarkerOption;

/** Turns the common map API's types into the navigation map engine's and back. */
public final class MapConverter {
    /**
     * Copies only latitude and longitude; null in gives null out, both here and in toCommonLatLng.
     */
    public static com.didi.map.outer.model.LatLng toMapLatLng(com.didi.common.map.model.LatLng latLng) {
        return latLng == null ? null : new com.didi.map.outer.model.LatLng(latLng.latitude, latLng.longitude);
    }

    public static com.didi.common.map.model.LatLng toCommonLatLng(com.didi.map.outer.model.LatLng latLng) {
        return latLng == null ? null : new com.didi.common.map.model.LatLng(latLng.latitude, latLng.longitude);
    }

    /**
     * A null element becomes a null entry, so the output always has as many entries as the input.
     */
    public static List<com.didi.map.outer.model.LatLng> toMapLatLngList(List<com.didi.common.map.model.LatLng> points) {
        List<com.didi.map.outer.model.LatLng> out = new ArrayList<>();
        if (points != null) {
            for (com.didi.common.map.model.LatLng p : points) {
                out.add(toMapLatLng(p));
            }
        }
        return out;
    }

    public static List<com.didi.map.outer.model.AnchorBitmap> toMapAnchorBitmaps(List<AnchorBitmap> icons) {
        List<com.didi.map.outer.model.AnchorBitmap> out = new ArrayList<>();
        if (icons != null) {
            for (AnchorBitmap icon : icons) {
                // Each entry copies the bitmap and both anchor values into the engine's type.
                out.add(new com.didi.map.outer.model.AnchorBitmap(icon.bitmap, icon.anchorX, icon.anchorY));
            }
        }
        return out;
    }

    public static CollisionMarkerOption toCollisionMarkerOption(MapCollisionMarkerOption option) {
        // option must not be null, though its position may be, and then the engine option gets a
        // null position.
        CollisionMarkerOption out = new CollisionMarkerOption(toMapLatLng(option.position));
        out.type = option.type;
        out.collisionType = option.collisionType;
        out.priority = option.priority;
        out.zIndex = option.zIndex;
        out.clickable = option.clickable;
        // The converted bitmaps are appended to the list that the new option already holds.
        out.anchorBitmaps.addAll(toMapAnchorBitmaps(option.anchorBitmaps));
        return out;
    }
}
