// Stand-in for the map SDK's Padding (com.didi.common.map.model, an outside engine): the map's inner margins in pixels.
package com.didi.common.map.model;

public class Padding {
    public int left;
    public int top;
    public int right;
    public int bottom;

    public Padding() {
    }

    public Padding(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }
}
