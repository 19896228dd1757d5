/*
 * Coordinates the app-wide state of serving an order. startServing raises the static serving flag,
 * stops location reporting, forces a 1000 ms location interval, and records the keep-alive flag
 * and the charging order id in ServingPreference. clearServingIfEmpty undoes all of that, but only
 * when OrderCache has no current order. reset clears the flag and the preferences without touching
 * location. Order events reach the rest of the app as LocalBroadcastManager intents keyed by
 * params_oid, and errors are shown through DialogServiceManager dialogs with a toast fallback.
 */
package com.peltelin.driver.order_serving.serving.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.lang.ref.WeakReference;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.business.api.DialogServiceManager;
import com.didi.sdk.business.api.DialogServiceProvider;
import com.didi.sdk.business.api.LocationProvider;
import com.didi.sdk.business.api.Logger2;
import com.didi.sdk.business.core.locationreport.api.LocationReportBusinessService;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.tools.utils.ActivityStateUtil;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationUpdateOption;
import com.peltelin.driver.R;
import com.peltelin.driver.app.HHDriverApplication;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;
import com.peltelin.driver.other.recoverreport.RecoverReportManager;
import com.peltelin.driver.util.StringUtil;
import com.peltelin.driver.util.ToastUtil;

/**
 * 接乘模块工具类
 *
 *
 */
public final class ServingUtil {

    /**
     * Passed, widened to long, as the delay argument of showLoading in showServingDialog.
     */
    public static final int DEFAULT_DELAY = 25;

    private ServingUtil(){

    }
    public static void notifyOrderChanged(String oid){

        // An empty oid sends nothing, so receivers always get a usable id.
        if (StringUtil.isEmpty(oid)) {
            return;
        }

        Logger2 logger = Logger2.l();

        logger.d("OrderManager: notifyOrderChanged " + oid);

        // Sends action_order_status_delete with the id under params_oid, delivered asynchronously.
        Intent intent = new Intent("action_order_status_delete");
        intent.putExtra("params_oid", oid);
        LocalBroadcastManager.getInstance(HHDriverApplication.getInstance()).sendBroadcast(intent);

    }
    /**
     * A process-wide flag that is not persisted. startServing sets it, and clearServingIfEmpty and
     * reset clear it. This differs from the DAEMON_SERVICE preference written alongside it.
     */
    public static boolean serving = false;

    public static void startServing(NOrderInfo mOrder) {
        serving = true;
        // Regular location reporting stops while serving; clearServingIfEmpty restarts it with
        // startUpload.
        LocationReportBusinessService.getInstance().stopReporting();
        ServingPreference.getInstance().putBoolean(ServingPreference.DAEMON_SERVICE, true);
        // 强制开始强制定位
        LocationProvider.getInstance().setForceLocationInterval(1000L);
        // A null order still starts serving but leaves the stored charging oid as it was.
        if (mOrder != null) {
            String status=">>>  status=" + mOrder.mStatus;
            Logger2 logger = Logger2.l();
            logger.f(status);
            ServingPreference.getInstance().setChargingOid(mOrder.mOrderId);
        }

        // 日志收集点：开始服务, 订单开始
        RecoverReportManager.updateCacheByIntoCharge();
    }

    public static void dismissDialog() {
        DialogServiceManager.getInstance().dismissDialog();
    }
    public static void showErrorDialog(String message ,Activity activity) {
        // Returns without showing anything when ActivityStateUtil reports the activity as invalid.
        if (ActivityStateUtil.isInvalid(activity)) {
            return;
        }
        DialogServiceManager.getInstance().showDialog(activity,new DialogServiceProvider.DialogInfo.Builder()
                .setMessage(message)
                .addButton(new DialogServiceProvider.DialogInfo.DialogButtonInfo.Builder()
                        .setType(1)
                        .setDismissOnClick(true)
                        .setText(activity.getString(R.string.confirm)).build())
                .build());
    }
    public static void handleOrderStatusError(Activity context, BaseNetResponse error, String requestOid) {

        // Only orders found in OrderCache are handled, so an unknown requestOid does nothing.
        // error must be non-null because its errmsg is shown.
        final NOrderInfo order = OrderCache.getInstance().getOrder(requestOid);
        if (order != null) {
            // The order is marked unavailable before the dialog, so it is already flagged while
            // the message is on screen.
            OrderCache.getInstance().setOrderAvailable(order.mOrderId, false);
            Logger2 logger = Logger2.l();
            logger.f("order status error , cur=" + order.mStatus);
            try{
                final String orderId = order.mOrderId;
                DialogServiceManager.getInstance().showDialogWithListener(
                        context,
                        new DialogServiceProvider.DialogInfo.Builder()
                                .setMessage(error.errmsg)
                                .addButton(new DialogServiceProvider.DialogInfo.DialogButtonInfo.Builder()
                                        .setType(1)
                                        .setDismissOnClick(true)
                                        .setText(context.getString(R.string.hh_main_driver_sdk_i_know))
                                        .build())
                                .build(),
                        new DialogServiceProvider.DialogListener<Object>() {
                            @Override
                            public void onDialogAction(@Nullable String dialogOrderId, @Nullable Object data, @Nullable String key) {
                                // The status-error broadcast is sent only once the user acts on
                                // the dialog.
                                if (StringUtil.isEmpty(orderId) || orderId.equals(order.mOrderId)) {
                                    notifyStatusError(order.mOrderId);
                                }
                            }
                        }
                );
            }catch (Exception e){
                // If the dialog cannot be shown, the message falls back to a toast and the status
                // error is broadcast at once rather than after a click.
                ToastUtil.show(error.errmsg);
                // 弹窗失败，用toast
                broadcastOrderStatusError(order.mOrderId);
            }
        }

    }
    public static void notifyStatusError(String oid){

        broadcastOrderStatusError(oid);
    }
    public static void clearServingIfEmpty(){
        // Serving stays active while OrderCache still has a current order, so finishing one order
        // among several does not switch tracking off.
        if (OrderCache.getInstance().getCurrentOrder() == null) {
            // 关闭锁屏后保活服务
            ServingPreference.getInstance().putBoolean(ServingPreference.DAEMON_SERVICE, false);
            ServingPreference.getInstance().setChargingOid(null);
            serving = false;
            // Back to the regular location interval, and the regular reporting starts again.
            LocationProvider.getInstance().setUpdateInterval(DIDILocationUpdateOption.IntervalMode.NORMAL.getIntervalMs());
            LocationReportBusinessService.getInstance().startUpload();
        }
    }
    public static void broadcastOrderStatusError(String oid){

        Intent intent = new Intent("action_order_status_error");
        intent.putExtra("params_oid", oid);
        // Synchronous delivery: receivers run before this method returns.
        LocalBroadcastManager.getInstance(HHDriverApplication.getInstance()).sendBroadcastSync(intent);
    }
    public static boolean isServing() {
        return serving;
    }

    public static void showServingDialog(Activity activity){
        if (activity != null) {
            // A null activity shows nothing.
            DialogServiceManager.getInstance().showLoading(activity,null, false, (long) DEFAULT_DELAY, null);
        }
    }

    /** The serving screen, kept weakly for the dialogs of the serving flow. */
    public static WeakReference<Activity> servingActivity;

    public static void bindActivity(Activity activity) {
        // Held weakly so that holding it does not keep a destroyed activity in memory; a null
        // argument drops the reference.
        servingActivity = activity != null ? new WeakReference<>(activity) : null;
    }

    /** Leaves serving: forgets the screen, the charging order and the keep-alive flag. */
    public static void reset() {
        // Unlike clearServingIfEmpty, this leaves the location interval and reporting as they are.
        servingActivity = null;
        serving = false;
        ServingPreference.getInstance().putBoolean(ServingPreference.DAEMON_SERVICE, false);
        ServingPreference.getInstance().setChargingOid(null);
    }

    /** Forgets what is kept about order {@code oid} (its charging mark) and tells the app it is gone. */
    public static void clearOrderData(String oid) {
        if (StringUtil.isEmpty(oid)) {
            return;
        }
        // The charging mark is cleared only when it belongs to this oid; the change broadcast is
        // sent either way.
        if (oid.equals(ServingPreference.getInstance().getChargingOid())) {
            ServingPreference.getInstance().setChargingOid(null);
        }
        notifyOrderChanged(oid);
    }

    /** Tells the app the status of {@code order} changed ("action_order_status_changed"). */
    public static void broadcastOrderInfo(NOrderInfo order) {
        if (order == null || StringUtil.isEmpty(order.mOrderId)) {
            return;
        }
        Bundle bundle = new Bundle();
        // The nested Bundle carries the oid and the status. The oid is also put at the top level
        // under params_oid, matching the other broadcasts. The intent is sent asynchronously.
        bundle.putString("parameter_order_change_oid", order.mOrderId);
        bundle.putInt("parameter_order_change_status", order.mStatus);
        Intent intent = new Intent("action_order_status_changed");
        intent.putExtra("params_oid", order.mOrderId);
        intent.putExtra("parameter_status_changed_bundle", bundle);
        LocalBroadcastManager.getInstance(HHDriverApplication.getInstance()).sendBroadcast(intent);
    }

    public static void notifyOrderState(NOrderInfo order) {
        broadcastOrderInfo(order);
    }
}
