// Stand-in for the map SDK's marker style (com.didi.common.map.model, an outside map renderer): the icons a marker shows.
package com.didi.common.map.model;

public class MarkerStyle {
    public Icon[] icons;

    public static class Icon {
        public BitmapDescriptor descriptor;
    }
}
