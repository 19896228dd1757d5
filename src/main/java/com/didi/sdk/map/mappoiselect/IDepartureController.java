/*
 * Declares the operations a page uses to drive a departure controller. It configures the
 * controller (auto level, caller params, tracking provider, callback), starts, stops and resumes
 * it, and moves or resets its pin and POI. Pages register DepartureController.DepartureListener
 * instances to hear of departure changes and remove them when done. The station fence and function
 * area methods take a Padding and the pin info window height along with their data.
 */
package com.didi.sdk.map.mappoiselect;

import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.Padding;
import com.didi.sdk.map.mappoiselect.bubble.BaseBubble;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.poi.StationFencePoi;
import com.sdk.poibase.model.poi.StationV2FunctionArea;
import com.sdk.poibase.model.poi.StationV2FunctionAreaList;

import tr.LocationInfo;
import track.TrackParamsProvider;

/** Runs the departure of a POI-select map: where the pin stands, its address from the POI server, the listeners told. */
public interface IDepartureController {
    void setAutoLevel(boolean autoLevel);

    void setTrackParamsProvider(TrackParamsProvider provider);

    void setCallerParams(String callerId, java.util.Map<String, Object> extendParam);

    void setEnabled(boolean enabled);

    void addDepartureListener(DepartureController.DepartureListener listener);

    void removeDepartureListener(DepartureController.DepartureListener listener);

    void start();

    void stop();

    void resume();

    void refresh();

    void resetPoi();

    void clear();

    boolean isStarted();

    void setSugRecPoi(RpcPoi poi);

    void setPinOperation(String operation);

    void setVisible(boolean visible);

    BaseBubble getBubble(Class bubbleClass);

    void updateFunctionArea(StationV2FunctionAreaList areas, StationV2FunctionArea current, Padding padding, float pinInfoWindowHeight);

    void showStationFence(StationFencePoi stationFencePoi, Padding padding, float pinInfoWindowHeight);

    void updateLocation(LocationInfo location);

    /**
     * accuracy is a boxed Float and may be null, unlike the primitive flags.
     */
    void setDepartureLocation(LatLng latLng, String coType, Padding padding, boolean needRequestGeoPoi, boolean addrFromPin, boolean moveCamera, Float accuracy);

    void setControllerCallback(DepartureController.ControllerCallback callback);
}
