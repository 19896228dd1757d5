// Stand-in for the navigation map SDK's polygon options (com.didi.map.outer.model, an outside map renderer): the
// outline, z-index and colours.
package com.didi.map.outer.model;

import java.util.ArrayList;
import java.util.List;

public class PolygonOptions {
    public final List<LatLng> points = new ArrayList<>();
    public float zIndex;
    public int fillColor;
    public float strokeWidth;
    public int strokeColor;

    public PolygonOptions points(List<LatLng> points) {
        this.points.addAll(points);
        return this;
    }

    public PolygonOptions zIndex(float zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    public PolygonOptions fillColor(int color) {
        fillColor = color;
        return this;
    }

    public PolygonOptions strokeWidth(float width) {
        strokeWidth = width;
        return this;
    }

    public PolygonOptions strokeColor(int color) {
        strokeColor = color;
        return this;
    }
}
