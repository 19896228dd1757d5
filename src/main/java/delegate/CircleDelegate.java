/*
 * Interface of the calls a map backend implements for one circle: visibility, center, radius,
 * colors, stroke width, z-order, id, click handling and removal. All but getElement declare
 * MapNotExistApiException, so callers must catch or rethrow it; getElement hands back the
 * backend's own object, typed only as Object.
 */
package delegate;

import com.didi.common.map.model.CircleClickListener;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.throwable.MapNotExistApiException;

/** The map SDK's delegate for one Circle: what a map backend gives it (u/StubCircle is the app's own empty one). */
public interface CircleDelegate {
    void setVisible(boolean b) throws MapNotExistApiException;

    boolean isVisible() throws MapNotExistApiException;

    void setCenter(LatLng latLng) throws MapNotExistApiException;

    void setRadius(double v) throws MapNotExistApiException;

    void setStrokeColor(int i) throws MapNotExistApiException;

    void setFillColor(int i) throws MapNotExistApiException;

    void setStrokeWidth(float v) throws MapNotExistApiException;

    void setZIndex(int i) throws MapNotExistApiException;

    String getId() throws MapNotExistApiException;

    int getZIndex() throws MapNotExistApiException;

    Object getElement();

    void remove() throws MapNotExistApiException;

    void setClickListener(CircleClickListener listener) throws MapNotExistApiException;

    boolean isClickable() throws MapNotExistApiException;
}
