/*
 * Drives the departure pin of a place-select map. When the controller is enabled,
 * setDepartureLocation starts it if needed, may move the camera, tells listeners loading has
 * begun, and hands off to requestStartInfo. That method records the point and asks
 * DepartureLocationStore for the start info. On success it stores the chosen point in
 * DepartureStore with the recommended points: the suggested point if one is set, otherwise the
 * answer's default. It then refreshes the recommended markers and gives listeners the new address;
 * on failure they get the point. refresh repeats the last request, and clear empties the stored
 * departure and markers.
 */
package com.didi.sdk.map.mappoiselect;

import android.content.Context;

import com.didi.common.map.Map;
import com.didi.common.map.model.CameraUpdateFactory;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.Padding;
import com.didi.sdk.map.mappoiselect.bubble.BaseBubble;
import com.didi.sdk.map.mappoiselect.extra.IDepartureParamModel;
import com.didi.sdk.map.mappoiselect.model.DepartureAddress;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.poi.ReverseStationsInfo;
import com.sdk.poibase.model.poi.StationFencePoi;
import com.sdk.poibase.model.poi.StationV2FunctionArea;
import com.sdk.poibase.model.poi.StationV2FunctionAreaList;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import departure.DepartureLocationStore;
import request.DestinationRequest;
import request.StartAddressParam;
import store.DepartureStoreManager;
import store.StoreCallback;
import tr.LocationInfo;
import track.TrackParamsProvider;
import velrovex.RecommendDepartureManager;
import velrovex.RecommendMarkerClickListener;

/**
 * The departure controller of the POI-select map. Setting the departure location moves the camera there (unless the
 * user dragged it), asks the POI server for the start info of the place (through the departure location store),
 * makes its default start point the departure of {@link DepartureStore} with the answer's recommended points, and
 * shows the recommended points on the map (a tap on one makes it the departure), and tells the listeners: loading,
 * then the address, or the failure.
 */
public class DepartureController implements IDepartureController {
    /**
     * Static, so the flag is shared by every controller in the process.
     */
    public static boolean recommendClicked;

    /** Set when a recommended departure was tapped, before the departure changes. */
    public static void setRecommendClicked(boolean clicked) {
        recommendClicked = clicked;
    }

    public interface DepartureListener {
        void onDepartureAddressChanged(DepartureAddress address);

        void onStartDragging();

        void onFetchAddressFailed(LatLng latLng);

        void onDepartureAddressLoaded(DepartureAddress address);

        void onDepartureLoading(LatLng latLng, String coType);
    }

    /** Told by the controller's page; the controller only keeps it. */
    public interface ControllerCallback {
    }

    public final IDepartureParamModel paramModel;
    /**
     * Copy-on-write, so a listener may add or remove listeners during a callback loop; each loop
     * walks a snapshot.
     */
    public final List<DepartureListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * One bubble per class key; getBubble returns null for a class never put in.
     */
    public final java.util.Map<Class, BaseBubble> bubbles = new HashMap<>();
    /**
     * Only visible starts true. enabled starts false, so setDepartureLocation does nothing until
     * setEnabled(true).
     */
    public boolean autoLevel, enabled, started, visible = true;
    public TrackParamsProvider trackParamsProvider;
    public String callerId;
    public java.util.Map<String, Object> extendParam;
    /**
     * The latest location from updateLocation, sent with every start-info request; null until
     * then.
     */
    public LocationInfo location;
    /**
     * When set, wins over the server's default start point in every later answer until resetPoi or
     * setSugRecPoi(null).
     */
    public RpcPoi sugRecPoi;
    /**
     * Passed to DepartureStore as the operation when a departure is stored.
     */
    public String pinOperation;
    public StationFencePoi stationFence;
    public StationV2FunctionAreaList functionAreas;
    public StationV2FunctionArea currentArea;
    public ControllerCallback controllerCallback;
    /**
     * Point and coordinate type of the latest request, kept for refresh. They are set before the
     * answer arrives, so refresh also repeats a request that failed.
     */
    public LatLng lastLatLng;
    public String lastCoType;
    public RecommendDepartureManager recommendManager;

    /**
     * The same paramModel is shared with the recommend manager and with every request's
     * ParamRequest.
     */
    public DepartureController(IDepartureParamModel paramModel) {
        this.paramModel = paramModel;
        recommendManager = new RecommendDepartureManager(paramModel);
    }

    public void setAutoLevel(boolean autoLevel) { this.autoLevel = autoLevel; }

    public void setTrackParamsProvider(TrackParamsProvider provider) { trackParamsProvider = provider; }

    public void setCallerParams(String callerId, java.util.Map<String, Object> extendParam) {
        this.callerId = callerId;
        this.extendParam = extendParam;
    }

    public void setEnabled(boolean enabled) { this.enabled = enabled; }

    public void addDepartureListener(DepartureListener listener) { listeners.add(listener); }

    public void removeDepartureListener(DepartureListener listener) { listeners.remove(listener); }

    /** Selects the departure store on the POI-select map. */
    public void start() {
        started = true;
        // Marks the departure store as selected in PoiSelectState. setDepartureLocation calls
        // start itself when the controller has not started.
        PoiSelectState.getInstance().selectedStoreId = DepartureStoreManager.STORE_ID;
    }

    public void stop() { started = false; }

    /**
     * Only sets the flag and does not select the store again as start does.
     */
    public void resume() { started = true; }

    /** Asks the start info of the last departure location again. */
    public void refresh() {
        // Before the first request there is nothing to repeat.
        if (lastLatLng != null) {
            requestStartInfo(lastLatLng, lastCoType);
        }
    }

    public void resetPoi() { sugRecPoi = null; }

    public void clear() {
        // Clears the recommended points before the address, then removes their markers. lastLatLng
        // is kept, so a later refresh asks for the same point again.
        DepartureStore.getInstance().setRecommendDepartures(null, null);
        DepartureStore.getInstance().departureAddress = null;
        recommendManager.clearMarkers();
    }

    public boolean isStarted() { return started; }

    public void setSugRecPoi(RpcPoi poi) { sugRecPoi = poi; }

    public void setPinOperation(String operation) { pinOperation = operation; }

    public void setVisible(boolean visible) { this.visible = visible; }

    public BaseBubble getBubble(Class bubbleClass) { return bubbles.get(bubbleClass); }

    public void updateFunctionArea(StationV2FunctionAreaList areas, StationV2FunctionArea current, Padding padding, float pinInfoWindowHeight) {
        functionAreas = areas;
        currentArea = current;
    }

    public void showStationFence(StationFencePoi stationFencePoi, Padding padding, float pinInfoWindowHeight) {
        stationFence = stationFencePoi;
    }

    public void updateLocation(LocationInfo location) { this.location = location; }

    public void setDepartureLocation(LatLng latLng, String coType, Padding padding, boolean needRequestGeoPoi, boolean addrFromPin, boolean moveCamera, Float accuracy) {
        // A disabled controller or a null point ignores the call: no camera move, no listener call
        // and no request.
        if (!enabled || latLng == null) {
            return;
        }
        if (!started) {
            start();
        }
        // A page without a map still sends the request; only the camera move is skipped.
        Map map = paramModel.getMap();
        if (moveCamera && map != null) {
            map.moveCamera(CameraUpdateFactory.newLatLng(latLng));
        }
        // Listeners hear that loading began before the request leaves; the result comes later
        // through the callback.
        for (DepartureListener l : listeners) {
            l.onDepartureLoading(latLng, coType);
        }
        requestStartInfo(latLng, coType);
    }

    public void setControllerCallback(ControllerCallback callback) { controllerCallback = callback; }

    public final void requestStartInfo(final LatLng latLng, String coType) {
        // Recorded first, so refresh can repeat this point even if no answer ever comes.
        lastLatLng = latLng;
        lastCoType = coType;
        StartAddressParam param = new StartAddressParam();
        param.latLng = latLng;
        param.coordinateType = coType;
        // A new ParamRequest for each request; it reads paramModel and callerId only when its
        // getters are called, so a later setCallerParams is seen.
        DepartureLocationStore.getInstance().requestStartInfo(new ParamRequest(), location, param, new StoreCallback<ReverseStationsInfo>() {
            @Override
            public void onSuccess(ReverseStationsInfo info) {
                // sugRecPoi is not cleared here, so it keeps winning over later answers.
                RpcPoi poi = sugRecPoi != null ? sugRecPoi : info.getDefaultStartPoi();
                // Replaces the stored recommended points with this answer's list, which may be
                // null.
                DepartureStore.getInstance().setRecommendDepartures(info.recStartPoints, null);
                // The flag is true only when the chosen place is in the recommended list; a null
                // list gives false without calling contains. "frontend" is passed as the source.
                DepartureStore.getInstance().updateDeparture(poi, true, latLng, callerId, info.recStartPoints != null && info.recStartPoints.contains(poi),
                        null, pinOperation, "frontend", extendParam);
                // Read back from the store, so listeners get the address exactly as DepartureStore
                // holds it after the update.
                DepartureAddress address = DepartureStore.getInstance().getDepartureAddress();
                // Redraws the markers for the new recommendations, with taps going through a
                // listener built for the DEPARTURE_V6 type.
                recommendManager.refresh(new RecommendMarkerClickListener(paramModel, null, DepartureControllerType.DEPARTURE_V6));
                // Each listener gets the changed call and then the loaded call, both with the same
                // address.
                for (DepartureListener l : listeners) {
                    l.onDepartureAddressChanged(address);
                    l.onDepartureAddressLoaded(address);
                }
            }

            @Override
            public void onFail(int errno) {
                // Only the point is reported to listeners; errno stays in this callback.
                for (DepartureListener l : listeners) {
                    l.onFetchAddressFailed(latLng);
                }
            }
        });
    }

    /** The page's parameters as the departure location store's request asks them. */
    public final class ParamRequest implements DestinationRequest {
        public Context getContext() { return paramModel.getContext(); }

        public Map getMap() { return paramModel.getMap(); }

        public int getProductId() { return paramModel.getProductId(); }

        public String getAccKey() { return paramModel.getAccKey(); }

        /**
         * Read from the controller each time, so it reflects the latest setCallerParams.
         */
        public String getCallerId() { return callerId; }

        public String getToken() { return paramModel.getToken(); }

        public String getPassengerId() { return paramModel.getPassengerId(); }

        /**
         * The requester type, order id and service parameters all return null here.
         */
        public String getRequesterType() { return null; }

        public RpcPoi getDestPoi() { return paramModel.getEndPoi(); }

        public String getOrderId() { return null; }

        public java.util.Map<String, String> getServiceParam() { return null; }
    }
}
