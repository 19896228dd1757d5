// Stand-in for the navigation map SDK's collision marker options (com.didi.map.outer.model, an outside map renderer).
package com.didi.map.outer.model;

import java.util.ArrayList;
import java.util.List;

public class CollisionMarkerOption {
    public final LatLng position;
    public int type = 256;
    public int collisionType;
    public int priority;
    public float zIndex;
    public boolean clickable;
    public final List<AnchorBitmap> anchorBitmaps = new ArrayList<>();

    public CollisionMarkerOption(LatLng position) {
        this.position = position;
    }

    public LatLng getPosition() {
        return position;
    }

    public int getType() {
        return type;
    }

    public int getPriority() {
        return priority;
    }

    public float getZIndex() {
        return zIndex;
    }
}
