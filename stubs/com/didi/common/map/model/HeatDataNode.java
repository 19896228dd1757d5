// Stand-in for the map SDK's heat-map point (com.didi.common.map.model, an outside map renderer): a position and its weight.
package com.didi.common.map.model;

public class HeatDataNode {
    public LatLng point;
    public double value;
}
