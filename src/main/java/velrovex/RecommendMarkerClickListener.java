/*
 * Handles a tap on a recommended departure marker. It flags that a recommendation was clicked and
 * stores the marker's POI as the new departure in DepartureStore, with the caller id, scene and
 * params taken from the param model. It then sends tracking events and a log line, and finally
 * animates the camera to the POI.
 */
package velrovex;

import com.didi.common.map.model.LatLng;
import com.didi.sdk.map.mappoiselect.DepartureController;
import com.didi.sdk.map.mappoiselect.DepartureControllerType;
import com.didi.sdk.map.mappoiselect.extra.IDepartureParamModel;
import com.didi.sdk.map.mappoiselect.hpdeparturemarker.HpDepartureMarker;
import com.didi.sdk.map.mappoiselect.DepartureParamsHelper;
import com.didi.sdk.map.mappoiselect.DepartureStore;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.poi.FenceInfo;

import logutil.LogUtil2;

import rs.MapCameraHelper;

public class RecommendMarkerClickListener implements departuremarker.RecommendDepartureMarker.OnMarkerClickListener {

    public final IDepartureParamModel paramModel;
    public HpDepartureMarker marker;
    /**
     * This default is always replaced by the constructor argument.
     */
    public DepartureControllerType departureType = DepartureControllerType.DEPARTURE_V6;

    public RecommendMarkerClickListener(IDepartureParamModel paramModel, HpDepartureMarker marker, DepartureControllerType departureType) {
        this.paramModel = paramModel;
        this.marker = marker;
        this.departureType = departureType;
    }

    @Override
    public void onMarkerClick(departuremarker.RecommendDepartureMarker marker) {
        DepartureController.setRecommendClicked(true);

        // Built from the POI's own coordinates and used both for the store update and for the
        // camera move.
        final LatLng markerLatLng = new LatLng(marker.getPoi().base_info.lat, marker.getPoi().base_info.lng);
        final boolean isIncludeRecommend = true;

        DepartureStore.getInstance().updateDeparture(marker.getPoi(), isIncludeRecommend, markerLatLng, paramModel.getCallerId(), true, departurestate.DepartureState.getInstance().getCurrentScene(), "click_poi", "frontend",
                DepartureParamsHelper.build(paramModel.getSceneParams(), departureType, false)
        );
        FenceInfo info = DepartureStore.getInstance().getFenceInfo();
        RpcPoi departureRpcPoi = marker.getPoi();

        departureevent.DepartureTracker.trackRecommendClick(departureRpcPoi, paramModel.getContext(), paramModel.getPhone());
        // A missing fence info or POI is reported with fixed placeholder labels in place of the
        // fence id and search id.
        departureevent.DepartureTracker.trackAbsorbEvent(true, true, "click_rec", info == null ? "absorb_no_fence" : info.fenceId, departureRpcPoi == null ? "no_searchid" : departureRpcPoi.searchId, departureRpcPoi == null ? null : departureRpcPoi.base_info);

        LogUtil2.logFormat("departuretask", "rdmarkeronclick click_rec move to %s", departureRpcPoi == null ? "no_start" : departureRpcPoi.toString());

        // The camera moves only after the departure has been stored and tracked.
        MapCameraHelper.moveCameraAnimated(paramModel.getMap(), markerLatLng);
    }
}
