// Stand-in for the map SDK's circle (com.didi.common.map.model, an outside map renderer) drawn from MapCircleOptions:
// keeps its own copy of its center, radius and colours in memory.
package com.didi.common.map.model;

public class MapCircle {
    public LatLng center;
    public double radius;
    public int fillColor;
    public int strokeColor;
    public float strokeWidth;

    public MapCircle(MapCircleOptions options) {
        center = options.center;
        radius = options.radius;
        fillColor = options.fillColor;
        strokeColor = options.strokeColor;
        strokeWidth = options.strokeWidth;
    }

    /** Sets the radius in metres. */
    public void setRadius(double radius) {
        this.radius = radius;
    }

    public void setFillColor(int fillColor) {
        this.fillColor = fillColor;
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
    }

    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    public void setCenter(LatLng center) {
        this.center = center;
    }
}
