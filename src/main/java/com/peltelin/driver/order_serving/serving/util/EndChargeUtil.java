/*
 * Wraps the end-charge request. The loading dialog is shown before the request and dismissed on
 * every outcome. An accepted reply gives the callback a bundle holding the order id; any failure
 * shows the server message and reaches the failure callback.
 */
package com.peltelin.driver.order_serving.serving.util;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.peltelin.driver.order_serving.IOrderServingCallbacks;
import com.peltelin.driver.order_serving.serving.biz.RequestHttpBiz;
import com.peltelin.driver.util.ToastUtil;

/** Ends the charging of an order (the passenger got off) and hands the bill data on. */
public class EndChargeUtil {

    /**
     * The activity only hosts the loading dialog.
     */
    public final FragmentActivity activity;
    public final IOrderServingCallbacks.IChargeEndCallback callback;

    public EndChargeUtil(FragmentActivity activity, IOrderServingCallbacks.IChargeEndCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void endCharge(final String oid) {
        ServingUtil.showServingDialog(activity);
        new RequestHttpBiz().requestEndCharge(oid, new NetRequestCallback<BaseNetResponse>() {
            @Override
            public void onReceiveResponse(String requestId, BaseNetResponse response) {
                // A null reply or a non-zero errno goes through onReceiveError, so it too
                // dismisses the dialog and reports failure.
                if (response == null || response.errno != 0) {
                    onReceiveError(requestId, response);
                    return;
                }
                ServingUtil.dismissDialog();
                Bundle data = new Bundle();
                data.putString("params_oid", oid);
                // The callback is optional; without it the result shows only through the dialog
                // and the toast.
                if (callback != null) {
                    callback.onChargeEndSuccess(data);
                }
            }

            @Override
            public void onReceiveError(String requestId, BaseNetResponse errorResponse) {
                ServingUtil.dismissDialog();
                if (errorResponse != null && errorResponse.errmsg != null && !errorResponse.errmsg.isEmpty()) {
                    ToastUtil.show(errorResponse.errmsg);
                }
                if (callback != null) {
                    callback.onChargeEndFailure(errorResponse);
                }
            }
        });
    }
}
