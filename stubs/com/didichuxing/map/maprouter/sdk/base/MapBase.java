// Stand-in for the map router SDK's MapBase (an outside map/navigation SDK): the marker a bubble is shown over.
package com.didichuxing.map.maprouter.sdk.base;

import com.didi.common.map.model.MapMarker;

public class MapBase {
    /** Hands on the marker (the driver's car) that a bubble is drawn over. */
    public interface MarkerListener {
        MapMarker getMarker();
    }
}
