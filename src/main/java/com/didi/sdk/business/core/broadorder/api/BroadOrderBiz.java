package com.didi.sdk.business.core.broadorder.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.sdk.business.api.HostConfig;
import com.didi.sdk.business.api.LocationProvider;
import com.didi.sdk.business.core.broadorder.api.model.BroadOrderI;
import com.didi.sdk.business.core.broadorder.model.BroadOrderCheatModel;
import com.didi.sdk.business.core.broadorder.model.BroadOrderPullResponse;
import com.didi.sdk.business.core.broadorder.model.BroadOrderRefuseResponse;
import com.didi.sdk.business.core.broadorder.model.NOrderCardResponse;
import com.didi.sdk.foundation.net.NetParam;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.didi.sdk.foundation.net.NetRequestManager;
import com.didi.sdk.foundation.net.core.NetRequestType;
import com.didichuxing.foundation.rpc.annotation.ThreadType;

/**
 * Static builders for the broadcast-order network calls; each returns the request handle from
 * NetRequestManager so callers can pass it to cancelRequest.
 */
public class BroadOrderBiz {

    /**
     * Unused by the methods below, which call LocationProvider.getInstance() afresh on each
     * request.
     */
    public static LocationProvider locationProvider = LocationProvider.getInstance();

    /**
     * is_assign is always sent as true here, unlike the other calls, which take it from the order.
     */
    public static Object queryOrderCard(@NonNull String orderId, int pullType, @NonNull String pushToken,
                                        NetRequestCallback<NOrderCardResponse> callback) {
        // Location is read when the request is built, so lat, lng and city_id reflect the position
        // at call time, not at response time.
        NetParam param = new NetParam.Builder()
                .setBaseUrl(HostConfig.getInstance().getHost())
                .setPath("dOrderCard/index")
                .addParam("oid", orderId)
                .addParam("push_token", pushToken)
                .addParam("is_assign", Boolean.TRUE)
                .addParam("pull_type", pullType)
                .addParam("lat", LocationProvider.getInstance().getLat())
                .addParam("lng", LocationProvider.getInstance().getLng())
                .addParam("city_id", LocationProvider.getInstance().getCityId())
                .setThreadType(ThreadType.MAIN)
                .build();
        // The callback runs on the main thread because of ThreadType.MAIN.
        return NetRequestManager.getInstance().sendRequest(param, callback);
    }

    /**
     * Same order fields as queryOrderCard, but pull_type and is_assign come from the order rather
     * than the caller.
     */
    public static Object pullOrder(@NonNull BroadOrderI orderI, @NonNull NetRequestCallback<BroadOrderPullResponse> callback) {
        NetParam.Builder builder = new NetParam.Builder()
                .setBaseUrl(HostConfig.getInstance().getHost())
                .setPath("dPullOrder/index")
                .addParam("pull_type", orderI.getPullType())
                .addParam("oid", orderI.getOid())
                .addParam("push_token", orderI.getPushToken())
                .addParam("is_assign", orderI.isAssign())
                .addParam("base_product_id", orderI.getBaseProductId())
                .addParam("lat", LocationProvider.getInstance().getLat())
                .addParam("lng", LocationProvider.getInstance().getLng())
                .addParam("city_id", LocationProvider.getInstance().getCityId())
                .setThreadType(ThreadType.MAIN);
        return NetRequestManager.getInstance().sendRequest(builder.build(), callback);
    }

    /**
     * 查询抢单状态
     */
    public static Object queryStriveStatus(@NonNull BroadOrderI orderI, @NonNull NetRequestCallback<String> callback) {
        // Unlike the other calls this one is an explicit POST, sets the order id on the request
        // and sends no location.
        NetParam param = new NetParam.Builder().setRequestType(NetRequestType.POST)
                .setBaseUrl(HostConfig.getInstance().getHost())
                .setPath("dQueryStriveStatus/index")
                .setOrderId(orderI.getOid())
                .addParam("pull_type", orderI.getPullType())
                .addParam("oid", orderI.getOid())
                .addParam("push_token", orderI.getPushToken())
                .addParam("is_assign", orderI.isAssign())
                .addParam("base_product_id", orderI.getBaseProductId())
                .setThreadType(ThreadType.MAIN)
                .build();
        return NetRequestManager.getInstance().sendRequest(param, callback);
    }

    /**
     * 取消请求
     */
    public static void cancelRequest(Object request) {
        // A null handle is ignored, so callers may cancel a request that was never sent.
        if (null != request) {
            NetRequestManager.getInstance().cancelRequest(request);
        }
    }

    /**
     * 拒单
     */
    public static Object pushDispatch(@NonNull BroadOrderI orderI, boolean manual,
                                      @Nullable NetRequestCallback<BroadOrderRefuseResponse> callback) {
        // Only assigned orders that cannot be rejected get type 2 regardless of manual; grabbable
        // orders get 1 when manual and 0 when automatic.
        int rejectType;
        if (!orderI.canReject()) {
            // 指派单
            rejectType = RejectType.ZHIPAI_ORDER_MANUAL;
        } else {
            if (manual) {
                // 手动拒单
                rejectType = RejectType.GRAB_ORDER_MANUAL;
            } else {
                // 自动拒单
                rejectType = RejectType.GRAB_ORDER_AUTO;
            }
        }
        // The callback may be null, so a reject can be fired without waiting for the result.
        NetParam param = new NetParam.Builder()
                .setBaseUrl(HostConfig.getInstance().getHost())
                .setPath("dPushDispatch/index")
                .addParam("oid", orderI.getOid())
                .addParam("push_token", orderI.getPushToken())
                .addParam("pull_type", orderI.getPullType())
                .addParam("is_assign", orderI.isAssign())
                .addParam("reject_type", rejectType)
                .addParam("base_product_id", orderI.getBaseProductId())
                .addParam("lat", LocationProvider.getInstance().getLat())
                .addParam("lng", LocationProvider.getInstance().getLng())
                .addParam("city_id", LocationProvider.getInstance().getCityId())
                .setThreadType(ThreadType.MAIN)
                .build();
        return NetRequestManager.getInstance().sendRequest(param, callback);
    }

    /**
     * Invite orders go to the secondary host and the dCreateInvite path; all other orders go to
     * dStriveOrder/index on the main host. The cheat model is not sent.
     */
    public static Object strive(@NonNull BroadOrderI orderI, @Nullable BroadOrderCheatModel cheatModel,
                                @NonNull NetRequestCallback<String> callback) {
        String host = HostConfig.getInstance().getHost();
        String path = "dStriveOrder/index";
        if (orderI.isInvite()) {
            host = HostConfig.getInstance().getSecondaryHost();
            path = "dCreateInvite";
        }
        NetParam.Builder builder = new NetParam.Builder()
                .setBaseUrl(host)
                .setPath(path)
                .setOrderId(orderI.getOid())
                .addParam("pull_type", orderI.getPullType())
                .addParam("oid", orderI.getOid())
                .addParam("push_token", orderI.getPushToken())
                .addParam("is_assign", orderI.isAssign())
                .addParam("base_product_id", orderI.getBaseProductId())
                .addParam("lat", LocationProvider.getInstance().getLat())
                .addParam("lng", LocationProvider.getInstance().getLng())
                .addParam("city_id", LocationProvider.getInstance().getCityId())
                .setThreadType(ThreadType.MAIN);

        return NetRequestManager.getInstance().sendRequest(builder.build(), callback);
    }

    /**
     * Wire values for reject_type; changing them changes what the server receives.
     */
    public interface RejectType {
        // 手动拒单
        int GRAB_ORDER_MANUAL = 1;
        // 自动拒单
        int GRAB_ORDER_AUTO = 0;
        // 指派单手动拒单
        int ZHIPAI_ORDER_MANUAL = 2;
    }
}
