/*
 * Builds and sends the two trip-end network requests. The first queries dBan with a signed
 * request, and the second fetches the order's final detail together with the device's current
 * location. Each request is tagged with the ThreadType fixed at construction, which is MAIN by
 * default. Results arrive only through the callbacks passed in; the detail query also returns
 * whatever handle the request manager gives back.
 */
package com.peltelin.driver.order_serving.tripend.api;

import androidx.annotation.NonNull;

import com.didi.sdk.business.api.AccountApi;
import com.didi.sdk.business.api.AppConfig;
import com.didi.sdk.business.api.LocationProvider;
import com.didi.sdk.business.api.SecurityProvider;
import com.didi.sdk.foundation.net.NetParam;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.didi.sdk.foundation.net.NetRequestManager;
import com.didi.sdk.tools.utils.Schedulers;
import com.didichuxing.foundation.rpc.annotation.ThreadType;
import com.peltelin.driver.order_serving.serving.model.DBanResponse;
import com.peltelin.driver.order_serving.serving.model.NTripDetailResponse;

public final class TripEndBiz {
    /**
     * Passed to setThreadType on both requests, so a single instance applies the same thread type
     * to every call it makes.
     */
    public final ThreadType threadType;

    public TripEndBiz() {
        this(ThreadType.MAIN);
    }

    public TripEndBiz(final ThreadType threadType) {
        this.threadType = threadType;
    }

    /**
     * 查询dBan
     *
     * @param callback 回调
     */
    public void queryDBan(final String oid, final NetRequestCallback<DBanResponse> callback) {
        // The sign key is fetched, and the sign computed, inside the Runnable handed to
        // Schedulers.execute, so this method returns before the request is even built.
        Schedulers.execute(new Runnable() {
            @Override
            public void run() {
                String signKey = SecurityProvider.getInstance().getSignKey();
                String sign = NetRequestManager.sign(signKey);
                NetParam.Builder builder = new NetParam.Builder()
                        .setSign(sign)
                        .setPath("/gulfstream/iapetos/service/dBan")
                        .setThreadType(threadType)
                        .addParam("oid", oid)
                        .addParam("ban_channel", 8)
                        .addParam("appid", AppConfig.getInstance().getAppId())
                        .addParam("token", AccountApi.getInstance().getTicket());
                NetRequestManager.getInstance().sendRequest(builder.build(), callback);
            }
        });
    }

    /**
     * 获取订单完成页面
     *
     * @param isFinal 是否是订单完成页面
     */
    public Object queryOrderFinalDetail(@NonNull final String oid, final String travelId, final boolean isFinal,
                                        final boolean forCancel,
                                        final NetRequestCallback<NTripDetailResponse> callback) {
        // Unlike queryDBan, this request is built on the calling thread and carries no sign.
        // Latitude, longitude and city are read from LocationProvider at the moment of the call.
        NetParam.Builder builder = new NetParam.Builder()
                .setPath("dGetOrderFinalDetail/index")
                .setThreadType(threadType)
                .addParam("oid", oid)
                .addParam("travel_id", travelId)
                .addParam("lat", LocationProvider.getInstance().getLat())
                .addParam("lng", LocationProvider.getInstance().getLng())
                .addParam("city_id", LocationProvider.getInstance().getCityId());
        // Both flags are always sent. is_final goes as the string "1" or "0", while for_cancel
        // goes as the integer 1 or 0.
        if (isFinal) {
            builder.addParam("is_final", "1");
        } else {
            builder.addParam("is_final", "0");
        }
        if (forCancel) {
            builder.addParam("for_cancel", 1);
        } else {
            builder.addParam("for_cancel", 0);
        }
        // The return value is passed through untouched from sendRequest, so the caller can keep
        // it.
        return NetRequestManager.getInstance().sendRequest(builder.build(), callback);
    }
}
