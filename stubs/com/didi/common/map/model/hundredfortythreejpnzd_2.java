// Stand-in for the map SDK's drawn polyline under the made-up name its callers use (com.didi.common.map.model, an
// outside map renderer): the options it was drawn with and its points, which can be replaced.
package com.didi.common.map.model;

import java.util.List;

public class hundredfortythreejpnzd_2 extends Polyline implements w.hundredfortythreekbchg_2 {
    public final hundredfortythreefubjs_2 options;

    public hundredfortythreejpnzd_2(hundredfortythreefubjs_2 options) {
        this.options = options;
        points.addAll(options.points);
    }

    public void hundredfortythreegetbfmqgv(List<LatLng> latLngs) {
        points.clear();
        points.addAll(latLngs);
    }
}
