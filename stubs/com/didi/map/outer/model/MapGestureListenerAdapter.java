// Stand-in for the navigation map SDK's gesture listener adapter (com.didi.map.outer.model, an outside map renderer).
package com.didi.map.outer.model;

public class MapGestureListenerAdapter implements MapGestureListener {
    @Override
    public void onMapStable() {
    }
}
