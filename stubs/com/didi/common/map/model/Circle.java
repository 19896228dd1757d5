// Stand-in for the map SDK's circle (com.didi.common.map.model, an outside map renderer): kept on the in-memory map
// with its options, which its setters change.
package com.didi.common.map.model;

public class Circle {
    private final CircleOptions options;

    public Circle(CircleOptions options) {
        this.options = options;
    }

    public Object getOptions() { return options; }

    public LatLng getCenter() { return options.center; }

    public double getRadius() { return options.radius; }

    public void setCenter(LatLng c) { options.center(c); }

    public void setRadius(double r) { options.radius(r); }

    public void setFillColor(int c) { options.fillColor(c); }

    public void setStrokeColor(int c) { options.strokeColor(c); }

    public void setStrokeWidth(float w) { options.strokeWidth(w); }
}
