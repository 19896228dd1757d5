/*
 * Interface of the calls a map backend implements for one marker: icon and style, position and
 * points, z-order, level and elevation, visibility, angle, animation, clicks and removal. Most
 * calls declare MapNotExistApiException; getElement, updatePoint, getPosition, setFlat and
 * setPointAt do not.
 */
package delegate;

import android.graphics.Bitmap;
import com.didi.common.map.Map;
import com.didi.common.map.model.AnimatedElement;
import com.didi.common.map.model.GeoPoint;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.MarkerStyle;
import com.didi.common.map.model.animation.Animation;
import com.didi.common.map.model.throwable.MapNotExistApiException;
import java.util.List;

/** The map SDK's delegate for one Marker: what a map backend gives it (u/StubMarker is the app's own empty one). */
public interface MarkerDelegate {
    String getId() throws MapNotExistApiException;

    int getZIndex() throws MapNotExistApiException;

    Object getElement();

    /**
     * Clicks come through the app's OnTapListener, the same type InfoWindowDelegate takes for info
     * taps.
     */
    void setOnClickListener(listener.OnTapListener tapListener) throws MapNotExistApiException;

    /**
     * Takes an index, a LatLng and two more ints; setPointAt also takes an index and a LatLng, and
     * setPoints a whole list.
     */
    void updatePoint(int i, LatLng latLng, int i1, int i2);

    boolean isClickable() throws MapNotExistApiException;

    void setPriority(int priority) throws MapNotExistApiException;

    void setIcons(MarkerStyle.Icon[] icons) throws MapNotExistApiException;

    void setAlpha(float alpha) throws MapNotExistApiException;

    void setMarkerStyle(MarkerStyle markerStyle) throws MapNotExistApiException;

    void setIcon(Bitmap bitmap) throws MapNotExistApiException;

    /**
     * Returns a GeoPoint, while the setters take LatLng values.
     */
    GeoPoint getPosition();

    /**
     * The listener is passed together with an AnimatedElement.
     */
    void setOnAnimationListener(Map.OnAnimationListener listener, AnimatedElement element) throws MapNotExistApiException;

    void setLevel(int level) throws MapNotExistApiException;

    void setElevation(float elevation) throws MapNotExistApiException;

    void setDuration(int duration) throws MapNotExistApiException;

    void setMode(int mode) throws MapNotExistApiException;

    void setFlat(boolean flat);

    void startAnimation(Animation animation) throws MapNotExistApiException;

    void setPointAt(int index, LatLng animatedValue);

    void setVisible(boolean visible) throws MapNotExistApiException;

    boolean isVisible() throws MapNotExistApiException;

    void setAngle(double angle) throws MapNotExistApiException;

    void setPoints(List<LatLng> points) throws MapNotExistApiException;

    void setZIndex(int zIndex) throws MapNotExistApiException;

    void remove() throws MapNotExistApiException;
}
