// Stand-in for the map SDK's OnMapReadyCallback (com.didi.common.map): told the map once the map view has made it.
package com.didi.common.map;

public interface OnMapReadyCallback {
    void onSurfaceChange(Map map);
}
