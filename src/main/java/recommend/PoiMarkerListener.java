/*
 * Holds a destination request and a POI marker as a selection-change listener for map marker
 * wrappers; its callback has an empty body, so selection changes trigger no action.
 */
package recommend;

import com.didi.sdk.map.common.base.model.HpCommonPoiMarker;

import tr.DestinationRequest;

import mapmarker.MapMarkerWrapper;

public class PoiMarkerListener implements MapMarkerWrapper.OnSelectChangedListener {

    public HpCommonPoiMarker marker;
    public final DestinationRequest request;

    public PoiMarkerListener(DestinationRequest request, HpCommonPoiMarker marker) {
        this.request = request;
        this.marker = marker;
    }

    @Override
    public void onSelectChanged(MapMarkerWrapper mapMarkerWrapper) {
    }

}
