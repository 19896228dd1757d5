/*
 * Singleton that holds the current payment order and sends requests about it to a remote payment
 * API. init must run first: it stores the context, builds the RPC service, and sets the static
 * order params and token that every request method reads. Each request builds a string-keyed
 * parameter map, adds the order fields through addPayParams, and passes a callback from one of the
 * three create*Callback factories. These factories parse the JSON reply with Gson and route it to
 * onSuccess, onFail or onError. Results then reach either a caller's PayCallback or listeners of a
 * named event posted through PayEventDispatcher.
 */
package evrolix;

import android.content.Context;
import android.text.TextUtils;

import com.didi.pay.R;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.RpcServiceFactory;
import com.fin.pay.pay.FinPayViewManager;
import com.fin.pay.pay.model.pay.FinPaySDKPayParams;
import com.fin.pay.pay.model.pay.FinPayViewParams;
import com.fin.pay.pay.net.response.FinPayBaseResponse;
import com.fin.pay.pay.net.response.FinPayCouponInfoResponse;
import com.fin.pay.pay.net.response.FinPayPayInfoResponse;
import com.fin.pay.pay.net.response.FinPayViewDisplayResponse;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import paycallback.PayCallback;
import payevent.PayEventDispatcher;

/**
 * 入口管理类
 */
public class FinPayManager {

    /**
     * Static, so it is shared by every instance; each init call replaces it with a new factory
     * built from the given context.
     */
    public static RpcServiceFactory factory;

    /**
     * Null until init runs, and every request method calls it without a null check, so init must
     * come before any request.
     */
    public static PayApiService api;

    /**
     * Order being paid, static and shared. After reset sets it to null, addPayParams adds nothing,
     * no ticket is sent, and getPrepayId returns null.
     */
    public static FinPaySDKPayParams payParams;

    /**
     * Set by init; the failure branches of the callback factories read it through getContext to
     * load the network error text.
     */
    public Context context;

    /**
     * Created when the class loads, so getInstance always returns this same object.
     */
    public static FinPayManager instance = new FinPayManager();

    public static synchronized FinPayManager getInstance() {
        return instance;
    }

    /**
     * Returns the stored extInfo map itself, so a caller's edits change the order params. Without
     * params or extInfo it returns a new empty map that is not stored, so edits to it are lost.
     */
    public Map<String, String> getExtInfo() {
        if (payParams != null && payParams.extInfo != null) {
            return payParams.extInfo;
        }
        return new HashMap<String,String>();
    }

    /**
     * Only isOnline is set here; every other order field keeps the FinPaySDKPayParams default when
     * passed to init.
     */
    public void initOnline(Context context) {
        FinPaySDKPayParams params = new FinPaySDKPayParams();
        params.isOnline = true;
        init(context,params);
    }


    /**
     * Sent as "ticket" with pay-info and coupon requests; taken from the pay params or set via setToken.
     */
    public String token;

    /**
     * Overwritten again by init only when the init params carry a non-empty token.
     */
    public void setToken(String token) {
        this.token = token;
    }

    /**
     * getPayInfo, queryCoupons and queryPayInfo read the field directly, not through this method.
     * With a null token they send the text "null" as ticket, not "".
     */
    public String getToken() {
        if (token == null) {
            return "";
        }
        return token;
    }

    /**
     * out_trade_no is put first, and addPayParams then writes the same key again when an order
     * exists. Success, failure and error are all posted under one event name, so listeners must
     * inspect the response to tell them apart.
     */
    public void queryEvent() {
        HashMap<String,Object> params = new HashMap<>();
        if(payParams != null) {
            params.put("out_trade_no",payParams.out_trade_no + "");
        }
        addPayParams(params);
        api.queryOrder(params, createPayInfoCallback(new PayCallback<FinPayBaseResponse>() {
            @Override
            public void onSuccess(FinPayBaseResponse response) {
                PayEventDispatcher.getInstance().post("fin_pay_event_query", response);
            }

            @Override
            public void onFail(FinPayBaseResponse response) {
                PayEventDispatcher.getInstance().post("fin_pay_event_query", response);
            }

            @Override
            public void onError(FinPayBaseResponse response) {
                PayEventDispatcher.getInstance().post("fin_pay_event_query", response);
            }
        }, FinPayBaseResponse.class));
    }

    /**
     * Clears only the order; token, api and context stay as they were.
     */
    public void reset() {
         payParams = null;
    }

    /**
     * Each value is joined with "" so numbers become text and a null field becomes the string
     * "null". Any existing key with the same name is overwritten, for example a caller-set
     * out_trade_no.
     */
    public final void addPayParams(HashMap<String,Object> params) {
        if(payParams == null) {
            return;
        }
        params.put("merchant_id",payParams.merchant_id + "");

        params.put("prepay_id",payParams.prepay_id + "");
        params.put("out_trade_no",payParams.out_trade_no + "");
        params.put("noncestr",payParams.noncestr + "");
        params.put("timestamp",payParams.timestamp + "");
        params.put("device_no",payParams.device_no + "");
        params.put("sign",payParams.sign + "");
        params.put("sign_type",payParams.sign_type + "");
    }

    /**
     * pay_token and pay_type_detail are added only when non-empty, so a null or "" argument leaves
     * the key out instead of sending a blank.
     */
    public void prepay(String payToken,String payType) {

        HashMap<String,Object> params = new HashMap<>();
        if(!TextUtils.isEmpty(payToken)) {
            params.put("pay_token", payToken);
        }
        if(!TextUtils.isEmpty(payType)) {
            params.put("pay_type_detail", payType);
        }
       addPayParams(params);
        api.prepay(params, createPayInfoCallback(new PayCallback<FinPayBaseResponse>() {
            @Override
            public void onSuccess(FinPayBaseResponse response) {
                PayEventDispatcher.getInstance().post("fin_pay_event_prepay", response);
            }

            @Override
            public void onFail(FinPayBaseResponse response) {
                PayEventDispatcher.getInstance().post("fin_pay_event_prepay", response);
            }

            @Override
            public void onError(FinPayBaseResponse response) {
                PayEventDispatcher.getInstance().post("fin_pay_event_prepay", response);
            }
        },FinPayBaseResponse.class));
    }

    /**
     * Unlike pay_token, selected_detail is always sent, with "" when payType is null or empty.
     * ticket is sent only while an order is set.
     */
    public void getPayInfo(String payType,String payToken,final PayCallback<FinPayPayInfoResponse> callback) {
        HashMap<String,Object> params = new HashMap<>();
        if(payParams != null) {
            params.put("ticket", token + "");
        }
        if(!TextUtils.isEmpty(payType)) {
            params.put("selected_detail", payType);
        } else {
            params.put("selected_detail", "");
        }
        if(!TextUtils.isEmpty(payToken)) {
            params.put("pay_token", payToken);
        }
        addPayParams(params);
        api.getPayInfo(params, createPayInfoCallback(new PayCallback<FinPayPayInfoResponse>() {
            @Override
            public void onSuccess(FinPayPayInfoResponse response) {
                callback.onSuccess(response);
            }

            @Override
            public void onFail(FinPayPayInfoResponse response) {
                callback.onFail(response);
            }

            @Override
            public void onError(FinPayPayInfoResponse response) {
                callback.onError(response);
            }
        }, FinPayPayInfoResponse.class));
    }

    public Context getContext() {
        return this.context;
    }



    /**
     * The payParams argument here is the view params and hides the static order field. With a null
     * argument the map is empty, so the request carries no fields at all. page_num goes in as an
     * Integer, not text, and only when pageNum is 0 or more; getViewDisplay passes -1 to leave it
     * out.
     */
    public final HashMap<String, Object> buildParamMap(FinPayViewParams payParams, String selectedDetail, int pageNum) {
        HashMap<String, Object> params = new HashMap<>();
        if (payParams != null) {
            params.put("pay_amount", payParams.pay_amount + "");
            params.put("discount_amount", payParams.discount_amount + "");
            params.put("token", payParams.token + "");
            params.put("merchant_id", payParams.merchant_id + "");
            params.put("noncestr", payParams.noncestr + "");
            params.put("timestamp", payParams.timestamp + "");
            params.put("order_id", payParams.order_id + "");
            params.put("limit_pay", payParams.limit_pay + "");
            params.put("city_id", payParams.city_id + "");
            params.put("product_line", payParams.product_line + "");
            // Normalised to "", so a null selectedDetail is never sent as "null" the way the
            // joined fields are.
            params.put("selected_detail", TextUtils.isEmpty(selectedDetail) ? "" : selectedDetail);
            params.put("device_no", payParams.device_no + "");
            params.put("currency", payParams.currency + "");
            params.put("trade_source", payParams.trade_source + "");
            params.put("coupon_extra_data", payParams.coupon_extra_data + "");
            params.put("display_id", payParams.display_id + "");
            if (pageNum >= 0) {
                params.put("page_num", pageNum);
            }
        }
        return params;
    }

    /**
     * The reply is parsed into responseClass and cast to FinPayBaseResponse, so responseClass must
     * be a subclass of it. isSuccess on the parsed body picks onSuccess or onFail. This factory
     * differs from the other two only in the response type it builds for a network failure.
     */
    public RpcService.Callback<JSONObject> createDisplayCallback(final PayCallback callback, final Class responseClass) {
        return new RpcService.Callback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject o) {
                FinPayBaseResponse response = (FinPayBaseResponse) new Gson().fromJson(o.toString(), responseClass);
                if (callback != null) {
                    if (response.isSuccess()) {
                        callback.onSuccess(response);
                    } else {
                        callback.onFail(response);
                    }
                }
            }

            @Override
            public void onFailure(IOException e) {
                e.printStackTrace();
                // 返回客户端,系统错误提示
                if (callback != null) {
                    FinPayBaseResponse response = new FinPayViewDisplayResponse();
                    // -1 marks a client-side network failure, as opposed to an error code returned
                    // by the server.
                    response.error_code = -1;
                    // Needs the context stored by init; the text comes from the app's string
                    // resources.
                    response.error_msg = getContext().getResources().getString(R.string.fin_pay_net_error);
                    callback.onError(response);
                }
            }
        };
    }

    /**
     * Same routing as createDisplayCallback; on a network failure the error object passed to
     * onError is a FinPayCouponInfoResponse.
     */
    public RpcService.Callback<JSONObject> createCouponCallback(final PayCallback callback, final Class responseClass) {
        return new RpcService.Callback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject o) {
                FinPayBaseResponse response = (FinPayBaseResponse) new Gson().fromJson(o.toString(), responseClass);
                if (callback != null) {
                    if (response.isSuccess()) {
                        callback.onSuccess(response);
                    } else {
                        callback.onFail(response);
                    }
                }
            }

            @Override
            public void onFailure(IOException e) {
                e.printStackTrace();
                // 返回客户端,系统错误提示
                if (callback != null) {
                    FinPayBaseResponse response = new FinPayCouponInfoResponse();
                    response.error_code = -1;
                    response.error_msg = getContext().getResources().getString(R.string.fin_pay_net_error);
                    callback.onError(response);
                }
            }
        };
    }

    /**
     * Takes its fields from the view params argument, not from the stored order, and does not call
     * addPayParams.
     */
    public void fetchCoupons(FinPayViewParams payParams, final String selectedDetailCode, int pageNum, final PayCallback<FinPayBaseResponse> callback) {
        HashMap<String, Object> params = buildParamMap(payParams, selectedDetailCode, pageNum);
        api.getCouponInfo(params, createCouponCallback(new PayCallback<FinPayBaseResponse>() {
            @Override
            public void onSuccess(FinPayBaseResponse result) {
                callback.onSuccess(result);
            }

            @Override
            public void onFail(FinPayBaseResponse result) {
                callback.onFail(result);
            }

            @Override
            public void onError(FinPayBaseResponse result) {
                callback.onError(result);
            }
        }, FinPayCouponInfoResponse.class));
    }

    /**
     * Null both when no order is set and when the order has no prepay_id.
     */
    public String getPrepayId() {
        return payParams == null ? null : payParams.prepay_id;
    }

    /**
     * -1 keeps page_num out of the request.
     */
    public void getViewDisplay(FinPayViewParams payParams, String selectedDetailCode, final PayCallback<FinPayViewDisplayResponse> callback) {
        HashMap<String, Object> params = buildParamMap(payParams, selectedDetailCode, -1);
        api.getViewDisplay(params, createDisplayCallback(new PayCallback<FinPayViewDisplayResponse>() {
            @Override
            public void onSuccess(FinPayViewDisplayResponse result) {
                callback.onSuccess(result);
            }

            @Override
            public void onFail(FinPayViewDisplayResponse result) {
                callback.onFail(result);
            }

            @Override
            public void onError(FinPayViewDisplayResponse result) {
                callback.onError(result);
            }
        }, FinPayViewDisplayResponse.class));
    }

    /**
     * Also used by queryEvent and prepay, so their network-failure response is a
     * FinPayPayInfoResponse even though they expect FinPayBaseResponse.
     */
    public RpcService.Callback<JSONObject> createPayInfoCallback(final PayCallback callback, final Class responseClass) {
        return new RpcService.Callback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject o) {
                FinPayBaseResponse response = (FinPayBaseResponse) new Gson().fromJson(o.toString(), responseClass);
                if (callback != null) {
                    if (response.isSuccess()) {
                        callback.onSuccess(response);
                    } else {
                        callback.onFail(response);
                    }
                }
            }

            @Override
            public void onFailure(IOException e) {
                e.printStackTrace();
                // 返回客户端,系统错误提示
                if (callback != null) {
                    FinPayBaseResponse response = new FinPayPayInfoResponse();
                    response.error_code = -1;
                    response.error_msg = getContext().getResources().getString(R.string.fin_pay_net_error);
                    callback.onError(response);
                }
            }
        };
    }

    /**
     * Results are posted under the caller's eventName for all three outcomes. Unlike
     * buildParamMap, coupon_extra_data and display_id come from the view manager's current params,
     * and each is sent only when non-empty or above 0.
     */
    public void queryCoupons(final String eventName,String selectedDetailCode,int pageNum) {
        HashMap<String,Object> params = new HashMap<>();
        if(payParams != null) {
            params.put("ticket", token + "");
        }
        if(!TextUtils.isEmpty(selectedDetailCode)) {
            params.put("selected_detail", selectedDetailCode);
        } else {
            params.put("selected_detail", "");
        }
        addPayParams(params);
        // Put after addPayParams, so page_num is sent even when no order is set, and always as an
        // Integer.
        params.put("page_num",pageNum);
        FinPayViewParams viewParams = FinPayViewManager.getInstance().getViewParams();
        if(viewParams != null) {
            if(!TextUtils.isEmpty(viewParams.coupon_extra_data)) {
                params.put("coupon_extra_data", viewParams.coupon_extra_data);
            }
            if(viewParams.display_id > 0) {
                params.put("display_id",viewParams.display_id);
            }
        }
        api.getCouponInfo(params, createCouponCallback(new PayCallback<FinPayCouponInfoResponse>() {
            @Override
            public void onSuccess(FinPayCouponInfoResponse response) {
                PayEventDispatcher.getInstance().post(eventName, response);
            }

            @Override
            public void onFail(FinPayCouponInfoResponse response) {
                PayEventDispatcher.getInstance().post(eventName, response);
            }

            @Override
            public void onError(FinPayCouponInfoResponse response) {
                PayEventDispatcher.getInstance().post(eventName, response);
            }
        },FinPayCouponInfoResponse.class));
    }

    /**
     * Same request as getPayInfo, but the result goes out as an event instead of a direct
     * callback.
     */
    public void queryPayInfo(String payType,String payToken) {
        HashMap<String,Object> params = new HashMap<>();
        if(payParams != null) {
            params.put("ticket", token + "");
        }
        if(!TextUtils.isEmpty(payType)) {
            params.put("selected_detail", payType);
        } else {
            params.put("selected_detail", "");
        }
        if(!TextUtils.isEmpty(payToken)) {
            params.put("pay_token", payToken);
        }
        addPayParams(params);
        api.getPayInfo(params, createPayInfoCallback(new PayCallback<FinPayPayInfoResponse>() {
            @Override
            public void onSuccess(FinPayPayInfoResponse response) {
                PayEventDispatcher.getInstance().post("didipay_event_tag_getpayinfo", response);
            }

            @Override
            public void onFail(FinPayPayInfoResponse response) {
                PayEventDispatcher.getInstance().post("didipay_event_tag_getpayinfo", response);
            }

            @Override
            public void onError(FinPayPayInfoResponse response) {
                PayEventDispatcher.getInstance().post("didipay_event_tag_getpayinfo", response);
            }
        }, FinPayPayInfoResponse.class));
    }

    /**
     * params is dereferenced without a null check, so it must not be null. The order params
     * replace any previous order, while an earlier token survives when params.token is empty.
     */
    public void init(Context context,FinPaySDKPayParams params) {
        this.context = context;
        factory = new RpcServiceFactory(context);
        payParams = params;
        if(!TextUtils.isEmpty(params.token)) {
            token = params.token;
        }
        if(params.isOnline) {
            api = factory.newRpcService(PayApiService.class, "https://payment.example/pay-api/909/orders");
        } else {
            api = factory.newRpcService(PayApiService.class, "https://payment.example/pay-api/909/orders");
        }
    }
}
