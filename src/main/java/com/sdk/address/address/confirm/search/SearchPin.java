/*
 * Wraps a map pin presenter for the search page and relays its events. start stores the selection
 * parameters, builds a destination request from them, creates the presenter and registers this
 * object as its pin listener. Calls that move the pin, fit the view or set POIs are then passed to
 * the presenter. Each pin callback is logged and, if a listener is set, forwarded to it unchanged.
 * destroy and release detach the listener and stop the presenter.
 */
package com.sdk.address.address.confirm.search;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.common.map.Map;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.Padding;
import com.didi.sdk.map.common.base.model.CommonAddressResult;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import util.CollectionUtil;
import com.sdk.poibase.PoiSelectParam;
import com.sdk.poibase.model.RpcPoi;

import java.util.List;

import common.Logger;

import tr.DestinationRequest;
import tr.LocationInfo;

import mapelement.IMapElement;

/**
 * search page's pin implement
 */
public class SearchPin implements com.didi.sdk.map.common.base.DestinationPinListener {
    public static final String TAG = "SearchPin";

    public Context context;
    public pin.PinPresenter presenter;
    public Map map;
    public PoiSelectParam selectParam;
    /**
     * Becomes true in start and false in destroy; nothing in this class reads it.
     */
    public boolean started = false;
    public com.didi.sdk.map.common.base.DestinationPinListener listener; // send pin's event to listener

    public SearchPin(Context context, Map map) {
        this.context = context;
        this.map = map;
    }

    /**
     * Must run before the setters that use presenter without a null check (setPinEnabled,
     * setDestinationLocation, destroy, getBubble), because presenter is only created here.
     */
    public void start(PoiSelectParam selectParam) {
        // Assigned before buildRequest, which reads product, keys, user and endpoints from
        // selectParam.
        this.selectParam = selectParam;
        this.presenter = new pin.PinPresenterImpl(buildRequest());
        // Registering this object routes every presenter event through the overrides below, so a
        // listener set at any time receives later events.
        this.presenter.addPinListener(this);
        started = true;
    }

    public void setPinEnabled(boolean enabled) {
        this.presenter.setPinEnabled(enabled);
    }

    public void setDestinationLocation(LatLng latLng, boolean animate, Float bearing, boolean requestAddress,
                                       String source) {
        Logger.d(TAG, "setDestinationLocation set loc move to: " + latLng);
        // Padding is worked out from the context on every call, not stored.
        Padding padding = pinutil.PinPaddingUtil.getPadding(this.context);
        // The presenter gets the inverse of animate, so animate=true passes false in that
        // position.
        this.presenter.setDestinationLocation(latLng, source, padding, requestAddress, !animate, bearing);
    }

    public void doGuideBestView(@Nullable Padding padding, @Nullable LatLng bubbleLatLng,
                                @Nullable List<IMapElement> iMapElements,
                                String source) {
        Logger.d(TAG, "doGuideBestView--source:" + source //
                + "--padding=" + padding //
                + "--iMapElements.size=" + (CollectionUtil.isEmpty(iMapElements) ? 0 :
                iMapElements.size()));
        if (presenter != null) {
            presenter.doGuideBestView(padding, bubbleLatLng, iMapElements);
        }
    }

    public void destroy() {
        this.started = false;
        Logger.d(TAG, "destroy");
        // The listener is cleared before the pin is detached and stopped, so no events reach it
        // from here on.
        this.listener = null;
        presenter.removePinListener(this);
        stopPin();
    }

    /** The place the page was entered from (sug_poi, rec_poi, ...), told with the pin's moves. */
    public String entranceType;

    public void setEntranceType(String entranceType) {
        this.entranceType = entranceType;
    }

    public void setDestinationLocation(LatLng latLng, boolean animate, maputil.ZoomParam zoom, boolean requestAddress, String source) {
        // The cast picks the Float-bearing overload. It forwards with a null bearing and makes no
        // use of the zoom argument.
        setDestinationLocation(latLng, animate, (Float) null, requestAddress, source);
    }

    public void showBestView(com.didi.common.map.model.MapPadding padding, LatLng latLng, List<IMapElement> elements, String source) {
        // Copies MapPadding's sides into a Padding in left, top, right, bottom order.
        doGuideBestView(new Padding(padding.left, padding.top, padding.right, padding.bottom), latLng, elements, source);
    }

    public void release() {
        destroy();
    }

    public boolean isAvailable() {
        // Before start there is no presenter, so this reports false.
        if (this.presenter != null) {
            return this.presenter.isAvailable();
        }
        return false;
    }

    public void stopPin() {
        if (presenter != null) {
            presenter.stop();
            Logger.d(TAG, "stop...");
        }
    }

    public boolean isLatLngValid(LatLng latLng){
        return this.presenter != null && this.presenter.isLatLngValid(latLng);
    }

    public void setAbsorbAddress(RpcPoi rpcPoi, final String from) {
        if (presenter != null) {
            presenter.setAbsorbAddress(rpcPoi, from);
            Logger.d(TAG, "setAbsorbAddress...: " + rpcPoi);
        }
    }

    public void setSugRecPoi(RpcPoi poi) {
        if (presenter != null) {
            presenter.setSugRecPoi(poi);

            Logger.d(TAG, "setSugRecPoi poi: " + poi);
        }
    }

    public void setPinOperation(String op) {
        if (presenter != null) {
            presenter.setPinOperation(op);

            Logger.d(TAG, "setPinOperation op: " + op);
        }
    }

    public void setListener(com.didi.sdk.map.common.base.DestinationPinListener listener) {
        this.listener = listener;
    }

    public final DestinationRequest buildRequest() {
        // "destination_confirm_mode" must match the mode getBubble passes, so bubbles are looked
        // up under the same mode the request was built with.
        DestinationRequest.Builder builder =
                new DestinationRequest.Builder(context, map, selectParam.productid,
                        selectParam.accKey, "destination_confirm_mode");
        builder.setCallerId(selectParam.callerId);

        // User id and token are taken only when a callback is supplied, and both come from the
        // same callback.
        if (selectParam.getUserInfoCallback != null) {
            builder.setUid(selectParam.getUserInfoCallback.getUid());
            builder.setToken(selectParam.getUserInfoCallback.getToken());
        }
        // An endpoint is set only when its pair exists and its POI is valid; otherwise the builder
        // gets no start or end POI.
        if (selectParam.startPoiAddressPair != null && selectParam.startPoiAddressPair.isRpcPoiValid()) {
            builder.setStartPoi(selectParam.startPoiAddressPair.rpcPoi);
        }
        if (selectParam.endPoiAddressPair != null && selectParam.endPoiAddressPair.isRpcPoiValid()) {
            builder.setEndPoi(selectParam.endPoiAddressPair.rpcPoi);
        }
        builder.setAccessKeyId(selectParam.accessKeyId);
        builder.setEnabled(true);

        return builder.build();
    }


    @Override
    public void onStartDragging() {
        Logger.d(TAG, "onStartDragging");
        if (this.listener != null) {
            this.listener.onStartDragging();
        }
    }

    @Override
    public void onDestinationLoading(LatLng latLng, String from) {
        Logger.d(TAG, "onDestinationLoading: " + latLng);
        if (this.listener != null) {
            this.listener.onDestinationLoading(latLng, from);
        }
    }

    @Override
    public void onDestinationAddressChanged(CommonAddressResult altResult) {
        // Base info is logged only when the result, its address and the base info are all valid.
        // The result is forwarded either way, even when it is null.
        if (altResult != null && altResult.getAddress() != null && altResult.getAddress().isBaseInfoValid()) {
            Logger.d(TAG, "onDestinationAddressChanged: "
                    + altResult.getAddress().base_info);
        }
        if (this.listener != null) {
            this.listener.onDestinationAddressChanged(altResult);
        }
    }

    @Override
    public void onFetchAddressFailed(LatLng latLng, String from) {
        Logger.d(TAG, "onFetchAddressFailed");
        if (this.listener != null) {
            this.listener.onFetchAddressFailed(latLng, from);
        }
    }

    /**
     * The only callback that is not logged; it is forwarded as is.
     */
    @Override
    public void onDestinationAddressGave(CommonAddressResult addressResult) {
        if (this.listener != null) {
            this.listener.onDestinationAddressGave(addressResult);
        }
    }

    @NonNull
    public final LocationInfo toLocationInfo(DIDILocation location) {
        LocationInfo locationInfo = new LocationInfo();
        locationInfo.longtitude = location.getLongitude();
        locationInfo.latitude = location.getLatitude();
        locationInfo.accuracy = location.getAccuracy();
        locationInfo.altitude = location.getAltitude();
        locationInfo.time = location.getTime();
        locationInfo.provider = location.getProvider();
        locationInfo.bearing = location.getBearing();
        locationInfo.speed = location.getSpeed();
        locationInfo.coordinateType = location.getCoordinateType();
        return locationInfo;
    }

    public <T extends com.didi.sdk.map.common.base.bubble.BaseBubble> T getBubble(Class classz) {
        // The cast is unchecked, so a T that does not match classz fails only where the caller
        // uses the result.
        return (T) presenter.getBubble(classz, "destination_confirm_mode");
    }
}
