/*
 * Marker delegate that holds no state: the icons, style, points, animation settings and listeners
 * passed in are all dropped, and remove does nothing. Queries return fixed defaults: an empty id,
 * a zero z-index, false for visibility and clickability, and null for both the element and the
 * position. A caller that sets points and then asks for the position therefore gets null, not the
 * point it set.
 */
package u;

import android.graphics.Bitmap;

import com.didi.common.map.Map;
import com.didi.common.map.model.AnimatedElement;
import com.didi.common.map.model.GeoPoint;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.MarkerStyle;
import com.didi.common.map.model.animation.Animation;
import com.didi.common.map.model.throwable.MapNotExistApiException;

import java.util.List;

public class StubMarker implements delegate.MarkerDelegate {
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

    /**
     * The tap listener is not stored, so this class never invokes it.
     */
    @Override
    public void setOnClickListener(listener.OnTapListener tapListener) throws MapNotExistApiException {

    }


    /**
     * Point updates by index are discarded along with the two trailing int arguments, and there is
     * no bounds check, so any index is accepted.
     */
    @Override
    public void updatePoint(int i, LatLng latLng, int i1, int i2) {

    }

    @Override
    public boolean isClickable() throws MapNotExistApiException {
        return false;
    }

    @Override
    public void setPriority(int priority) throws MapNotExistApiException {

    }

    @Override
    public void setIcons(MarkerStyle.Icon[] icons) throws MapNotExistApiException {

    }

    @Override
    public void setAlpha(float alpha) throws MapNotExistApiException {

    }

    @Override
    public void setMarkerStyle(MarkerStyle markerStyle) throws MapNotExistApiException {

    }

    @Override
    public void setIcon(Bitmap bitmap) throws MapNotExistApiException {

    }

    /**
     * Returns null, not a GeoPoint, so position reads need a null check even after setPoints.
     */
    @Override
    public GeoPoint getPosition() {
        return null;
    }

    @Override
    public void setOnAnimationListener(Map.OnAnimationListener listener, AnimatedElement element) throws MapNotExistApiException {

    }

    @Override
    public void setLevel(int level) throws MapNotExistApiException {

    }

    @Override
    public void setElevation(float elevation) throws MapNotExistApiException {

    }

    @Override
    public void setDuration(int duration) throws MapNotExistApiException {

    }

    @Override
    public void setMode(int mode) throws MapNotExistApiException {

    }

    @Override
    public void setFlat(boolean flat) {

    }

    @Override
    public void startAnimation(Animation animation) throws MapNotExistApiException {

    }

    @Override
    public void setPointAt(int index, LatLng animatedValue) {

    }

    @Override
    public void setVisible(boolean visible) throws MapNotExistApiException {

    }

    /**
     * False, whatever was passed to setVisible.
     */
    @Override
    public boolean isVisible() throws MapNotExistApiException {
        return false;
    }

    @Override
    public void setAngle(double angle) throws MapNotExistApiException {

    }

    @Override
    public void setPoints(List<LatLng> points) throws MapNotExistApiException {

    }

    @Override
    public void setZIndex(int zIndex) throws MapNotExistApiException {

    }

    @Override
    public void remove() throws MapNotExistApiException {

    }

    /**
     * The card id is ignored, which is why getId returns an empty string.
     */
    public StubMarker(String cardId) {
    }
}
