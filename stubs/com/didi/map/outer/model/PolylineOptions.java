// Stand-in for the navigation map SDK's line options (com.didi.map.outer.model, an outside map renderer): points,
// style, colour, width, z-index and flags.
package com.didi.map.outer.model;

import java.util.ArrayList;
import java.util.List;

public class PolylineOptions {
    public final List<LatLng> points = new ArrayList<>();
    public int style;
    public int color;
    public float width;
    public float zIndex;
    public boolean arrow;
    public boolean clickable;

    /** Adds the points. */
    public PolylineOptions points(List<LatLng> points) {
        this.points.addAll(points);
        return this;
    }

    /** The line style. */
    public PolylineOptions style(int style) {
        this.style = style;
        return this;
    }

    public PolylineOptions color(int color) {
        this.color = color;
        return this;
    }

    /** The width. */
    public PolylineOptions width(float width) {
        this.width = width;
        return this;
    }

    /** The z-index. */
    public PolylineOptions zIndex(float zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    /** Whether arrows are drawn along the line. */
    public PolylineOptions arrow(boolean arrow) {
        this.arrow = arrow;
        return this;
    }

    /** Whether the line can be tapped. */
    public PolylineOptions clickable(boolean clickable) {
        this.clickable = clickable;
        return this;
    }

    public boolean overlay, dotted;
    public int level;

    public PolylineOptions overlay(boolean overlay) { this.overlay = overlay; return this; }

    public PolylineOptions level(int level) { this.level = level; return this; }

    public PolylineOptions dotted(boolean dotted) { this.dotted = dotted; return this; }
}
