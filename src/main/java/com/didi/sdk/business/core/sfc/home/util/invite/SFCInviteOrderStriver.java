/*
 * Drives one strive request for an invite order and follows it to a final outcome. start records
 * the order and listener, sets serving and sends the first request. Replies to that request and to
 * later status queries go to a StriveResponseCallback, which maps the result code to one listener
 * call. On WAIT or a network error, it instead schedules queryRunnable to poll again after 3000
 * ms. The serving flag is shared state: stop clears it, removes any queued poll and cancels
 * outstanding requests, and the callbacks ignore replies once it is false.
 */
package com.didi.sdk.business.core.sfc.home.util.invite;

import androidx.annotation.NonNull;

import com.didi.sdk.business.api.LogService;
import com.didi.sdk.business.api.StrivingOrderStore;
import com.didi.sdk.business.core.broadorder.api.BroadOrderBusinessService;
import com.didi.sdk.business.core.broadorder.model.StriveOrderResultCode;
import com.didi.sdk.business.core.sfc.home.api.SFCHomeBiz;
import com.didi.sdk.business.core.sfc.home.model.SFCInviteOrderStriveResult;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.didi.sdk.foundation.net.NetRequestManager;
import com.didi.sdk.tools.utils.Schedulers;
import com.didi.sdk.tools.utils.TextUtil;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * 顺路单指令抢单接口请求类
 */
public class SFCInviteOrderStriver {

    public static final String LOG_PREFIX = "SFCInviteOrderStriver -> ";

    public SFCInviteOrder order;
    public StriveListener callback;
    public boolean serving;
    /**
     * queryRequest holds the initial strive request and pendingTask the latest status query; stop
     * cancels whichever is non-null.
     */
    public Object queryRequest, pendingTask;
    /**
     * Passes the initial request's replies to a StriveResponseCallback, which shares this
     * striver's state, so the first reply and polled replies are handled the same way.
     */
    public final RequestCallbackWrapper requestCallback = new RequestCallbackWrapper();
    public final StriveResponseCallback responseCallback = new StriveResponseCallback();

    // 定时轮询抢单结果接口
    public final Runnable queryRunnable = new Runnable() {
        @Override
        public void run() {
            // Each run sends one status query, whose reply goes to responseCallback and may
            // schedule the next run.
            if (order != null) {
                log("SFCInviteOrderStriver -> doQueryStriveStatus");
                pendingTask = SFCHomeBiz.queryStriveStatus(order, responseCallback);
            }
        }
    };

    // 记录重试次数
    public int retryCount = 0;

    /**
     * 停止抢单动作
     */
    public void stop() {
        // A call while not serving does nothing. Clearing serving makes any reply that still
        // arrives return early, and nulling callback means no listener is called.
        if (serving) {
            serving = false;
            callback = null;
            Schedulers.remove(queryRunnable);

            if (queryRequest != null) {
                NetRequestManager.getInstance().cancel(queryRequest);
                queryRequest = null;
            }

            if (pendingTask != null) {
                NetRequestManager.getInstance().cancel(pendingTask);
                pendingTask = null;
            }
        }
    }

    /**
     * 启动抢单动作
     *
     * @param order                 {@link SFCInviteOrder}
     * @param callback              {@link StriveListener}
     */
    public void start(@NonNull SFCInviteOrder order, @NonNull StriveListener callback) {
        // serving must be true before the request is built, because every response handler
        // discards replies while it is false.
        BroadOrderBusinessService.getInstance().getStriveConfig().setScene(order.getScene());
        this.order = order;
        this.callback = callback;
        this.serving = true;
        queryRequest = buildRequest(order, requestCallback);
        StrivingOrderStore.getInstance().setStrivingOrderId(order.getStriveOrderId());
    }

    /**
     * 判断抢单请求中
     *
     * @return true:是，false:否
     */
    public boolean isServing() {
        return serving;
    }

    /**
     * 构造抢单网络请求
     *
     * @param order          {@link SFCInviteOrder}
     * @param callback       {@link RequestCallbackWrapper}
     * @return 请求对象
     */
    @NonNull
    public Object buildRequest(@NonNull SFCInviteOrder order, RequestCallbackWrapper callback) {
        return SFCHomeBiz.striveOrder(order, callback);
    }


    /**
     * 定时器 -> 延时 interval毫秒后 查询订单抢单结果
     *
     * @param interval 时间间隔，单位：毫秒
     */
    public final void queryOrderStriveStatus(long interval) {
        // Counts every scheduled poll, including those after network errors; the count is only
        // logged.
        retryCount++;
        log("SFCInviteOrderStriver -> queryOrderStriveStatus retry count: " + retryCount);
        // A non-positive interval posts the query to run at once instead of after a delay; the
        // callbacks here always pass 3000.
        if (interval <= 0) {
            Schedulers.post(queryRunnable);
        } else {
            Schedulers.postDelayed(queryRunnable, interval);
        }
    }

    /**
     * 抢单结果回调事件
     */
    public interface StriveListener {

        /**
         * 抢单成功
         *
         * @param result {@link SFCInviteOrderStriveResult}
         */
        void onSuccess(SFCInviteOrderStriveResult result);

        /**
         * 被人抢走
         *
         * @param result {@link SFCInviteOrderStriveResult}
         */
        void onStrived(SFCInviteOrderStriveResult result);

        /**
         * 订单已被取消
         *
         * @param result {@link SFCInviteOrderStriveResult}
         */
        void onOrderCancel(SFCInviteOrderStriveResult result);

        /**
         * 其它原因
         *
         * @param result {@link SFCInviteOrderStriveResult}
         */
        void onOther(SFCInviteOrderStriveResult result);
    }

    public class RequestCallbackWrapper implements NetRequestCallback<String> {

        /**
         * Each wrapper has its own delegate, separate from responseCallback, so that delegate's
         * result field holds only the initial request's outcome.
         */
        public final StriveResponseCallback delegate = new StriveResponseCallback();

        @Override
        public void onReceiveResponse(String reqTag, String respJson) {
            delegate.onReceiveResponse(reqTag, respJson);
        }

        @Override
        public void onReceiveError(String reqTag, BaseNetResponse errorResponse) {
            delegate.onReceiveError(reqTag, errorResponse);
        }

    }

    /**
     * 抢单网络请求结果回调事件
     */
    public class StriveResponseCallback implements NetRequestCallback<String> {

        public SFCInviteOrderStriveResult result;

        @Override
        public void onReceiveResponse(String reqTag, String respJson) {
            if (!serving) {
                log("SFCInviteOrderStriver -> " + getClass().getSimpleName() + " onReceiveResponse ignore. (no serving)");
                return;
            }

            // Removing the queued poll first stops an already scheduled query from starting
            // another round alongside this reply.
            Schedulers.remove(queryRunnable);
            result = parseStriveResponse(respJson);
            // When the parsed result has no order id, the id of the order being striven is filled
            // in before StrivingOrderStore or the listener see the result.
            if (TextUtil.isEmpty(result.getOrderID())) {
                result.setOrderID(order.getStriveOrderId());
            }
            // Only SUCCESS also updates StrivingOrderStore. WAIT calls no listener and polls again
            // after 3000 ms, so polling continues until another code arrives or stop is called.
            StriveOrderResultCode resultCode = result.getStriveOrderResultCode();
            if (resultCode == StriveOrderResultCode.SUCCESS) {
                // 成功
                StrivingOrderStore.getInstance().onStriveSuccess(result.getOrderID());
                if (callback != null) {
                    callback.onSuccess(result);
                }
            } else if (resultCode == StriveOrderResultCode.STRIVED_ORDER) {
                // 已被他人抢走
                if (callback != null) {
                    callback.onStrived(result);
                }
            } else if (resultCode == StriveOrderResultCode.ORDER_CANCEL) {
                // 已被取消
                if (callback != null) {
                    callback.onOrderCancel(result);
                }
            } else if (resultCode == StriveOrderResultCode.WAIT) {
                // 抢单等待
                queryOrderStriveStatus(3000);
            } else {
                if (callback != null) {
                    callback.onOther(result);
                }
            }
        }

        @Override
        public void onReceiveError(String reqTag, BaseNetResponse errorResponse) {
            // A network error is handled like WAIT: the status is polled again after 3000 ms, and
            // the listener is not called.
            if (serving) {
                log("SFCInviteOrderStriver -> " + getClass().getSimpleName() + " onReceiveError -> queryOrderStriveStatus");
                queryOrderStriveStatus(3000);
            }
        }

    }

    /**
     * 解析请求响应数据
     *
     * @param respJson 响应内容
     * @return SFCInviteOrderStriveResult
     */
    public static SFCInviteOrderStriveResult parseStriveResponse(String respJson) {
        SFCInviteOrderStriveResult result = null;
        int errCode;
        // Parses the full result first. A failure here, including the NullPointerException when
        // Gson returns null for empty input, falls back to a blank result whose errno is read by
        // parsing the JSON as a plain BaseNetResponse.
        try {
            result = new Gson().fromJson(respJson, SFCInviteOrderStriveResult.class);
            errCode = result.errno;
        } catch (Exception e) {
            log(LOG_PREFIX + "Failed to parseFromResponseOfStriveRequest. " + e.getMessage());
            result = new SFCInviteOrderStriveResult();
            try {
                errCode = new Gson().fromJson(respJson, BaseNetResponse.class).errno;
            } catch (JsonSyntaxException | NullPointerException ex) {
                // If even errno cannot be read, the reply is reported as OTHER without reaching
                // the switch.
                result.resultCode = StriveOrderResultCode.OTHER;
                return result;
            }
        }
        // For example, {"errno":15011} maps to WAIT, so the striver polls again; 15004 and 15005
        // end the strive as taken or cancelled, and any unlisted errno becomes OTHER.
        switch (errCode) {
            case 0:
                result.resultCode = StriveOrderResultCode.SUCCESS;
                break;
            case 15011:
                result.resultCode = StriveOrderResultCode.WAIT;
                break;
            case 15004:
                result.resultCode = StriveOrderResultCode.STRIVED_ORDER;
                break;
            case 15005:
                result.resultCode = StriveOrderResultCode.ORDER_CANCEL;
                break;
            default:
                result.resultCode = StriveOrderResultCode.OTHER;
                break;
        }
        return result;
    }

    public static void log(String msg) {
        LogService.getInstance().info(msg);
    }
}
