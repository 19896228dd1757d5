/*
 * UI-settings delegate in which every setter, whether for gestures, logo, scale view, compass,
 * traffic, indoor maps or control gaps, is a no-op, and every is-query returns false. Nothing is
 * stored between calls, so enabling a feature and then querying it still reports it as disabled.
 */
package u;

import android.widget.RelativeLayout;

import com.didi.common.map.model.throwable.MapNotExistApiException;

import delegate.UiSettingsDelegate;

public class StubUiSettings implements UiSettingsDelegate {


    /**
     * The gap values for the right-hand controls are ignored, so no layout offset is applied.
     */
    @Override
    public void setRightControlGaps(int base, int topGap, int rightGap, int bottomGap, int diffX) throws MapNotExistApiException {

    }

    @Override
    public void setLogoRight(int logoRight) throws MapNotExistApiException {

    }

    @Override
    public void setLogoBottom(int logoBottom) throws MapNotExistApiException {

    }

    /**
     * setLogoTop, like several other position setters below, declares no checked exception; either
     * way, the call does nothing.
     */
    @Override
    public void setLogoTop(int i) {

    }

    @Override
    public void setScaleAndLogoMode(int state) {

    }

    @Override
    public void setLeftControlGaps(int base, int topGap, int leftGap, int rightGap, int diffX) throws MapNotExistApiException {

    }

    @Override
    public void setCompassEnabled(boolean enable) throws MapNotExistApiException {

    }

    @Override
    public void setScaleViewBottom(int bottom) {

    }

    @Override
    public void setTiltGesturesEnabled(boolean enable) throws MapNotExistApiException {

    }

    /**
     * The layout params object is ignored and never modified.
     */
    @Override
    public void setLogoLayoutParams(RelativeLayout.LayoutParams params) {

    }

    @Override
    public void setMyLocationButtonEnabled(boolean enable) throws MapNotExistApiException {

    }

    @Override
    public void setScaleViewEnabled(boolean enable) throws MapNotExistApiException {

    }

    @Override
    public void setScrollGesturesEnabled(boolean enable) throws MapNotExistApiException {

    }

    /**
     * Enabling all gestures does not carry over to the individual gesture queries, which stay
     * false.
     */
    @Override
    public void setAllGesturesEnabled(boolean enable) throws MapNotExistApiException {

    }

    @Override
    public void setTrafficEnabled(boolean enable) throws MapNotExistApiException {

    }

    @Override
    public void setRotateGesturesEnabled(boolean enable) throws MapNotExistApiException {

    }

    @Override
    public void setLogoLeft(int leftGap) {

    }

    @Override
    public void setIndoorEnabled(boolean enable) throws MapNotExistApiException {

    }

    @Override
    public boolean isRotateGesturesEnabled() throws MapNotExistApiException {
        return false;
    }

    @Override
    public void setZoomGesturesEnabled(boolean enable) throws MapNotExistApiException {

    }

    /**
     * Unlike the other queries, this one declares no MapNotExistApiException; it is still false
     * after setTrafficEnabled(true).
     */
    @Override
    public boolean isTrafficEnabled() {
        return false;
    }

    @Override
    public boolean isZoomControlsEnabled() throws MapNotExistApiException {
        return false;
    }

    @Override
    public boolean isScrollGesturesEnabled() throws MapNotExistApiException {
        return false;
    }

    @Override
    public void setMyLocationEnabled(boolean enable) throws MapNotExistApiException {

    }

    /**
     * False, even right after setMyLocationEnabled(true).
     */
    @Override
    public boolean isMyLocationEnabled() throws MapNotExistApiException {
        return false;
    }

    @Override
    public boolean isZoomGesturesEnabled() throws MapNotExistApiException {
        return false;
    }

    @Override
    public void setZoomControlsEnabled(boolean enable) throws MapNotExistApiException {

    }

    @Override
    public void setScaleViewLeft(int dp2px) {

    }

    @Override
    public void setLogoGap(int base, int leftGap) throws MapNotExistApiException {

    }

    @Override
    public void setCompassLeft(int left) {

    }

    /**
     * The card id is not stored, so all instances behave the same.
     */
    public StubUiSettings(String card_id) {
    }
}
