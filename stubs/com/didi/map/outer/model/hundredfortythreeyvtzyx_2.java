// Stand-in for the navigation map SDK's polygon options (com.didi.map.outer.model, an outside map renderer), under the
// made-up name its callers use: the outline's points.
package com.didi.map.outer.model;

import java.util.ArrayList;
import java.util.List;

public class hundredfortythreeyvtzyx_2 {
    public final List<LatLng> points = new ArrayList<>();
}
