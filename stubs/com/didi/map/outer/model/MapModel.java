// Stand-in for the navigation map SDK's 3D model (com.didi.map.outer.model, an outside map renderer): the model file
// a map element is drawn from.
package com.didi.map.outer.model;

public class MapModel {
    public final String path;

    public MapModel(String path) {
        this.path = path;
    }
}
