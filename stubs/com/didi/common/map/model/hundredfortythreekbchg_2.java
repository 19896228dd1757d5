// Stand-in for the map SDK's circle options (com.didi.common.map.model, an outside map renderer), under the made-up names
// its callers use.
package com.didi.common.map.model;

public class hundredfortythreekbchg_2 {
    public LatLng center;
    public double radius;
    public int fillColor;
    public int strokeColor;
    public float strokeWidth;

    public hundredfortythreekbchg_2 hundredfortythreeazbkbo(LatLng center) {
        this.center = center;
        return this;
    }

    public hundredfortythreekbchg_2 hundredfortythreecnzwzkz(double radius) {
        this.radius = radius;
        return this;
    }

    public hundredfortythreekbchg_2 hundredfortythreetboepzvv(int fillColor) {
        this.fillColor = fillColor;
        return this;
    }

    public hundredfortythreekbchg_2 hundredfortythreefubjs(int strokeColor) {
        this.strokeColor = strokeColor;
        return this;
    }

    public hundredfortythreekbchg_2 hundredfortythreeskhjiyb(float strokeWidth) {
        this.strokeWidth = strokeWidth;
        return this;
    }

    public int hundredfortythreekbchg() {
        return fillColor;
    }

    public int hundredfortythreewjhfcshc() {
        return strokeColor;
    }

    public float hundredfortythreerhcohx() {
        return strokeWidth;
    }

    public LatLng hundredfortythreeqcqan() {
        return center;
    }
}
