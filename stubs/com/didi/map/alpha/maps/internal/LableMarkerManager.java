// Stand-in for the map SDK's label marker manager (com.didi.map.alpha.maps.internal, an outside map renderer): the app only passes it on.
package com.didi.map.alpha.maps.internal;

public class LableMarkerManager {
    /** Which route bubbles are shown. */
    public enum BubblesSwitch {
        SHOW_ALL, SHOW_MAIN, HIDE_ALL
    }
}
