/*
 * Circle delegate that keeps no state: every setter, remove and setClickListener discard their
 * arguments, and getters return fixed defaults, which are false, an empty id, a zero z-index and a
 * null element. Because nothing is stored, a value that is set is never read back, so callers
 * always see the circle as hidden and not clickable, whatever they passed in.
 */
package u;

import com.didi.common.map.model.CircleClickListener;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.throwable.MapNotExistApiException;

public class StubCircle implements delegate.CircleDelegate {
    /**
     * The id is dropped, which is why getId returns an empty string instead of this value.
     */
    public StubCircle(String id) {
    }

    @Override
    public void setVisible(boolean b) throws MapNotExistApiException {

    }

    @Override
    public boolean isVisible() throws MapNotExistApiException {
        return false;
    }

    @Override
    public void setCenter(LatLng latLng) throws MapNotExistApiException {

    }

    @Override
    public void setRadius(double v) throws MapNotExistApiException {

    }

    @Override
    public void setStrokeColor(int i) throws MapNotExistApiException {

    }

    @Override
    public void setFillColor(int i) throws MapNotExistApiException {

    }

    @Override
    public void setStrokeWidth(float v) throws MapNotExistApiException {

    }

    @Override
    public void setZIndex(int i) throws MapNotExistApiException {

    }

    @Override
    public String getId() throws MapNotExistApiException {
        return "";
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
    public void remove() throws MapNotExistApiException {

    }

    @Override
    public void setClickListener(CircleClickListener listener) throws MapNotExistApiException {

    }

    @Override
    public boolean isClickable() throws MapNotExistApiException {
        return false;
    }
}
