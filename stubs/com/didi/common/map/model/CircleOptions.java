// Stand-in for the map SDK's circle options (com.didi.common.map.model, an outside map renderer): centre, radius in
// metres, colours, stroke width, and whether the circle mats the map around it.
package com.didi.common.map.model;

public class CircleOptions {
    public LatLng center;
    public double radius;
    public int fillColor, strokeColor;
    public float strokeWidth;
    public boolean matting;

    public CircleOptions center(LatLng c) { center = c; return this; }

    public CircleOptions radius(double r) { radius = r; return this; }

    public CircleOptions fillColor(int c) { fillColor = c; return this; }

    public CircleOptions strokeColor(int c) { strokeColor = c; return this; }

    public CircleOptions strokeWidth(float w) { strokeWidth = w; return this; }

    public CircleOptions matting(boolean m) { matting = m; return this; }

    public boolean isMatting() { return matting; }
}
