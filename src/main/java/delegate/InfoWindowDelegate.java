/*
 * Interface of the calls a map backend implements behind one info window; besides window content
 * it carries marker-style calls for icon, anchor, offsets, drag, z-order, expansion and animation.
 * Nearly every call declares MapNotExistApiException; setBubbleIcon, setRelativeOffset and
 * getElement are the only ones that do not, so callers need no handler just for those.
 */
package delegate;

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

/** The map SDK's delegate for one InfoWindow: what a map backend gives it (u/StubInfoWindow is the app's own empty one). */
public interface InfoWindowDelegate {
    void setOffset(PointF animatedValue) throws MapNotExistApiException;

    void setAlpha(float v) throws MapNotExistApiException;

    void setScale(float paddingRight) throws MapNotExistApiException;

    void setVisible(boolean b) throws MapNotExistApiException;

    boolean isVisible() throws MapNotExistApiException;

    void setAutoPan(boolean b) throws MapNotExistApiException;

    /**
     * Listener getters and setters take the Marker they belong to, unlike setMarkerListener and
     * setMarkerDragListener, which take only the listener.
     */
    Map.OnInfoWindowClickListener getOnInfoWindowClickListener(Marker marker) throws MapNotExistApiException;

    void setTitle(String title) throws MapNotExistApiException;

    void setTextSize(int textSize) throws MapNotExistApiException;

    void setSnippet(String showRightTag) throws MapNotExistApiException;

    void setDraggable(boolean b) throws MapNotExistApiException;

    /**
     * Takes the polyline and the icon descriptor together and declares no checked exception.
     */
    void setBubbleIcon(Polyline polyline, BitmapDescriptor desc);

    void setInfoWindowEnabled(boolean b) throws MapNotExistApiException;

    void setOnMarkerClickListener(Map.OnMarkerClickListener listener, Marker marker) throws MapNotExistApiException;

    void setClickable(boolean b) throws MapNotExistApiException;

    void setPriority(int priority) throws MapNotExistApiException;

    void setOnMarkerDragListener(Map.OnMarkerDragListener listener, Marker marker) throws MapNotExistApiException;

    void startAnimation(Animation animation) throws MapNotExistApiException;

    /**
     * Padding is set as two ints, left and top, while getPadding returns a full Rect.
     */
    void setInfoPadding(int left, int top) throws MapNotExistApiException;

    /**
     * Offsets come as two floats here but as a PointF in setOffset and setRelativeOffset.
     */
    void setInfoOffset(float offsetX, float offsetY) throws MapNotExistApiException;

    void setFlat(boolean b) throws MapNotExistApiException;

    void setPosition(LatLng latLng) throws MapNotExistApiException;

    boolean isClickable() throws MapNotExistApiException;

    void remove() throws MapNotExistApiException;

    void setInfoWindowAdapter(Map.InfoWindowAdapter adapter, Marker marker) throws MapNotExistApiException;

    InfoWindow getInfoWindow() throws MapNotExistApiException;

    void setMarkerListener(MarkerListener listener) throws MapNotExistApiException;

    void setOpen(boolean b) throws MapNotExistApiException;

    void setTouchableContent(String ctaWording) throws MapNotExistApiException;

    int getZIndex() throws MapNotExistApiException;

    PointF getAnchor() throws MapNotExistApiException;

    void setRelativeOffset(PointF offset);

    /**
     * The backend's own object, typed only as Object and with no checked exception.
     */
    Object getElement();

    void setIconWithContext(Context context, BitmapDescriptor bitmapDescriptor) throws MapNotExistApiException;

    List<LatLng> getPoints() throws MapNotExistApiException;

    /**
     * Takes the tap listener from the app's listener package, the same OnTapListener type
     * MarkerDelegate uses.
     */
    void setOnInfoTapListener(listener.OnTapListener mInfoTapListener) throws MapNotExistApiException;

    Rect getBounds() throws MapNotExistApiException;

    void setExpanded(boolean b) throws MapNotExistApiException;

    void clearInfo() throws MapNotExistApiException;

    /**
     * The anchor is set as two floats and read back by getAnchor as a PointF.
     */
    void setAnchor(float anchorX, float anchorY) throws MapNotExistApiException;

    boolean isDraggable() throws MapNotExistApiException;

    boolean isExpanded() throws MapNotExistApiException;

    boolean isInfoShown() throws MapNotExistApiException;

    /**
     * Long clicks get their own listener type, also passed with a Marker.
     */
    void setOnInfoWindowLongClickListener(Map.OnInfoWindowLongClickListener listener, Marker marker) throws MapNotExistApiException;

    boolean isInfoWindowShown() throws MapNotExistApiException;

    String getId() throws MapNotExistApiException;

    Map.OnMarkerDragListener getOnMarkerDragListener(Marker marker) throws MapNotExistApiException;

    void setOnInfoWindowClickListener(Map.OnInfoWindowClickListener listener, Marker marker) throws MapNotExistApiException;

    Rect getPadding() throws MapNotExistApiException;

    /**
     * Takes a Map.InfoWindowAdapter.Position and returns an InfoWindow, as getInfoWindow does
     * without one.
     */
    InfoWindow getInfoContent(Map.InfoWindowAdapter.Position position) throws MapNotExistApiException;

    void setZIndex(int i) throws MapNotExistApiException;

    void setMarkerDragListener(MarkerDragListener markerDragListener) throws MapNotExistApiException;
}
