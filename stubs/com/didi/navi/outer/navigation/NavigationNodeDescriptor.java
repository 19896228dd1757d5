// Stand-in for the navigation SDK's route node (com.didi.navi.outer.navigation, an outside SDK): a way point of a
// route and its index among the route points.
package com.didi.navi.outer.navigation;

import com.didi.map.outer.model.LatLng;

public class NavigationNodeDescriptor {
    public LatLng point;
    public int coorIdx;
    public int coorIndex;
    public LatLng targetPoint;
    public int passPointIndex;
    public boolean hasArrived;
    public LatLng poiLatLng;
    public String poiName;
    public String poiUID;
    public String address;
}
