/*
 * Builds one NetParam per request from the driver v1 base URL, a path and the request's params,
 * then hands it to NetRequestManager with the caller's callback. That callback receives the answer
 * parsed as its own type. No method here sets a token, request type or thread type, so those stay
 * at NetParam.Builder's defaults. The class holds no state, so one instance can serve any number
 * of calls.
 */
package com.peltelin.driver.order_serving.serving.biz;

import com.didi.sdk.business.api.ServerHostApi;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetParam;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.didi.sdk.foundation.net.NetRequestManager;
import com.peltelin.driver.order_serving.carpool.model.QueryRoutePlanningResponse;
import com.peltelin.driver.order_serving.serving.model.ApplyArrivedResponse;
import com.peltelin.driver.order_serving.serving.model.NCheckVoiceRecordResponse;
import com.peltelin.driver.order_serving.serving.model.NGetVirtualPhoneResponse;
import com.peltelin.driver.order_serving.serving.model.NOrderBeginChargeResponse;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.model.NOrderStateResponse;
import com.peltelin.driver.order_serving.serving.model.NRunningOrderResponse;
import com.peltelin.driver.order_serving.serving.model.OrderDetailResponse;
import com.peltelin.driver.order_serving.traveldetail.model.NTripInfoResponse;

import spi.ServiceLoader;

/** Requests of the serving order pages, sent through {@link NetRequestManager}. */
public class RequestHttpBiz {

    /** The driver v1 API of the app's host table. */
    private static String baseUrl() {
        // Looked up through ServiceLoader for every request rather than kept, so each call uses
        // the host that ServerHostApi gives at that moment.
        return ServiceLoader.load(ServerHostApi.class).get().getDriverV1Url();
    }

    /** Asks for the virtual number that connects the driver to the passenger of order oid. */
    public void getVirtualPhone(String oid, NetRequestCallback<NGetVirtualPhoneResponse> callback) {
        // Path dGetVirtualPhone with the single param oid. The callback receives the answer as
        // NGetVirtualPhoneResponse.
        NetParam param = new NetParam.Builder()
                .setBaseUrl(baseUrl())
                .setPath("dGetVirtualPhone")
                .addParam("oid", oid)
                .build();
        NetRequestManager.getInstance().sendRequest(param, callback);
    }

    /** The full detail of order oid of travel travelId. */
    public void requestOrderDetail(String oid, String travelId, NetRequestCallback<OrderDetailResponse> callback) {
        // Sends both oid and travel_id to dGetOrderDetail, and the answer is parsed as
        // OrderDetailResponse.
        NetParam param = new NetParam.Builder()
                .setBaseUrl(baseUrl())
                .setPath("dGetOrderDetail")
                .addParam("oid", oid)
                .addParam("travel_id", travelId)
                .build();
        NetRequestManager.getInstance().sendRequest(param, callback);
    }

    /** The trip detail of travel travelId: its orders, passengers and operations (oid: the order it is opened from). */
    public void requestTripInfo(String oid, String travelId, NetRequestCallback<NTripInfoResponse> callback) {
        // Same two params as requestOrderDetail, but sent to dGetTripInfo and parsed as
        // NTripInfoResponse.
        NetParam param = new NetParam.Builder()
                .setBaseUrl(baseUrl())
                .setPath("dGetTripInfo")
                .addParam("oid", oid)
                .addParam("travel_id", travelId)
                .build();
        NetRequestManager.getInstance().sendRequest(param, callback);
    }

    /** The order the driver still serves, if any (after a restart). */
    public void getRunningOrder(NetRequestCallback<NRunningOrderResponse> callback) {
        // Sends dGetRunningOrder with no params of its own.
        NetParam param = new NetParam.Builder()
                .setBaseUrl(baseUrl())
                .setPath("dGetRunningOrder")
                .build();
        NetRequestManager.getInstance().sendRequest(param, callback);
    }

    /** The orders whose trip recording goes on after the trip. */
    public void checkVoiceRecord(NetRequestCallback<NCheckVoiceRecordResponse> callback) {
        // Like getRunningOrder, this sends only the path, here dCheckVoiceRecord.
        NetParam param = new NetParam.Builder()
                .setBaseUrl(baseUrl())
                .setPath("dCheckVoiceRecord")
                .build();
        NetRequestManager.getInstance().sendRequest(param, callback);
    }

    /** Legality and status of the orders orderIds (comma separated). */
    public void request(String orderIds, NetRequestCallback<NOrderStateResponse> callback) {
        // The ids go unsplit as the one param oids. For example, "101,102" asks about two orders
        // in a single request.
        NetParam param = new NetParam.Builder()
                .setBaseUrl(baseUrl())
                .setPath("dGetOrderState")
                .addParam("oids", orderIds)
                .build();
        NetRequestManager.getInstance().sendRequest(param, callback);
    }

    /** The driver reached the pick-up point of order oid. */
    public void requestArrived(String oid, NetRequestCallback<BaseNetResponse> callback) {
        // Sends dArrived with oid alone, and the answer is a plain BaseNetResponse with no extra
        // data.
        NetParam param = new NetParam.Builder()
                .setBaseUrl(baseUrl())
                .setPath("dArrived")
                .addParam("oid", oid)
                .build();
        NetRequestManager.getInstance().sendRequest(param, callback);
    }

    /** The passenger is on board: charging of the order starts. */
    public void requestBeginCharge(NOrderInfo order, NetRequestCallback<NOrderBeginChargeResponse> callback) {
        // Reads oid and travel_id from the order itself, so order must not be null when this is
        // called.
        NetParam param = new NetParam.Builder()
                .setBaseUrl(baseUrl())
                .setPath("dBeginCharge")
                .addParam("oid", order.mOrderId)
                .addParam("travel_id", order.getTravelId())
                .build();
        NetRequestManager.getInstance().sendRequest(param, callback);
    }

    /** The trip of order oid ended: charging stops. */
    public void requestEndCharge(String oid, NetRequestCallback<BaseNetResponse> callback) {
        // Sends dEndCharge with oid alone, and the answer is a plain BaseNetResponse.
        NetParam param = new NetParam.Builder()
                .setBaseUrl(baseUrl())
                .setPath("dEndCharge")
                .addParam("oid", oid)
                .build();
        NetRequestManager.getInstance().sendRequest(param, callback);
    }

    /** Closes order oid with the driver's choice (strategy, button token, selected type). */
    public void requestFinishOrder(String oid, String strategyType, String buttonToken, int selectType,
                                   NetRequestCallback<BaseNetResponse> callback) {
        // Sends four params: oid, strategy_type, button_token, and select_type taken from the int
        // as given.
        NetParam param = new NetParam.Builder()
                .setBaseUrl(baseUrl())
                .setPath("dFinishOrder")
                .addParam("oid", oid)
                .addParam("strategy_type", strategyType)
                .addParam("button_token", buttonToken)
                .addParam("select_type", selectType)
                .build();
        NetRequestManager.getInstance().sendRequest(param, callback);
    }

    /** The planned route of carpool travel travelId: its stops in driving order. */
    public void queryRoutePlanning(String travelId, NetRequestCallback<QueryRoutePlanningResponse> callback) {
        // Keyed by travel_id alone, with no oid, and parsed as QueryRoutePlanningResponse.
        NetParam param = new NetParam.Builder()
                .setBaseUrl(baseUrl())
                .setPath("dQueryRoutePlanning")
                .addParam("travel_id", travelId)
                .build();
        NetRequestManager.getInstance().sendRequest(param, callback);
    }

    /** The driver cancels order oid, for the reason given (may be null). */
    public void cancelOrder(String oid, String reason, NetRequestCallback<BaseNetResponse> callback) {
        // The reason goes to addParam as given, null included.
        NetParam param = new NetParam.Builder()
                .setBaseUrl(baseUrl())
                .setPath("dCancelOrder")
                .addParam("oid", oid)
                .addParam("reason", reason)
                .build();
        NetRequestManager.getInstance().sendRequest(param, callback);
    }

    /** The driver applies to be counted as arrived at the pick-up point of order oid; the server may answer with an intercept. */
    public void applyArrived(String oid, NetRequestCallback<ApplyArrivedResponse> callback) {
        // Differs from requestArrived in its path, dApplyArrived, and in parsing the answer as
        // ApplyArrivedResponse.
        NetParam param = new NetParam.Builder()
                .setBaseUrl(baseUrl())
                .setPath("dApplyArrived")
                .addParam("oid", oid)
                .build();
        NetRequestManager.getInstance().sendRequest(param, callback);
    }
}
