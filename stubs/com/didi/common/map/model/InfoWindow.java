// Stand-in for the map SDK's info window (com.didi.common.map.model, an outside map renderer): the views shown over a marker.
package com.didi.common.map.model;

import android.view.View;

public class InfoWindow {
    public View[] views;
}
