/*
 * Wraps one DepartureMarkerView, fixed at construction, and forwards the jump animation to it.
 */
package com.didi.sdk.map.mappoiselect.hpdeparturemarker;

import com.didi.sdk.map.mappoiselect.widget.DepartureMarkerView;

/** The home page's departure pin over the map centre. */
public class HpDepartureMarker {
    private final DepartureMarkerView view;

    public HpDepartureMarker(DepartureMarkerView view) {
        this.view = view;
    }

    public DepartureMarkerView getView() {
        return view;
    }

    public void startAnimation(DepartureMarkerView.OnAnimationFinishListener listener) {
        // A null listener is allowed because the view checks it before calling.
        view.startAnimation(listener);
    }
}
