/*
 * Holds one RpcPoi, fixed at construction and read back through getPoi.
 */
package marker;

import com.sdk.poibase.model.RpcPoi;

/** A POI shown as a marker on the map. */
public class PoiMarker {
    private final RpcPoi poi;

    public PoiMarker(RpcPoi poi) {
        this.poi = poi;
    }

    public RpcPoi getPoi() {
        return poi;
    }
}
