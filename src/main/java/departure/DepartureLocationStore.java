/*
 * Holds the passenger's departure state in one lazily created shared instance: the current and
 * previous address, the reverse-lookup result, the start fence, the recommended start points and
 * an order start point. Both address-update methods move the current address into lastAddress,
 * build a new CommonAddressResult, and post an ACTION_MODIFY_DEPARTURE_ADDRESS event. The fence
 * copied into that address is whatever setStationsInfo or setStartFence last stored.
 * requestStartInfo builds a StartInfoParam from the request object, the location and stored
 * fields, sends it through the POI service, and reports a trimmed result or an error code to the
 * caller's callback. reset clears most fields but keeps orderStartPoint, requestSource and
 * mapDragTimes.
 */
package departure;

import android.text.TextUtils;

import com.didi.common.map.Map;
import com.didi.common.map.MapVendor;
import com.didi.common.map.model.LatLng;
import com.didi.sdk.map.common.base.model.CommonAddressResult;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.poi.FenceInfo;
import com.sdk.poibase.model.poi.ReverseStationsInfo;
import com.sdk.poibase.model.poi.StartInfoParam;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import poiservice.PoiServiceFactory;

import request.DestinationRequest;
import tr.LocationInfo;

/**
 * 用户的出发地信息
 */
public class DepartureLocationStore extends store.BaseStore {

    public final String tag = DepartureLocationStore.class.getSimpleName();
    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * partly built store.
     */
    public static volatile DepartureLocationStore instance;
    public static final String ACTION_MODIFY_DEPARTURE_ADDRESS = "com.didi.passenger.ACTION_MODIFY_DEPARTURE_ADDRESS";
    /**
     * Sent unchanged as filterRec on every start-info request.
     */
    public static final int FILTER_REC_START = 2;

    /**当前乘客上车点ReverseInfo*/
    public ReverseStationsInfo stationsInfo;
    public CommonAddressResult currentAddress;
    /**
     * Receives the old currentAddress only when a new address is actually built; the lat/lng-only
     * event path leaves both fields untouched.
     */
    public CommonAddressResult lastAddress;
    /**起点围栏*/
    public FenceInfo startFence = null;

    /** 推荐起点列表 */
    public List<RpcPoi> recStartPoints = new ArrayList<>();

    /**
     * Copied into requestSrcType when non-empty, then set back to "default" at the end of every
     * requestStartInfo call, so a value set beforehand applies to a single request.
     */
    public String requestSource = "default";
    public int mapDragTimes = 0;
    /**订单起点*/
    public RpcPoi orderStartPoint = null;

    /** 监听 */
    public request.DepartureListener listener;

    public static final String REQUEST_SCENE = "fix_order_start";

    /**
     * Double-checked locking: the unsynchronized check avoids taking the lock once the instance
     * exists, and the second check stops two threads that both saw null from creating two stores.
     */
    public static DepartureLocationStore getInstance() {
        if (instance == null) {
            synchronized (DepartureLocationStore.class) {
                if (instance == null) {
                    instance = new DepartureLocationStore();
                }
            }
        }
        return instance;
    }

    public DepartureLocationStore() {
        super("framework-DepartureLocationStore");
    }

    public FenceInfo getStartFence() {
        return startFence;
    }

    public int getMapDragTimes() {
        return mapDragTimes;
    }

    public RpcPoi getOrderStartPoint() {
        return orderStartPoint;
    }

    public request.DepartureListener getListener() {
        return listener;
    }

    public void setMapDragTimes(int mapDragTimes) {
        rs.DepartureStoreUtils.logDebug(tag, "setMapDragTimes--mapDragTimes=" + mapDragTimes);
        this.mapDragTimes = mapDragTimes;
    }

    public void setRequestSource(String requestSource) {
        this.requestSource = requestSource;
    }

    public LatLng latLng;

    @Override
    public void postEvent(final event.StoreEvent event) {
        super.postEvent(event);
    }

    /**
     * poi and its base_info must be non-null because displayname is read at once. Note the
     * argument mapping as written: requestSource goes to setLanguage, requestCateogory to
     * setRequestSource and extendInfo to setRequestCategory. The stored startFence and
     * orderStartPoint are attached to the new address.
     */
    public void updateAddress(RpcPoi poi, boolean isSug, LatLng latLng, String requestSource, String requestCateogory, String extendInfo) {
        lastAddress = currentAddress;
        currentAddress = new CommonAddressResult(poi, isSug, poi.base_info.displayname);
        currentAddress.setLanguage(requestSource);
        currentAddress.setRequestSource(requestCateogory);
        this.latLng = latLng;
        if (currentAddress != null) {
            currentAddress.setOriginAddress(currentAddress.getAddress());
            currentAddress.setOriginPoiType(currentAddress.getPoiType());
            currentAddress.setFenceInfo(startFence);
            currentAddress.setRequestCategory(extendInfo);
            currentAddress.setOrderStartPoint(orderStartPoint);
        }
        // Event code 1 carries a full CommonAddressResult; setStationsAddress uses code 2 when it
        // can only report a LatLng.
        postEvent(new event.ActionEvent(ACTION_MODIFY_DEPARTURE_ADDRESS, 1, currentAddress));
    }

    public CommonAddressResult getCurrentAddress() {
        return currentAddress;
    }

    public CommonAddressResult getLastAddress() {
        return lastAddress;
    }

    public boolean isRecOrSugSource() {
        return "rec_poi".equals(requestSource) || "sug_poi".equals(requestSource);
    }

    public void setListener(request.DepartureListener listener) {
        this.listener = listener;
    }

    /**
     * 给Rpc返回结果更新timestamp
     *
     * @param stationsInfo Rpc请求结果
     */
    public void updateTimestamps(ReverseStationsInfo stationsInfo) {
        if (stationsInfo == null) {
            return;
        }
        // One timestamp is shared by all three lists, so every POI from the same response carries
        // an identical curTimeMills.
        long curTimestamp = System.currentTimeMillis();
        // 更新推荐上车点的timestamp
        if (stationsInfo.getStationList() != null) {
            for (RpcPoi poi : stationsInfo.getStationList()) {
                poi.curTimeMills = curTimestamp;
            }
        }
        // 更新推荐起点的timestamp
        if (stationsInfo.getStartPointList() != null) {
            for (RpcPoi poi : stationsInfo.getStartPointList()) {
                poi.curTimeMills = curTimestamp;
            }
        }
        // 更新推荐目的地的timestamp
        if (stationsInfo.recDestination != null) {
            for (RpcPoi poi : stationsInfo.recDestination) {
                poi.curTimeMills = curTimestamp;
            }
        }
    }

    /**
     * Null and "" both map to "unknown"; any other value is returned unchanged.
     */
    public String getRequestSourceOrUnknown() {
        if (TextUtils.isEmpty(requestSource)) {
            return "unknown";
        }
        return requestSource;
    }

    public void setStartFence(FenceInfo startFence) {
        this.startFence = startFence;
    }

    /**
     * 获取推荐起点, 并写入当前的searchId
     */
    public List<RpcPoi> getRecStartPoints() {
        // Returns null when no reverse result is stored, and an empty list when there is a result
        // but no points, so callers can tell the two cases apart.
        if (stationsInfo == null) {
            return null;
        }
        List<RpcPoi> recStartPointList = new ArrayList<>();
        if (!util.CollectionUtil.isEmpty(recStartPoints)) {
            // This writes searchId into the shared RpcPoi objects themselves; only the surrounding
            // list is a fresh copy.
            for (RpcPoi point : recStartPoints) {
                point.searchId = stationsInfo.searchId;
            }
            recStartPointList.addAll(recStartPoints);
        }
        return recStartPointList;
    }

    /**
     * 获取当前ReverseInfo的语言
     */
    public String getLanguage() {
        if (stationsInfo != null) {
            return stationsInfo.language;
        }
        return null;
    }

    /**
     * orderStartPoint is deliberately kept, so the next requestStartInfo still sends it unless
     * setOrderStartPoint is called.
     */
    public void reset() {
        this.stationsInfo = null;
        currentAddress = null;
        latLng = null;
        lastAddress = null;
        recStartPoints.clear();
        startFence = null;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public void setStationsInfo(ReverseStationsInfo stationsInfo) {
        this.stationsInfo = stationsInfo;
        if (stationsInfo != null) {
            // A fence counts only with a non-empty fenceId; otherwise any earlier fence is
            // dropped.
            if (stationsInfo.startFenceInfo != null && !TextUtils.isEmpty(stationsInfo.startFenceInfo.fenceId)) {
                startFence = this.stationsInfo.startFenceInfo;
            } else {
                startFence = null;
            }
            // Without a centerPos the previous orderStartPoint stays in place rather than being
            // cleared.
            if (stationsInfo.dragBorderInfo != null && stationsInfo.dragBorderInfo.centerPos != null) {
                orderStartPoint = stationsInfo.dragBorderInfo.centerPos;
            }
            recStartPoints.clear();
            // stationsInfo.recStartPoints must be non-null, since ArrayList.addAll throws on a
            // null collection.
            recStartPoints.addAll(stationsInfo.recStartPoints);
        }
    }

    /**
     * @param reverseStationsInfo    Reverse属性
     * @param latlng                 经纬度
     * @param points                 地址
     * @param requestSource          请求类型
     * @param requestCategory        请求类别
     */
    public void setStationsAddress(ReverseStationsInfo reverseStationsInfo, LatLng latlng, RpcPoi points, String requestSource, String requestCategory) {
        // Unlike setStationsInfo, this replaces stationsInfo without refreshing startFence,
        // orderStartPoint or recStartPoints. reverseStationsInfo must be non-null on every path,
        // because its fields are read below.
        stationsInfo = reverseStationsInfo;
        boolean isSuggestion = false;
        // A caller-supplied POI is treated as a suggestion; otherwise the response's default start
        // POI is used with isSuggestion false.
        if (points != null) {
            isSuggestion = true;
        } else {
            points = stationsInfo.getDefaultStartPoi();
        }

        // 没有可用地址时只通知经纬度
        if (points == null) {
            postEvent(new event.ActionEvent(ACTION_MODIFY_DEPARTURE_ADDRESS, 2, latlng));
            return;
        }
        lastAddress = currentAddress;

        // A cityId of -1 is only logged; the address is still built and posted.
        if (stationsInfo.cityId == -1) {
            logger.LogService.getLogger("DepartureLocationStore")
                    .info("getcityid is null");
        }
        currentAddress = new CommonAddressResult(points, isSuggestion, points.base_info.displayname);
        currentAddress.setLanguage(reverseStationsInfo.language);
        currentAddress.setOriginAddress(currentAddress.getAddress());
        currentAddress.setOriginPoiType(currentAddress.getPoiType());
        currentAddress.setFenceInfo(startFence);
        currentAddress.setRequestSource(requestSource);
        currentAddress.setRequestCategory(requestCategory);
        currentAddress.setShowPassengerGuide(reverseStationsInfo.isShowPassengerGuide);
        // The order start point comes from this response's dragBorderInfo, not from the stored
        // orderStartPoint used by updateAddress.
        if (reverseStationsInfo.dragBorderInfo != null) {
            currentAddress.setOrderStartPoint(reverseStationsInfo.dragBorderInfo.centerPos);
        }
        this.latLng = latlng;
        postEvent(new event.ActionEvent(ACTION_MODIFY_DEPARTURE_ADDRESS, 1, currentAddress));
    }

    // 请求起点信息, 结果通过itemBack回调
    public void requestStartInfo(final DestinationRequest dcb, LocationInfo location,
                                 final request.StartAddressParam startAddressParam, final store.StoreCallback<ReverseStationsInfo> itemBack) {
        // Returns without ever calling itemBack, so callers get no success or failure in this
        // case.
        if (dcb == null || dcb.getContext() == null) {
            return;
        }
        StartInfoParam startInfoParams = new StartInfoParam();
        startInfoParams.productid = dcb.getProductId();
        startInfoParams.acckey = dcb.getAccKey();
        // startAddressParam and its latLng must be non-null; only location is null-checked.
        startInfoParams.reverseLng = startAddressParam.latLng.longitude;
        startInfoParams.reverseLat = startAddressParam.latLng.latitude;
        if (location != null) {
            startInfoParams.accuracy = location.accuracy;
            startInfoParams.provider = location.provider;
            startInfoParams.userLng = location.longtitude;
            startInfoParams.userLat = location.latitude;
        }

        if (!TextUtils.isEmpty(dcb.getCallerId())) {
            startInfoParams.callerId = dcb.getCallerId();
        }
        startInfoParams.isPassenger = true;

        // If coordinateType is empty, the value picked from the map vendor is written into both
        // startAddressParam and startInfoParams. With no map, it stays empty.
        if (TextUtils.isEmpty(startAddressParam.coordinateType)) {
            Map map = dcb.getMap();
            if (map != null) {
                if (map.getMapVendor() == MapVendor.GOOGLE) {
                    startAddressParam.coordinateType = "wgs84";
                } else {
                    startAddressParam.coordinateType = "gcj02";
                }
                startInfoParams.coordinateType = startAddressParam.coordinateType;
            }
        } else {
            startInfoParams.coordinateType = startAddressParam.coordinateType;
        }

        startInfoParams.token = dcb.getToken();
        startInfoParams.passengerId = dcb.getPassengerId();
        // Seconds, not milliseconds: 1234567 ms becomes 1234.
        startInfoParams.departureTime = System.currentTimeMillis() / 1000;

        Map curMap = dcb.getMap();
        if (curMap != null) {
            startInfoParams.mapSdkType = com.sdk.address.util.MapVendorUtil.getVendorName(curMap.getMapVendor());
        }

        startInfoParams.filterRec = FILTER_REC_START;
        startInfoParams.lang = language.LanguageManager.getInstance().getLanguage();
        startInfoParams.requsterType = dcb.getRequesterType();
        // Sends the point stored by setStationsInfo or setOrderStartPoint, which survives reset.
        startInfoParams.orderStartPoint = getOrderStartPoint();
        RpcPoi destPoi = dcb.getDestPoi();
        // A missing or invalid destination is sent explicitly as null.
        if (destPoi != null && destPoi.isValid()) {
            startInfoParams.destPoint = destPoi.base_info;
        } else {
            startInfoParams.destPoint = null;
        }
        if (!TextUtils.isEmpty(requestSource)) {
            startInfoParams.requestSrcType = requestSource;
        }
        startInfoParams.requestScene = REQUEST_SCENE;
        if (!TextUtils.isEmpty(dcb.getOrderId())) {
            startInfoParams.orderId = dcb.getOrderId();
        }

        PoiServiceFactory.getService(dcb.getContext(), dcb.getServiceParam())
                .getStartInfo(startInfoParams, new rpc.RpcCallback<ReverseStationsInfo>() {
                    @Override
                    public void onSuccess(ReverseStationsInfo info) {
                        // Runs before the null check because updateTimestamps returns early on
                        // null itself.
                        updateTimestamps(info);
                        if (info == null) {
                            itemBack.onFail(-1);
                        } else {
                            // These fields are stripped before the callback sees the result. With
                            // startFenceInfo null, passing this result to setStationsInfo clears
                            // startFence.
                            info.depatureRecCardInfor = null;
                            info.stationInfo = null;
                            info.stationInfoV2 = null;
                            info.grayStartPoints = null;
                            info.startFenceInfo = null;
                            // Error codes reach the callback as follows: errno 0 with both lists
                            // empty gives -1, any non-zero errno is passed through, and a null
                            // response or an IOException also gives -1.
                            if (info.errno == 0) {
                                // 推荐起点和上车点都为空时按失败处理
                                if (util.CollectionUtil.isEmpty(info.getStartPointList())
                                        && util.CollectionUtil.isEmpty(info.getStationList())) {
                                    itemBack.onFail(-1);
                                } else {
                                    itemBack.onSuccess(info);
                                }
                            } else {
                                itemBack.onFail(info.errno);
                            }
                        }
                    }

                    @Override
                    public void onError(IOException iOException) {
                        itemBack.onFail(-1);
                    }
                });
        // Runs as soon as getStartInfo returns, independent of the callback. requestSource was
        // already copied into the parameters above.
        setRequestSource("default");
    }

    /**
     * The value is sent with the next requestStartInfo and attached to addresses built by
     * updateAddress.
     */
    public void setOrderStartPoint(RpcPoi orderStartPoint) {
        this.orderStartPoint = orderStartPoint;
    }
}
