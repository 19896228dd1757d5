// Stand-in for the map SDK's car marker (com.didi.common.map.model, an outside map renderer): the car's place and icon.
package com.didi.common.map.model;

public class CarMarker {
    public LatLng position;
    public BitmapDescriptor icon;
}
