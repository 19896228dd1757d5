// Stand-in for the map SDK's polygon options (com.didi.common.map.model, an outside map renderer): points and colours.
package com.didi.common.map.model;

import java.util.ArrayList;
import java.util.List;

public class PolygonOptions {
    public final List<LatLng> points = new ArrayList<>();
    public int fillColor, strokeColor;
    public float strokeWidth;

    public PolygonOptions add(LatLng p) { points.add(p); return this; }

    public PolygonOptions fillColor(int c) { fillColor = c; return this; }

    public PolygonOptions strokeColor(int c) { strokeColor = c; return this; }

    public PolygonOptions strokeWidth(float w) { strokeWidth = w; return this; }
}
