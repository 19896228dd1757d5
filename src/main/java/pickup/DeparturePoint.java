/*
 * One-way state: show() clears pending and sets shown, and nothing turns either back. A point
 * built with showPending false is neither pending nor shown until show() runs.
 */
package pickup;

import com.sdk.poibase.model.RpcPoi;

/** A departure (pick-up) place and whether it waits to be shown until the camera settles on it. */
public class DeparturePoint {
    private final RpcPoi poi;
    private boolean showPending;
    private boolean shown;

    public DeparturePoint(RpcPoi poi, boolean showPending) {
        this.poi = poi;
        this.showPending = showPending;
    }

    public RpcPoi getPoi() {
        return poi;
    }

    public boolean isShowPending() {
        return showPending;
    }

    public boolean isShown() {
        return shown;
    }

    public void show() {
        showPending = false;
        shown = true;
    }
}
