// Stand-in for the navigation map SDK's marker icon (com.didi.map.outer.model, an outside map renderer): what the icon
// is drawn from (a bitmap, a drawable id or an asset path).
package com.didi.map.outer.model;

public class BitmapDescriptor {
    public Object source;
}
