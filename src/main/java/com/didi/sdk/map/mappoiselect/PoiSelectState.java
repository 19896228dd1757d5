/*
 * Holds one shared instance with the map drag count and the selected store id. Both are written
 * through the public fields and read through the getters, and they start at 0 and null.
 */
package com.didi.sdk.map.mappoiselect;

/** The POI-select map's state: how often the map was dragged, and which departure store is selected. */
public class PoiSelectState {
    private static final PoiSelectState INSTANCE = new PoiSelectState();

    public int mapDragTimes;
    public String selectedStoreId;

    public static PoiSelectState getInstance() {
        return INSTANCE;
    }

    public int getMapDragTimes() {
        return mapDragTimes;
    }

    public String getSelectedStoreId() {
        return selectedStoreId;
    }
}
