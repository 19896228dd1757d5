// Stand-in for the map SDK's circle (com.didi.common.map.model, an outside map renderer), under the made-up names its
// callers use: keeps its center, radius and colours in memory.
package com.didi.common.map.model;

public class hundredfortythreetboepzvv_2 {
    public LatLng center;
    public double radius;
    public int fillColor;
    public int strokeColor;
    public float strokeWidth;

    public hundredfortythreetboepzvv_2(hundredfortythreekbchg_2 options) {
        center = options.center;
        radius = options.radius;
        fillColor = options.fillColor;
        strokeColor = options.strokeColor;
        strokeWidth = options.strokeWidth;
    }

    /** Sets the radius in metres. */
    public void hundredfortythreewjhfcshc(double radius) {
        this.radius = radius;
    }

    public void hundredfortythreexyybdhp(int fillColor) {
        this.fillColor = fillColor;
    }

    public void hundredfortythreekbchg(int strokeColor) {
        this.strokeColor = strokeColor;
    }

    public void hundredfortythreextxgfldp(float strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    public void hundredfortythreerhcohx(LatLng center) {
        this.center = center;
    }
}
