// Stand-in for the map SDK's polyline options (com.didi.common.map.model, an outside map renderer): the points and the
// style values the line is drawn with, kept as given.
package com.didi.common.map.model;

import java.util.ArrayList;
import java.util.List;

public class PolylineOptions {
    public final List<LatLng> points = new ArrayList<>();
    public int k;
    public int width;
    public int kfnjc;
    public int zmhmg;
    public String texture;
    public boolean azbkbo;
    public double l;
    public float h;

    public void k(int value) {
        k = value;
    }

    public void points(List<LatLng> latLngs) {
        points.addAll(latLngs);
    }

    public void width(int width) {
        this.width = width;
    }

    public void hundredfortythreekfnjc(int value) {
        kfnjc = value;
    }

    public void hundredfortythreezmhmg(int value) {
        zmhmg = value;
    }

    public void texture(String texture) {
        this.texture = texture;
    }

    public void hundredfortythreeazbkbo(boolean value) {
        azbkbo = value;
    }

    public void l(double value) {
        l = value;
    }

    public void h(float value) {
        h = value;
    }
}
