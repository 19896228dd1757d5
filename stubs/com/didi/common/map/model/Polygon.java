// Stand-in for the map SDK's polygon (com.didi.common.map.model, an outside map renderer): kept on the in-memory map.
package com.didi.common.map.model;

public class Polygon {
    public final PolygonOptions options;

    public Polygon(PolygonOptions options) {
        this.options = options;
    }
}
