// Stand-in for the navigation map SDK's overlay marker (com.didi.map.outer.model, an outside map renderer): a marker that can be taken off the map.
package com.didi.map.outer.model;

public class OverlayMarker {
    public boolean removed;

    public void remove() {
        removed = true;
    }
}
