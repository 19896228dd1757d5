/*
 * Interface of the calls a map backend implements for one polyline: width, color, line style,
 * z-order, visibility, points, click handling and removal. All but getElement declare
 * MapNotExistApiException; getElement hands back the backend's own object, typed only as Object.
 */
package delegate;

import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.PolylineClickListener;
import com.didi.common.map.model.throwable.MapNotExistApiException;
import java.util.List;

/** The map SDK's delegate for one Polyline: what a map backend gives it (u/StubPolyline is the app's own empty one). */
public interface PolylineDelegate {
    String getId() throws MapNotExistApiException;

    int getZIndex() throws MapNotExistApiException;

    Object getElement();

    /**
     * Width is an int here, while CircleDelegate's stroke width is a float.
     */
    void setWidth(int i) throws MapNotExistApiException;

    void setColor(int i) throws MapNotExistApiException;

    void setLineStyle(int i) throws MapNotExistApiException;

    void setZIndex(int i) throws MapNotExistApiException;

    void remove() throws MapNotExistApiException;

    void setVisible(boolean b) throws MapNotExistApiException;

    boolean isVisible() throws MapNotExistApiException;

    void setPoints(List<LatLng> list) throws MapNotExistApiException;

    boolean isClickable() throws MapNotExistApiException;

    void setClickListener(PolylineClickListener listener) throws MapNotExistApiException;
}
