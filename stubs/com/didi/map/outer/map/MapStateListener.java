// Stand-in for the navigation map SDK's map state listener (com.didi.map.outer.map, an outside map renderer): the app only passes it on.
package com.didi.map.outer.map;

public interface MapStateListener {
}
