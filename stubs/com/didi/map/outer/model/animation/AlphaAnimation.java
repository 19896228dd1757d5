// Stand-in for the navigation map SDK's fade (com.didi.map.outer.model.animation, an outside renderer): ends at its last alpha.
package com.didi.map.outer.model.animation;

import com.didi.map.outer.model.Marker;

public class AlphaAnimation extends Animation {
    public final float from, to;

    public AlphaAnimation(float from, float to) {
        this.from = from;
        this.to = to;
    }

    @Override
    public void applyTo(Marker marker) {
        marker.setAlpha(to);
    }
}
