// Stand-in for the navigation SDK's future traffic of a route (com.didi.navi.outer.navigation, an outside navigation SDK): its toast, tag and where the tag stands.
package com.didi.navi.outer.navigation;

import com.didi.map.outer.model.LatLng;

public class FutureTrafficDescriptor {
    public String toastInfo;
    public String tagValue;
    public LatLng tagPosition;

    public String toString() {
        return "FutureTrafficDescriptor{" + tagValue + "," + toastInfo + "," + tagPosition + "}";
    }
}
