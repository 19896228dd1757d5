// Stand-in for the map SDK's polyline (com.didi.common.map.model, an outside map renderer): the points of a drawn line.
package com.didi.common.map.model;

import java.util.ArrayList;
import java.util.List;

public class Polyline {
    public final List<LatLng> points = new ArrayList<>();
}
