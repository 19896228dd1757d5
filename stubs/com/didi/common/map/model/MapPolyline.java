// Stand-in for the map SDK's drawn polyline (com.didi.common.map.model, an outside map renderer) as the map adds it: the
// options it was drawn with and its points, which can be replaced.
package com.didi.common.map.model;

import java.util.List;

public class MapPolyline extends Polyline implements w.MapLine {
    public final PolylineOptions options;

    public MapPolyline(PolylineOptions options) {
        this.options = options;
        points.addAll(options.points);
    }

    public void setPoints(List<LatLng> latLngs) {
        points.clear();
        points.addAll(latLngs);
    }
}
