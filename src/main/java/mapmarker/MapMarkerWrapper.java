/*
 * Wraps one map marker with its POI, name and coordinates. The marker is made lazily by the first
 * setPosition and dropped by remove, so every call that touches it checks for null. Selection
 * drives visibility, highlight drives z-order through updateStyle, and getMarkerBounds turns the
 * stored coordinates and MarkerConfig sizes into a screen box for the layout.
 */
package mapmarker;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;

import com.didi.common.map.Map;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.MarkerOptions;
import com.didi.common.map.model.MapMarker;
import com.sdk.poibase.model.RpcPoi;

/**
 * A POI marker on the map: a dot with the POI's name as its label. The marker layout selects the markers it shows;
 * a highlighted one (at the camera centre or the chosen POI) is drawn on top. A tap on it tells the listener.
 */
public class MapMarkerWrapper implements LayoutMarker {

    public interface OnSelectChangedListener {
        void onSelectChanged(MapMarkerWrapper mapMarkerWrapper);
    }

    public final Context context;
    public final Map map;
    public final MarkerConfig config;
    public RpcPoi poi;
    public String name;
    public OnSelectChangedListener listener;
    public double latitude, longitude;
    /**
     * labelVisible starts true, so the bounds include the label until setLabelVisible(false).
     */
    public boolean selected, highlighted, labelVisible = true;
    public MapMarker marker;

    public MapMarkerWrapper(Context context, Map map, MarkerConfig config) {
        this.context = context;
        this.map = map;
        this.config = config;
    }

    public RpcPoi getPoi() { return poi; }

    public void setPoi(RpcPoi poi) { this.poi = poi; }

    public void setName(String name) { this.name = name; }

    public void setListener(OnSelectChangedListener listener) { this.listener = listener; }

    public double getLatitude() { return latitude; }

    public double getLongitude() { return longitude; }

    public boolean isSelected() { return selected; }

    @Override
    public boolean isHighlighted() { return highlighted; }

    public MapMarker getMarker() { return marker; }

    /** Puts the marker at the place, adding it to the map the first time. */
    public void setPosition(double lat, double lng) {
        latitude = lat;
        longitude = lng;
        if (marker == null) {
            MarkerOptions options = new MarkerOptions();
            options.position = new LatLng(lat, lng);
            // The title is taken only when the marker is first made; a later name change does not
            // reach it.
            options.title = name;
            marker = map.addMarker(options);
        } else {
            marker.setPosition(new LatLng(lat, lng));
        }
    }

    public void setMarkerVisible(boolean visible) {
        if (marker != null) {
            marker.setVisible(visible);
        }
    }

    public void setLabelVisible(boolean visible) { labelVisible = visible; }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
        updateStyle();
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
        // Selected means shown: deselecting hides the marker, and before the first setPosition
        // only the flag changes.
        setMarkerVisible(selected);
    }

    /** Draws the name and order anew from the POI. */
    public void refreshState() {
        // Fills the name from the POI only while none was set, so an explicit setName wins.
        if (poi != null && poi.base_info != null && name == null) {
            name = poi.base_info.displayname;
        }
        updateStyle();
    }

    /** A highlighted marker lies above the others. */
    public void updateStyle() {
        if (marker != null) {
            // Z-index 2 against 1 for the rest.
            marker.setZIndex(highlighted ? 2 : 1);
        }
    }

    /** A tap on the marker. */
    public void click() {
        if (listener != null) {
            // The listener gets this wrapper and decides what selection means; click changes no
            // state itself.
            listener.onSelectChanged(this);
        }
    }

    /** The dot, and the label right of it while shown, on the screen; empty without a projection. */
    @Override
    public Rect getMarkerBounds() {
        PointF p = map.getProjection().toScreenLocation(new LatLng(latitude, longitude));
        if (p == null) {
            return new Rect();
        }
        float density = context.getResources().getDisplayMetrics().density;
        int half = (int) (config.dotSizeDp * density / 2);
        // The label width counts one text size per character, e.g. dot 12 dp, text 12 dp, density
        // 2 and name "Cafe": half = 12 px, label = 4 × 12 × 2 = 96 px, giving x-12..x+108 by
        // y-12..y+12.
        int label = labelVisible && name != null ? (int) (name.length() * config.textSizeDp * density) : 0;
        return new Rect((int) p.x - half, (int) p.y - half, (int) p.x + half + label, (int) p.y + half);
    }

    public void remove() {
        if (marker != null) {
            map.remove(marker);
            // Cleared so a later setPosition adds a fresh marker.
            marker = null;
        }
    }
}
