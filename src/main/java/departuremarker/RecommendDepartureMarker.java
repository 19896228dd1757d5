/*
 * Wraps a map marker whose highlight follows two flags: it is highlighted whenever the marker is
 * the departure or holds the absorbed pin. setDeparture, absorbTo and resetAbsorb each recompute
 * the highlight from both flags. showAbsorb decides whether absorbTo marks the marker absorbed at
 * all. The listener hears a click only through performClick, and isAdded is true while the
 * inherited marker field is non-null.
 */
package departuremarker;

import android.content.Context;
import android.graphics.Rect;

import com.didi.common.map.Map;
import com.didi.common.map.model.LatLng;

import mapmarker.MapMarkerWrapper;
import mapmarker.MarkerConfig;

/**
 * A recommended departure on the map: a POI marker that is drawn on top while it is the departure or while the pin
 * is absorbed onto it, and that tells its click listener when tapped.
 */
public class RecommendDepartureMarker extends MapMarkerWrapper {

    public interface OnMarkerClickListener {
        void onMarkerClick(RecommendDepartureMarker marker);
    }

    public OnMarkerClickListener clickListener;
    public boolean showAbsorb;
    public boolean absorbed;
    public boolean departure;

    public RecommendDepartureMarker(Context context, Map map) {
        super(context, map, new MarkerConfig());
    }

    public void setTitle(String title) {
        setName(title);
    }

    public void setOnClickListener(OnMarkerClickListener listener) {
        clickListener = listener;
    }

    /**
     * Only stores the flag, which takes effect at the next absorbTo; setShowAbsorbStatus stores it
     * and also calls updateStatus.
     */
    public void setShowAbsorb(boolean showAbsorb) {
        this.showAbsorb = showAbsorb;
    }

    public void setShowAbsorbStatus(boolean showAbsorb) {
        this.showAbsorb = showAbsorb;
        updateStatus();
    }

    public void addMarker(double lat, double lng) {
        setPosition(lat, lng);
    }

    public boolean isAdded() {
        return marker != null;
    }

    public void setVisible(boolean visible) {
        setMarkerVisible(visible);
    }

    public void performClick() {
        if (clickListener != null) {
            clickListener.onMarkerClick(this);
        }
    }

    public void updateStatus() {
        refreshState();
    }

    /** The pin is absorbed onto this marker (at latLng). */
    public void absorbTo(LatLng latLng) {
        // With showAbsorb off, absorbed becomes false and the highlight depends on departure
        // alone. For example, with showAbsorb false and departure true, the marker stays
        // highlighted as the departure but is not counted as absorbed.
        absorbed = showAbsorb;
        setHighlighted(departure || absorbed);
    }

    public void resetAbsorb() {
        absorbed = false;
        setHighlighted(departure);
    }

    public void setDeparture(boolean departure) {
        this.departure = departure;
        setHighlighted(departure || absorbed);
    }

    public Rect getTouchRect() {
        return getMarkerBounds();
    }
}
