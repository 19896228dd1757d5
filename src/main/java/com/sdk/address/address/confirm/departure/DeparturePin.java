/*
 * Drives a map pin for confirming a pickup point by wrapping a departure controller.
 * initController builds the controller from a PoiSelectParam through an anonymous param model,
 * registers this object as its listener and prepares a location listener with its option. Location
 * fixes pass through convertLocation into updateLocation only while pinActive is true. Controller
 * events update departurePoi and the shared DeparturePinStore singleton, then go on to the
 * optional callback. initController must run before subscribeLocation, destroy,
 * setControllerVisible, getBubble, clearController and setDepartureLocation, which use the
 * controller or listener without a null check.
 */
package com.sdk.address.address.confirm.departure;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.didi.common.map.Map;
import com.didi.common.map.MapVendor;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.Padding;
import com.didi.sdk.map.mappoiselect.DepartureController;
import com.didi.sdk.map.mappoiselect.DepartureTracker;
import com.didi.sdk.map.mappoiselect.DepartureType;
import com.didi.sdk.map.mappoiselect.IDepartureController;
import com.didi.sdk.map.mappoiselect.bubble.BaseBubble;
import com.didi.sdk.map.mappoiselect.extra.IDepartureParamModel;
import com.didi.sdk.map.mappoiselect.model.DepartureAddress;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationListener;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationUpdateOption;
import com.didichuxing.bigdata.dp.locsdk.ErrInfo;
import com.sdk.address.R;
import com.sdk.address.util.MapVendorUtil;
import com.sdk.address.util.PoiUtil;
import com.sdk.poibase.PoiSelectParam;
import com.sdk.poibase.PoiSelectPointPair;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.poi.StationFencePoi;
import com.sdk.poibase.model.poi.StationV2FunctionArea;
import com.sdk.poibase.model.poi.StationV2FunctionAreaList;

import common.BusinessSwitch;

import tr.LocationInfo;

import mapconfig.MapConfig;

import pin.PinLocation;

import track.TrackParamsProvider;

public class DeparturePin implements DepartureController.DepartureListener {

    /**
     * Used only in the padding fallback of setDepartureLocation, on Google maps with Google tiles
     * disabled; the value is in dp and is converted to pixels there.
     */
    public static final int GOOGLE_LEFT_PADDING = 5;
    public static int pinCount;

    /**
     * Seeded from the start pair in initController, replaced in onDepartureAddressChanged and
     * onFetchAddressFailed; the param model's getStartPoi reads this field on every call.
     */
    public RpcPoi departurePoi;
    public IDepartureController departureController;

    /**
     * Set true in initController and false in destroy; the location listener drops every fix while
     * it is false.
     */
    public boolean pinActive = false;
    /**
     * Makes setDepartureLocation call markFirstDeparture only once per instance.
     */
    public boolean isFirstSetDeparture = true;

    public DIDILocationListener locationListener;
    public DIDILocationUpdateOption locationOption;
    /**
     * Optional downstream listener; each listener method below does its own bookkeeping first and
     * then forwards to it when it is non-null.
     */
    public DepartureController.DepartureListener callback;

    public PoiSelectParam selectParam;
    public Map map;
    public Context context;
    /**
     * Set by initController and showStationFence; when it is null, setDepartureLocation computes a
     * vendor default instead.
     */
    public Padding padding;

    public DeparturePin(Context context, Map map) {
        this.context = context;
        this.map = map;
    }

    /**
     * The model reads this pin's fields at call time, so later changes to departurePoi or
     * selectParam are seen by the controller. Most getters dereference selectParam directly, so
     * selectParam must be non-null by the time the controller queries them.
     */
    public final IDepartureParamModel createParamModel() {
        return new IDepartureParamModel() {

            @Override
            public Context getContext() {
                return DeparturePin.this.context;
            }

            @Override
            public String getPhone() {
                // A missing callback, or a null or empty phone, both fall back to an empty string;
                // token and passenger id follow the same rule.
                if (selectParam.getUserInfoCallback != null) {
                    String phone = selectParam.getUserInfoCallback.getPhone();
                    if (!TextUtils.isEmpty(phone)) {
                        return phone;
                    }
                }
                return "";
            }

            @Override
            public String getToken() {
                if (selectParam.getUserInfoCallback != null) {
                    String token = selectParam.getUserInfoCallback.getToken();
                    if (!TextUtils.isEmpty(token)) {
                        return token;
                    }
                }
                return "";
            }

            @Override
            public String getPassengerId() {
                if (selectParam.getUserInfoCallback != null) {
                    String uid = selectParam.getUserInfoCallback.getUid();
                    if (!TextUtils.isEmpty(uid)) {
                        return uid;
                    }
                }
                return "";
            }

            @Override
            public DepartureType getDepartureType() {
                // The type is fixed to confirmation mode and absorption is always requested.
                return DepartureType.DEPARTURE_CONFIRM;
            }

            @Override
            public boolean needAbsorb() {
                return true;
            }

            @Override
            public RpcPoi getStartPoi() {
                return departurePoi;
            }

            @Override
            public RpcPoi getEndPoi() {
                // Unlike the other getters, this one tolerates a null selectParam or a missing end
                // pair and returns null.
                if (selectParam != null && selectParam.endPoiAddressPair != null) {
                    return selectParam.endPoiAddressPair.rpcPoi;
                }
                return null;
            }

            @Override
            public String getMapSdkType() {
                return MapVendorUtil.getVendorName(map.getMapVendor());
            }

            @Override
            public Map getMap() {
                return map;
            }

            @Override
            public long getCurrentTime() {
                return System.currentTimeMillis();
            }

            @Override
            public String getAccKey() {
                return selectParam.accKey;
            }

            @Override
            public int getAccessKeyId() {
                return selectParam.accessKeyId;
            }

            @Override
            public int getProductId() {
                return selectParam.productid;
            }

            @Override
            public boolean isGlobalRequest() {
                return selectParam.isGlobalRequest;
            }
        };
    }


    /**
     * 初始化Pin的控制器
     *
     * @param selectParam  输入参数
     */
    public void initController(boolean isAutoLevel, PoiSelectParam selectParam, Padding padding) {
        // departurePoi is replaced only when a start pair exists; otherwise it keeps whatever it
        // held before.
        this.selectParam = selectParam;
        this.padding = padding;
        if (selectParam != null && selectParam.startPoiAddressPair != null) {
            this.departurePoi = selectParam.startPoiAddressPair.rpcPoi;
        }

        IDepartureParamModel createParamModel = createParamModel();
        departureController = new DepartureController(createParamModel);
        departureController.setAutoLevel(false);

        //注册埋点参数回调
        departureController.setTrackParamsProvider(new TrackParamsProvider() {
            @Override
            public String getCallerId() {
                // The tracking provider reads selectParam lazily; the page id is the fixed string
                // pickupconfirm.
                return DeparturePin.this.selectParam.callerId;
            }

            @Override
            public String getEntrancePageId() {
                return DeparturePin.this.selectParam.entrancePageId;
            }

            @Override
            public String getPageId() {
                return "pickupconfirm";
            }
        });
        // selectParam must be non-null here, since this line dereferences it without the check
        // used above.
        departureController.setCallerParams(this.selectParam.callerId, this.selectParam.extendParam);
        departureController.setEnabled(true);
        // Registering this object routes controller events through the overrides below before they
        // reach callback.
        departureController.addDepartureListener(this);

        pinActive = true;
        locationListener = new DIDILocationListener() {
            @Override
            public void onLocationChanged(DIDILocation didiLocation) {
                // Fixes arriving after destroy are ignored.
                if (!pinActive) {
                    return;
                }

                //更新定位
                departureController.updateLocation(convertLocation(didiLocation));
            }

            @Override
            public void onStatusUpdate(String name, int status, String desc) {

            }

            @Override
            public void onLocationError(int errCode, ErrInfo errInfo) {

            }
        };
        // The option is only prepared and tagged with a module key; updates begin when
        // subscribeLocation registers the listener.
        locationOption = DIDILocationManager.getInstance(context).getDefaultLocationUpdateOption();
        locationOption.setModuleKey("departure_page_pin");
    }

    /**
     * 是否为需要确认上车点的入口页面
     */
    public final boolean isDepartureConfirmPage(PoiSelectParam param) {
        // A missing param or start pair gives false. Page type 1 needs start source type 3, type 2
        // defers to the business switch for businessType, and any other type gives false. For
        // example, type 2 with source type 3 depends only on the switch.
        if (param != null) {
            PoiSelectPointPair startPoiAddressPair = param.startPoiAddressPair;
            if (startPoiAddressPair != null) {
                int entranceDepartureConfirmPageType = param.entranceDepartureConfirmPageType;
                if (entranceDepartureConfirmPageType == 1 && startPoiAddressPair.sourceType == 3) {
                    return true;
                }
                if (entranceDepartureConfirmPageType == 2) {
                    return BusinessSwitch.getInstance().isEnabled(param.businessType);
                }
            }
        }
        return false;
    }

    /**
     * 销毁Pin的状态
     */
    public void destroy() {
        // Cleared first so any fix still in flight is dropped. The listener is removed and nulled,
        // so a second destroy skips removal; the controller must be non-null here.
        pinActive = false;

        PoiUtil.log("departurepin", "destroy");
        if (locationListener != null) {
            DIDILocationManager.getInstance(context).removeLocationUpdateListener(this.locationListener);
            locationListener = null;
        }

        DeparturePinStore.clear();

        departureController.removeDepartureListener(this);
        departureController.stop();
    }

    public void resetPoi() {
        if (departureController != null) {
            departureController.resetPoi();
        }
    }


    /**
     * 重新开启控制器
     */
    public void resumeController() {
        if (departureController != null) {
            departureController.resume();
        }
    }

    /**
     * 刷新控制器
     */
    public void refreshController() {
        if (departureController != null) {
            departureController.refresh();
        }
    }

    /**
     * 设置搜索推荐点POI
     */
    public void setSugRecPoi(RpcPoi poi) {
        if (departureController != null) {
            departureController.setSugRecPoi(poi);
            PoiUtil.log("departurepin", "setSugRecPoi poi: " + poi);
        }
    }

    public void subscribeLocation() {
        // Uses the listener and option from initController; after destroy the listener field is
        // null.
        DIDILocationManager.getInstance(context).requestLocationUpdates(locationListener, locationOption);
    }

    public void unsubscribeLocation() {
        // Records the stop time in the store before removal; the listener field is kept so
        // subscribeLocation can register it again.
        DeparturePinStore.getInstance().setLocationStopTime(System.currentTimeMillis());
        DIDILocationManager.getInstance(context).removeLocationUpdateListener(locationListener);
    }

    /**
     * 设置Pin的状态
     * @param operation
     */
    public void setPinOperation(String operation) {
        if (departureController != null) {
            departureController.setPinOperation(operation);
            PoiUtil.log("departurepin", "setPinOperation op: " + operation);
        }
    }

    /**
     * 设置逻辑层可见
     */
    public void setControllerVisible(boolean show) {
        // No null check, so this needs initController first.
        departureController.setVisible(show);
    }

    /**
     * 获取bubble
     */
    public <T extends BaseBubble> T getBubble(Class bubbleClass) {
        // The cast is unchecked, so T must match the bubble class passed in.
        return (T) departureController.getBubble(bubbleClass);
    }

    public void updateFunctionArea(StationV2FunctionAreaList fenceMetaInfo, StationV2FunctionArea currentFence, Padding padding, float pinInfoWindowHeight) {
        // The update is dropped silently when the controller is absent or not started;
        // showStationFence, by contrast, starts it.
        if ( departureController == null || !departureController.isStarted() ){
            return;
        }
        departureController.updateFunctionArea(fenceMetaInfo,currentFence,padding,pinInfoWindowHeight);
    }

    public void showStationFence(StationFencePoi stationFencePoi, Padding padding,
                                 float pinInfoWindowHeight) {
        // Padding is stored before the null check, so a later setDepartureLocation uses it even
        // when no controller exists.
        this.padding = padding;
        if( departureController == null ){
            return;
        }

        if( !departureController.isStarted() ){
            departureController.start();
        }
        // Showing a fence is recorded in the store as a drag.
        DeparturePinStore.getInstance().setDragged(true);

        DIDILocation didiLocation = DIDILocationManager.getInstance(context).getLastKnownLocation();
        // Pushes the last effective fix so the controller has the device location before the fence
        // is drawn.
        if ( didiLocation != null && didiLocation.isEffective() ) {
            departureController.updateLocation(convertLocation(didiLocation));
        }


        departureController.showStationFence(stationFencePoi,padding,pinInfoWindowHeight);
    }

    public void setDepartureLocation(LatLng inputLatLng, LatLng pinLatLng, boolean dragged, Float inputLocationAccuracy, boolean needRequestGeoPoi, boolean addrFromPin, String coType) {
        PoiUtil.log("departurepin", "setDepartureLocation set loc move to: " + pinLatLng + "--isFirstSetDepartureLocation=" + isFirstSetDeparture);
        // The store is reset first, so values from an earlier pin never mix with this call;
        // absorbed mirrors needRequestGeoPoi.
        DeparturePinStore.getInstance().clear();
        DeparturePinStore.getInstance().setDragged(dragged);
        DeparturePinStore.getInstance().setInputCoType(coType);

        DeparturePinStore.getInstance().setInputLatLng(inputLatLng);
        DeparturePinStore.getInstance().setAbsorbed(needRequestGeoPoi);

        // When the address comes from the pin, the pin coordinate stays cleared, so
        // getPinLocation(false) falls back to the input coordinate until onDepartureLoading fills
        // it.
        if (!addrFromPin) {
            DeparturePinStore.getInstance().setPinCoType(coType);
            DeparturePinStore.getInstance().setPinLatLng(pinLatLng);
        }

        // Works on a local copy; the fallback below does not write back to this.padding.
        Padding padding = this.padding;

        if (padding == null) {

            if( map.getMapVendor()  == MapVendor.GOOGLE
                    && !MapConfig.isGoogleTileEnabled(context)){
                // Builds padding from 5 dp, 0, 5 dp and 112 dp, each converted to pixels by dp2px.
                padding = new Padding(PoiUtil.dp2px(context,GOOGLE_LEFT_PADDING), 0, PoiUtil.dp2px(context,GOOGLE_LEFT_PADDING), PoiUtil.dp2px(context, 112f));
            }else {
                padding = MapVendorUtil.getMapPadding(context);
            }

        }
        // Feeds the latest effective fix before moving the pin so the controller's location is
        // current.
        DIDILocation lastLocation = DIDILocationManager.getInstance(context).getLastKnownLocation();
        if (lastLocation != null && lastLocation.isEffective()) {
            departureController.updateLocation(convertLocation(lastLocation));
        }

        if (isFirstSetDeparture) {
            isFirstSetDeparture = false;
            DepartureTracker.getInstance().markFirstDeparture();
        }
        // The controller receives !dragged, the inverse of the flag stored above, so a dragged
        // pin and a programmatic move are passed with opposite values.
        departureController.setDepartureLocation(pinLatLng, coType, padding, needRequestGeoPoi, addrFromPin, !dragged,inputLocationAccuracy);
    }

    /**
     * With fromBubble set, the last device fix is used: coordinate type 0 maps to wgs84 and any
     * other type to gcj02. Without an effective fix, latLng is null and coType is empty. Otherwise
     * the stored pin coordinate is used, falling back to the stored input coordinate and its type
     * when the pin coordinate is null.
     */
    public PinLocation getPinLocation(boolean fromBubble) {
        String coType = "";
        LatLng latLngBubble = null;
        if (fromBubble) {
            DIDILocation lastLocation = DIDILocationManager.getInstance(context).getLastKnownLocation();
            if (lastLocation != null && lastLocation.isEffective()) {
                coType = "gcj02";
                if (lastLocation.getCoordinateType() == 0) {
                    coType = "wgs84";
                }
                latLngBubble = new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude());
                PoiUtil.log("departurepin", "pin_loc using loc: " + latLngBubble);
            }
        } else {
            coType = DeparturePinStore.getInstance().getPinCoType();
            latLngBubble = DeparturePinStore.getInstance().getPinLatLng();
            if (latLngBubble == null) {
                coType = DeparturePinStore.getInstance().getInputCoType();
                latLngBubble = DeparturePinStore.getInstance().getInputLatLng();
            }
            PoiUtil.log("departurepin", "pin_loc using db: " + latLngBubble);
        }
        PinLocation locationInfo = new PinLocation();
        locationInfo.latLng = latLngBubble;
        locationInfo.coType = coType;
        return locationInfo;
    }

    public void clearController() {
        // No null check, so this needs initController first.
        departureController.clear();
    }

    @Override
    public void onDepartureAddressChanged(DepartureAddress address) {
        // The assignment runs before isValid, so departurePoi takes the new address even when it
        // is invalid; only a valid one updates the store. Absorbed is true only when
        // is_recommend_absorb equals 1. The callback is forwarded even for a null address.
        if (address != null && (this.departurePoi = address.getAddress()).isValid()) {
            RpcPoiBaseInfo baseInfo = address.getAddress().base_info;
            LatLng pinLatLng = new LatLng(baseInfo.lat, baseInfo.lng);
            DeparturePinStore.getInstance().setPinCoType(baseInfo.coordinate_type);
            DeparturePinStore.getInstance().setPinLatLng(pinLatLng);

            DeparturePinStore.getInstance().setCityId(baseInfo.city_id);
            DeparturePinStore.getInstance().setAbsorbed(baseInfo.is_recommend_absorb == 1);
            PoiUtil.log("departurepin", "onDepartureAddressChanged: " + baseInfo);
        }

        if (callback != null) {
            callback.onDepartureAddressChanged(address);
        }
    }

    @Override
    public void onStartDragging() {
        PoiUtil.log("departurepin", "onStartDragging");
        // Marks the store as dragged before forwarding, so later readers see a user drag.
        DeparturePinStore.getInstance().setDragged(true);

        if (callback != null) {
            callback.onStartDragging();
        }
    }

    @Override
    public void onFetchAddressFailed(LatLng latlng) {
        // Builds a placeholder POI at the failed coordinate, with the localized default name, city
        // id -1, a fixed poi id and the map vendor's coordinate system, and makes it departurePoi
        // so getStartPoi returns it.
        String defaultName = context.getString(R.string.poi_one_address_select_destination_location_address);
        RpcPoiBaseInfo baseInfo = new RpcPoiBaseInfo();
        baseInfo.displayname = defaultName;
        baseInfo.address = defaultName;
        baseInfo.addressAll = defaultName;
        baseInfo.city_id = -1;
        baseInfo.city_name = context.getString(R.string.poi_one_address_select_city_default_name);
        baseInfo.poi_id = "rgeo_default";
        baseInfo.srctag = "android_default";   //标记默认的poi信息
        baseInfo.lat = latlng.latitude;
        baseInfo.lng = latlng.longitude;
        baseInfo.coordinate_type = MapVendorUtil.getCoordinateSystem(map.getMapVendor());

        RpcPoi rpcPoi = new RpcPoi();
        rpcPoi.base_info = baseInfo;
        this.departurePoi = rpcPoi;

        PoiUtil.log("departurepin", "onFetchAddressFailed");

        if (callback != null) {
            callback.onFetchAddressFailed(latlng);
        }
    }

    @Override
    public void onDepartureAddressLoaded(DepartureAddress address) {
        // A pure forward that leaves the store unchanged.
        if (callback != null) {
            callback.onDepartureAddressLoaded(address);
        }
    }

    @Override
    public void onDepartureLoading(LatLng latLng, String coType) {
        PoiUtil.log("departurepin", "onDepartureLoading: " + latLng);
        // Stores the coordinate as soon as loading starts, so getPinLocation(false) reflects the
        // pin before the address arrives.
        DeparturePinStore.getInstance().setPinLatLng(latLng);
        DeparturePinStore.getInstance().setPinCoType(coType);
        if (callback != null) {
            callback.onDepartureLoading(latLng, coType);
        }
    }

    @NonNull
    public final LocationInfo convertLocation(DIDILocation location) {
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

    public void setControllerCallback(DepartureController.ControllerCallback controllerCallback) {
        // Ignored while the controller is not yet built, so call this after initController.
        if (departureController != null) {
            departureController.setControllerCallback(controllerCallback);
        }
    }

    public void setCallback(DepartureController.DepartureListener callback) {
        // A null value turns off forwarding from every listener method.
        this.callback = callback;
    }
}
