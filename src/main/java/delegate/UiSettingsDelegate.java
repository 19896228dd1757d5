/*
 * Declares the settings a map backend applies to one map's on-screen controls and gestures: where
 * the logo, scale view, compass and side controls sit, switches for compass, traffic, indoor,
 * location and zoom controls, and one switch per gesture with its getter. Most calls declare
 * MapNotExistApiException, so a caller must catch it. The logo top, left and layout setters, the
 * scale view position setters, setScaleAndLogoMode, setCompassLeft and isTrafficEnabled do not
 * declare it.
 */
package delegate;

import android.widget.RelativeLayout;
import com.didi.common.map.model.throwable.MapNotExistApiException;

/** The map SDK's delegate for one UiSettings: what a map backend gives it (u/StubUiSettings is the app's own empty one). */
public interface UiSettingsDelegate {
    void setRightControlGaps(int base, int topGap, int rightGap, int bottomGap, int diffX) throws MapNotExistApiException;

    void setLogoRight(int logoRight) throws MapNotExistApiException;

    void setLogoBottom(int logoBottom) throws MapNotExistApiException;

    void setLogoTop(int i);

    void setScaleAndLogoMode(int state);

    /**
     * Unlike setRightControlGaps, the third and fourth arguments here are the left and right gaps
     * rather than the right and bottom ones, so arguments cannot be passed between the two methods
     * in the same order.
     */
    void setLeftControlGaps(int base, int topGap, int leftGap, int rightGap, int diffX) throws MapNotExistApiException;

    void setCompassEnabled(boolean enable) throws MapNotExistApiException;

    void setScaleViewBottom(int bottom);

    void setTiltGesturesEnabled(boolean enable) throws MapNotExistApiException;

    void setLogoLayoutParams(RelativeLayout.LayoutParams params);

    void setMyLocationButtonEnabled(boolean enable) throws MapNotExistApiException;

    void setScaleViewEnabled(boolean enable) throws MapNotExistApiException;

    void setScrollGesturesEnabled(boolean enable) throws MapNotExistApiException;

    void setAllGesturesEnabled(boolean enable) throws MapNotExistApiException;

    void setTrafficEnabled(boolean enable) throws MapNotExistApiException;

    void setRotateGesturesEnabled(boolean enable) throws MapNotExistApiException;

    void setLogoLeft(int leftGap);

    void setIndoorEnabled(boolean enable) throws MapNotExistApiException;

    boolean isRotateGesturesEnabled() throws MapNotExistApiException;

    void setZoomGesturesEnabled(boolean enable) throws MapNotExistApiException;

    /**
     * This read declares no exception, while setTrafficEnabled does, so reading the traffic switch
     * needs no catch even where writing it does.
     */
    boolean isTrafficEnabled();

    boolean isZoomControlsEnabled() throws MapNotExistApiException;

    boolean isScrollGesturesEnabled() throws MapNotExistApiException;

    void setMyLocationEnabled(boolean enable) throws MapNotExistApiException;

    boolean isMyLocationEnabled() throws MapNotExistApiException;

    boolean isZoomGesturesEnabled() throws MapNotExistApiException;

    void setZoomControlsEnabled(boolean enable) throws MapNotExistApiException;

    void setScaleViewLeft(int dp2px);

    void setLogoGap(int base, int leftGap) throws MapNotExistApiException;

    void setCompassLeft(int left);
}
