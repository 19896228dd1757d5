// Stand-in for the map SDK's circle options (com.didi.common.map.model, an outside map renderer) for a MapCircle, with the
// getters its callers use.
package com.didi.common.map.model;

public class MapCircleOptions {
    public LatLng center;
    public double radius;
    public int fillColor;
    public int strokeColor;
    public float strokeWidth;

    public MapCircleOptions center(LatLng center) {
        this.center = center;
        return this;
    }

    public MapCircleOptions radius(double radius) {
        this.radius = radius;
        return this;
    }

    public MapCircleOptions fillColor(int fillColor) {
        this.fillColor = fillColor;
        return this;
    }

    public MapCircleOptions strokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        return this;
    }

    public MapCircleOptions strokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
        return this;
    }

    public int getFillColor() {
        return fillColor;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public LatLng getCenter() {
        return center;
    }
}
