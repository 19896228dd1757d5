/*
 * Info-window delegate that stores nothing: every setter, listener registration, animation start
 * and remove call returns without effect, and every query answers with a fixed value. All boolean
 * queries are false, getId is empty, getZIndex is zero, getPoints yields an empty list, and the
 * other object getters return null. Because setters are discarded, a caller that opens, expands or
 * shows the window still reads it back as closed, collapsed and hidden, and any code that uses
 * these results has to cope with the null returns.
 */
package u;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;

import com.didi.common.map.Map;
import com.didi.common.map.model.BitmapDescriptor;
import com.didi.common.map.model.InfoWindow;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.Marker;
import com.didi.common.map.model.MarkerDragListener;
import com.didi.common.map.model.MarkerListener;
import com.didi.common.map.model.Polyline;
import com.didi.common.map.model.animation.Animation;
import com.didi.common.map.model.throwable.MapNotExistApiException;

import java.util.ArrayList;
import java.util.List;

import delegate.InfoWindowDelegate;

public class StubInfoWindow implements InfoWindowDelegate {
    @Override
    public void setOffset(PointF animatedValue) throws MapNotExistApiException {

    }

    @Override
    public void setAlpha(float v) throws MapNotExistApiException {

    }

    @Override
    public void setScale(float paddingRight) throws MapNotExistApiException {

    }

    @Override
    public void setVisible(boolean b) throws MapNotExistApiException {

    }

    /**
     * Always false, so the state passed to setVisible is never reflected here.
     */
    @Override
    public boolean isVisible() throws MapNotExistApiException {
        return false;
    }

    @Override
    public void setAutoPan(boolean b) throws MapNotExistApiException {

    }

    /**
     * Returns null, not the listener given to setOnInfoWindowClickListener, so callers must
     * null-check it before dispatching a click.
     */
    @Override
    public Map.OnInfoWindowClickListener getOnInfoWindowClickListener(Marker marker) throws MapNotExistApiException {
        return null;
    }

    @Override
    public void setTitle(String title) throws MapNotExistApiException {

    }

    @Override
    public void setTextSize(int textSize) throws MapNotExistApiException {

    }

    @Override
    public void setSnippet(String showRightTag) throws MapNotExistApiException {

    }

    @Override
    public void setDraggable(boolean b) throws MapNotExistApiException {

    }

    /**
     * Declares no checked exception, so callers need no try block; both the polyline and the
     * descriptor are ignored.
     */
    @Override
    public void setBubbleIcon(Polyline polyline, BitmapDescriptor desc) {

    }

    @Override
    public void setInfoWindowEnabled(boolean b) throws MapNotExistApiException {

    }

    @Override
    public void setOnMarkerClickListener(Map.OnMarkerClickListener listener, Marker marker) throws MapNotExistApiException {

    }

    @Override
    public void setClickable(boolean b) throws MapNotExistApiException {

    }

    @Override
    public void setPriority(int priority) throws MapNotExistApiException {

    }

    @Override
    public void setOnMarkerDragListener(Map.OnMarkerDragListener listener, Marker marker) throws MapNotExistApiException {

    }

    @Override
    public void startAnimation(Animation animation) throws MapNotExistApiException {

    }

    @Override
    public void setInfoPadding(int left, int top) throws MapNotExistApiException {

    }

    @Override
    public void setInfoOffset(float offsetX, float offsetY) throws MapNotExistApiException {

    }

    @Override
    public void setFlat(boolean b) throws MapNotExistApiException {

    }

    @Override
    public void setPosition(LatLng latLng) throws MapNotExistApiException {

    }

    @Override
    public boolean isClickable() throws MapNotExistApiException {
        return false;
    }

    @Override
    public void remove() throws MapNotExistApiException {

    }

    @Override
    public void setInfoWindowAdapter(Map.InfoWindowAdapter adapter, Marker marker) throws MapNotExistApiException {

    }

    /**
     * Returns null, so there is no InfoWindow object to inspect after setTitle or setSnippet.
     */
    @Override
    public InfoWindow getInfoWindow() throws MapNotExistApiException {
        return null;
    }

    @Override
    public void setMarkerListener(MarkerListener listener) throws MapNotExistApiException {

    }

    @Override
    public void setOpen(boolean b) throws MapNotExistApiException {

    }

    @Override
    public void setTouchableContent(String ctaWording) throws MapNotExistApiException {

    }

    @Override
    public int getZIndex() throws MapNotExistApiException {
        return 0;
    }

    /**
     * Returns null instead of a PointF, even after setAnchor has been called with coordinates.
     */
    @Override
    public PointF getAnchor() throws MapNotExistApiException {
        return null;
    }

    @Override
    public void setRelativeOffset(PointF offset) {

    }

    @Override
    public Object getElement() {
        return null;
    }

    @Override
    public void setIconWithContext(Context context, BitmapDescriptor bitmapDescriptor) throws MapNotExistApiException {

    }

    /**
     * Returns a new empty ArrayList on each call, so callers can iterate it without a null check;
     * anything they add to it is not kept.
     */
    @Override
    public List<LatLng> getPoints() throws MapNotExistApiException {
        return new ArrayList<>();
    }

    @Override
    public void setOnInfoTapListener(listener.OnTapListener mInfoTapListener) throws MapNotExistApiException {

    }

    /**
     * Bounds, padding and content all come back null, so layout code must not dereference them
     * directly.
     */
    @Override
    public Rect getBounds() throws MapNotExistApiException {
        return null;
    }

    @Override
    public void setExpanded(boolean b) throws MapNotExistApiException {

    }

    @Override
    public void clearInfo() throws MapNotExistApiException {

    }

    @Override
    public void setAnchor(float anchorX, float anchorY) throws MapNotExistApiException {

    }

    @Override
    public boolean isDraggable() throws MapNotExistApiException {
        return false;
    }

    /**
     * The two overloads differ only in whether tip_layout is a String or an int, and neither keeps
     * any of its arguments.
     */
    public StubInfoWindow(String card_id, String tip_layout, String tip_tag) {
    }

    public StubInfoWindow(String card_id, int tip_layout, String tip_tag) {
    }

    /**
     * Reports false regardless of setExpanded.
     */
    @Override
    public boolean isExpanded() throws MapNotExistApiException {
        return false;
    }

    /**
     * Both shown checks are false, so a flow that waits for the info window to appear never sees
     * it shown.
     */
    @Override
    public boolean isInfoShown() throws MapNotExistApiException {
        return false;
    }

    @Override
    public void setOnInfoWindowLongClickListener(Map.OnInfoWindowLongClickListener listener, Marker marker) throws MapNotExistApiException {

    }

    @Override
    public boolean isInfoWindowShown() throws MapNotExistApiException {
        return false;
    }

    /**
     * Empty id, because the constructors do not keep card_id.
     */
    @Override
    public String getId() throws MapNotExistApiException {
        return "";
    }

    /**
     * Null, like the click-listener getter, whatever was passed to setOnMarkerDragListener.
     */
    @Override
    public Map.OnMarkerDragListener getOnMarkerDragListener(Marker marker) throws MapNotExistApiException {
        return null;
    }

    @Override
    public void setOnInfoWindowClickListener(Map.OnInfoWindowClickListener listener, Marker marker) throws MapNotExistApiException {

    }

    @Override
    public Rect getPadding() throws MapNotExistApiException {
        return null;
    }

    /**
     * Returns null for any Position value.
     */
    @Override
    public InfoWindow getInfoContent(Map.InfoWindowAdapter.Position position) throws MapNotExistApiException {
        return null;
    }

    @Override
    public void setZIndex(int i) throws MapNotExistApiException {

    }

    @Override
    public void setMarkerDragListener(MarkerDragListener markerDragListener) throws MapNotExistApiException {

    }
}
