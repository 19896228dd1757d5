// Stand-in for the navigation map SDK's marker options (com.didi.map.outer.model, an outside map renderer): the place.
package com.didi.map.outer.model;

public class MarkerOptions {
    public LatLng position;

    public MarkerOptions(LatLng position) {
        this.position = position;
    }
}
