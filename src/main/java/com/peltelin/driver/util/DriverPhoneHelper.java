/*
 * Turns an order id into a phone call. requestVirtualPhone asks the server for a number tied to
 * the order, dialCallerPhone shows a confirm dialog with that number, and dialPhone opens the
 * system dialer. The shared DialogServiceManager is initialised before the request. All of its
 * dialogs are dismissed when the response or error arrives, so that cleanup runs before any new
 * dialog is shown.
 */
package com.peltelin.driver.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.didi.sdk.business.api.DialogServiceManager;
import com.didi.sdk.business.api.DialogServiceProvider;
import com.didi.sdk.business.api.Logger2;
import com.didi.sdk.business.api.ToastManager;
import com.didi.sdk.business.api.UserInfoApi;
import com.didi.sdk.business.view.BaseRawActivity;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.peltelin.driver.R;
import com.peltelin.driver.order_serving.serving.biz.RequestHttpBiz;
import com.peltelin.driver.order_serving.serving.model.NGetVirtualPhoneResponse;

public final class DriverPhoneHelper {
    public static final String TAG = "DriverPhoneHelper";

    public static void initPhoneService(Context context) {
        // The context argument is ignored; only the shared dialog service is set up.
        DialogServiceManager.getInstance().initService();
    }

    public static void dialPhone(Context context, String phone) {
        try {
            // ACTION_DIAL only opens the dialer with the number filled in, and the user still
            // places the call. A device without a dialer is logged instead of crashing.
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + phone));
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger2.getInstance().error("Can't call phone", e);
        }
    }

    public static void dialCallerPhone(final Context context, final String oid, final String phone) {
        if (context == null || oid == null) {
            Logger2.getInstance().debug(TAG, "dialCallerPhone context or order is empty");
            return;
        }
        Logger2.getInstance().debug(TAG, "dialCallerPhone is protectedNum");

        // An empty number ends the flow here, with no dialog and no toast.
        if (TextUtils.isEmpty(phone)) {
            return;
        }

        // Cancel and confirm buttons are added in that order, and the dialog body is the raw
        // number so the driver sees what will be dialled.
        DialogServiceProvider.DialogInfo dialogInfo = new DialogServiceProvider.DialogInfo.Builder()
                .setTitle(context.getString(R.string.hh_main_connect_passenger))
                .setContent(phone)
                .addButton(new DialogServiceProvider.DialogInfo.DialogButtonInfo.Builder()
                        .setButtonType(2)
                        .setText(context.getString(R.string.cancel))
                        .build())
                .addButton(new DialogServiceProvider.DialogInfo.DialogButtonInfo.Builder()
                        .setButtonType(1)
                        .setDismissOnClick(true)
                        .setText(context.getString(R.string.confirm))
                        .build())
                .build();

        // The dialog is shown on whatever activity BaseRawActivity reports as topmost, not on the
        // context passed in.
        DialogServiceManager.getInstance().showDialog(BaseRawActivity.getTopActivity(), dialogInfo,
                new DialogServiceProvider.DialogCallback<Object>() {

                    @Override
                    public void onDialConfirmed(@Nullable String oid, @Nullable Object ext, @Nullable String uid) {
                        // Dials with the context and phone captured from the enclosing call.
                        dialPhone(context, phone);
                    }
                });
    }

    /**
     * 虚拟手机号获取
     */
    public static void requestVirtualPhone(final Context context, final String oid) {
        if (oid != null && context != null) {
            Logger2.getInstance().info("oid = " + oid);
            initPhoneService(context);
            new RequestHttpBiz().getVirtualPhone(oid, new NetRequestCallback<NGetVirtualPhoneResponse>() {
                @Override
                public void onReceiveResponse(String tag, NGetVirtualPhoneResponse result) {
                    // The service is released first on every response, so dismissAll clears its
                    // dialogs before dialCallerPhone shows the new confirm dialog.
                    releasePhoneService(context);
                    if (result != null) {
                        // Success needs errno 0, non-null data and a non-empty number. Otherwise
                        // the server message is toasted if present, and a null result does
                        // nothing.
                        if (result.errno == 0 && result.data != null && !StringUtils.isEmpty(result.data.mPhone)) {
                            dialCallerPhone(context, oid, result.data.mPhone);
                        } else {
                            if (!StringUtils.isEmpty(result.errmsg)) {
                                ToastManager.getInstance().show(result.errmsg);
                            }
                        }
                    }
                }

                @Override
                public void onReceiveError(String tag, BaseNetResponse error) {
                    // A network failure also releases the service but only logs the order id, with
                    // no message to the driver.
                    releasePhoneService(context);
                    Logger2.getInstance().info("NumProtect degrade fail" + oid);
                }
            });
        }
    }

    /**
     * Release and stop both ignore the context and dismiss every dialog held by the shared
     * service.
     */
    public static void releasePhoneService(Context context) {
        stopPhoneService(context);
    }

    public static void stopPhoneService(Context context) {
        DialogServiceManager.getInstance().dismissAll();
    }

    /**
     * The signed-in driver's phone number.
     */
    public static String getCurrentPhone() {
        return UserInfoApi.getInstance().getPhone();
    }
}
