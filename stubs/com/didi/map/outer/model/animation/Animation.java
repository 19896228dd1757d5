// Stand-in for the navigation map SDK's marker animation (com.didi.map.outer.model.animation, an outside renderer): the
// renderer draws no frames, so an animation only leaves the marker in its end state.
package com.didi.map.outer.model.animation;

import com.didi.map.outer.model.Marker;

public abstract class Animation {
    public long duration;

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public abstract void applyTo(Marker marker);
}
