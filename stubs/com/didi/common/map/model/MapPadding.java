// Stand-in for the map SDK's MapPadding (com.didi.common.map.model, an outside engine): the inner margins a best view keeps, in pixels.
package com.didi.common.map.model;

public class MapPadding {
    public int left;
    public int top;
    public int right;
    public int bottom;

    public MapPadding(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public String toString() {
        return "MapPadding(" + left + "," + top + "," + right + "," + bottom + ")";
    }
}
