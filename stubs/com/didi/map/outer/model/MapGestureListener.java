// Stand-in for the navigation map SDK's gesture listener (com.didi.map.outer.model, an outside map renderer).
package com.didi.map.outer.model;

public interface MapGestureListener {
    /** The map stopped moving after a gesture. */
    void onMapStable();
}
