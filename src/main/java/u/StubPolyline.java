/*
 * Polyline delegate that keeps nothing: the width, color, style, points, z-index, visibility and
 * click-listener setters are no-ops, and queries return false, zero or null.
 */
package u;

import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.PolylineClickListener;
import com.didi.common.map.model.throwable.MapNotExistApiException;

import java.util.List;

import delegate.PolylineDelegate;

public class StubPolyline implements PolylineDelegate {
    /**
     * The id argument is dropped.
     */
    public StubPolyline(String id) {
    }

    /**
     * Returns null, unlike the circle, marker and info-window delegates here that return an empty
     * string, so callers comparing ids must null-check it.
     */
    @Override
    public String getId() throws MapNotExistApiException {
        return null;
    }

    @Override
    public int getZIndex() throws MapNotExistApiException {
        return 0;
    }

    @Override
    public Object getElement() {
        return null;
    }

    @Override
    public void setWidth(int i) throws MapNotExistApiException {

    }

    @Override
    public void setColor(int i) throws MapNotExistApiException {

    }

    @Override
    public void setLineStyle(int i) throws MapNotExistApiException {

    }

    @Override
    public void setZIndex(int i) throws MapNotExistApiException {

    }

    @Override
    public void remove() throws MapNotExistApiException {

    }

    @Override
    public void setVisible(boolean b) throws MapNotExistApiException {

    }

    @Override
    public boolean isVisible() throws MapNotExistApiException {
        return false;
    }

    /**
     * The points are discarded, so the line's geometry can never be read back.
     */
    @Override
    public void setPoints(List<LatLng> list) throws MapNotExistApiException {

    }

    @Override
    public boolean isClickable() throws MapNotExistApiException {
        return false;
    }

    @Override
    public void setClickListener(PolylineClickListener listener) throws MapNotExistApiException {

    }
}
