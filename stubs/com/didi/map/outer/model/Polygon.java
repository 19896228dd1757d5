// Stand-in for the navigation map SDK's polygon (com.didi.map.outer.model, an outside map renderer): kept on the one
// in-memory map with its outline, colours and visibility until removed.
package com.didi.map.outer.model;

import com.didi.common.map.Map;

import java.util.ArrayList;
import java.util.List;

public class Polygon {
    private final Map map;
    private final List<LatLng> points;
    public int fillColor;
    public int strokeColor;
    public boolean visible = true;

    public Polygon(Map map, PolygonOptions options) {
        this.map = map;
        points = new ArrayList<>(options.points);
        fillColor = options.fillColor;
        strokeColor = options.strokeColor;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public void setFillColor(int color) {
        fillColor = color;
    }

    public void setStrokeColor(int color) {
        strokeColor = color;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void remove() {
        map.remove(this);
    }
}
