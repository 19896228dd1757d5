// Stand-in for the map SDK's helpers (com.didi.common.map, an outside map renderer): bounds made symmetric around a centre.
package com.didi.common.map;

import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.LatLngBounds;

public class MapUtils {
    public static LatLngBounds getCenteredBounds(LatLngBounds b, LatLng c) {
        double dLat = Math.max(Math.abs(b.northeast.latitude - c.latitude), Math.abs(c.latitude - b.southwest.latitude));
        double dLng = Math.max(Math.abs(b.northeast.longitude - c.longitude), Math.abs(c.longitude - b.southwest.longitude));
        return new LatLngBounds(new LatLng(c.latitude - dLat, c.longitude - dLng), new LatLng(c.latitude + dLat, c.longitude + dLng));
    }
}
