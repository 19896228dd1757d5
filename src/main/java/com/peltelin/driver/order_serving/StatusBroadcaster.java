/*
 * Turns internal local broadcasts about orders, and online-state callbacks, into two actions. One
 * action carries an order id and state, the other carries an online flag. Each outgoing intent
 * gets the driver's phone number and is sent synchronously through LocalBroadcastManager, then
 * logged. When the class loads, one instance registers as an online-state listener, and
 * registerReceivers registers a separate instance for the order actions. The builders return null
 * when there is nothing to send, and dispatchBroadcast skips null.
 */
package com.peltelin.driver.order_serving;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.business.api.DriverInfoProvider;
import com.didi.sdk.business.api.Logger2;
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessService;
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessServiceProvider;
import com.peltelin.driver.app.HHDriverApplication;
import com.peltelin.driver.app.third.audiorecorder.AudioRecordServingCacheManager;

/**
 * 司机端广播接收类
 */
public class StatusBroadcaster extends BroadcastReceiver implements OnlineStateBusinessServiceProvider.OnlineStateListener {
    public static final String ACTION_DRIVER_USER_STATE_CHANGED;
    public static final String ACTION_DRIVER_ORDER_STATE_CHANGED;
    public static final String EXTRA_ORDER_ID = "order_id";
    public static final String EXTRA_ORDER_STATE = "order_state";
    public static final String EXTRA_USER_STATE = "user_state";
    public static final String EXTRA_PHONE = "phone";
    public static final int ORDER_EXCEPTION_STATUS = -1;

    static {
        // The listener is a separate instance from the receivers that registerReceivers creates;
        // the two share no instance state.
        OnlineStateBusinessService.getInstance().addOnlineStateListener(new StatusBroadcaster());
        // Both action names are built from the application package name at class load, so
        // HHDriverApplication must already exist when this class is first touched.
        ACTION_DRIVER_USER_STATE_CHANGED = HHDriverApplication.getInstance().getPackageName() + ".action.DRIVER_USER_STATE_CHANGED";
        ACTION_DRIVER_ORDER_STATE_CHANGED = HHDriverApplication.getInstance().getPackageName() + ".action.DRIVER_ORDER_STATE_CHANGED";
    }

    public static void registerReceivers(Context context) {
        StatusBroadcaster statusBroadcaster = new StatusBroadcaster();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_order_finish_success");
        intentFilter.addAction("action_order_status_changed");
        intentFilter.addAction("action_order_canceled_by_driver");
        intentFilter.addAction("action_order_cancel_by_passenger");
        intentFilter.addAction("action_order_status_error");
        intentFilter.addAction("action_order_grab_success");

        // Registered only with LocalBroadcastManager, so only intents sent within this process
        // through it reach onReceive.
        LocalBroadcastManager.getInstance(context).registerReceiver(statusBroadcaster, intentFilter);
    }

    public static void register(Context context) {
        registerReceivers(context);
    }

    @Override
    public void onStartOff(boolean isStartOn, @Nullable Bundle bundle) {
        // The callback arguments are ignored; the intent reports the current isOnline value as 1
        // or 0.
        Intent intent = buildUserStateIntent();
        dispatchBroadcast(intent);
    }

    @Override
    public void onEndOff(boolean isEndOff, @Nullable Bundle bundle) {
        Intent intent = buildUserStateIntent();
        dispatchBroadcast(intent);
    }

    public final void logIntent(Intent intent) {
        String action = intent.getAction();
        String phone = intent.getStringExtra(EXTRA_PHONE);
        int state = -1;
        String oid = null;
        String message = "StatusBroadcaster action =" + action + " ,phone = " + phone;
        // User-state actions are matched without regard to case; any other action is logged as an
        // order intent, with -1 when the state extra is missing.
        if (ACTION_DRIVER_USER_STATE_CHANGED.equalsIgnoreCase(action)) {
            state = intent.getIntExtra(EXTRA_USER_STATE, -1);
            message += " ,userStatus = " + state;
        } else {
            state = intent.getIntExtra(EXTRA_ORDER_STATE, -1);
            oid = intent.getStringExtra(EXTRA_ORDER_ID);
            message += " , orderStatus = " + state + " , oid = " + oid;
        }
        Logger2.getInstance().info(message);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        if (TextUtils.isEmpty(action)) {
            return;
        }
        Intent statusChangeIntent = null;
        // An action without a case leaves statusChangeIntent null, so nothing is dispatched for
        // it.
        switch (action) {
            case "action_order_status_changed":
                statusChangeIntent = buildOrderStatusIntent(intent);
                break;
            case "action_order_finish_success":
                statusChangeIntent = buildOrderFinishedIntent(intent);
                break;
            case "action_order_cancel_by_passenger":
            // Both cancel actions map to the same fixed state 7, so receivers cannot tell from the
            // state who cancelled.
            case "action_order_canceled_by_driver":
                statusChangeIntent = buildOrderCanceledIntent(intent);
                break;
            case "action_order_status_error":
                statusChangeIntent = buildOrderErrorIntent(intent);
                break;
        }
        dispatchBroadcast(statusChangeIntent);
    }

    public final Intent buildOrderCanceledIntent(Intent intent) {
        Intent statusChangeIntent = new Intent(ACTION_DRIVER_ORDER_STATE_CHANGED);
        statusChangeIntent.putExtra(EXTRA_ORDER_ID, intent.getStringExtra("params_oid"));
        statusChangeIntent.putExtra(EXTRA_ORDER_STATE, 7);
        return statusChangeIntent;
    }

    public final Intent buildOrderFinishedIntent(Intent intent) {
        Intent statusChangeIntent = new Intent(ACTION_DRIVER_ORDER_STATE_CHANGED);
        statusChangeIntent.putExtra(EXTRA_ORDER_ID, intent.getStringExtra("params_oid"));
        statusChangeIntent.putExtra(EXTRA_ORDER_STATE, 5);
        return statusChangeIntent;
    }

    public final Intent buildOrderErrorIntent(Intent intent) {
        Intent statusChangeIntent = new Intent(ACTION_DRIVER_ORDER_STATE_CHANGED);
        statusChangeIntent.putExtra(EXTRA_ORDER_ID, intent.getStringExtra("params_oid"));
        // Uses ORDER_EXCEPTION_STATUS (-1), which is also the value logIntent prints when the
        // state extra is absent.
        statusChangeIntent.putExtra(EXTRA_ORDER_STATE, ORDER_EXCEPTION_STATUS);
        return statusChangeIntent;
    }

    public final Intent buildUserStateIntent() {
        Intent statusChangeIntent = new Intent(ACTION_DRIVER_USER_STATE_CHANGED);
        statusChangeIntent.putExtra(EXTRA_USER_STATE, OnlineStateBusinessService.getInstance().isOnline() ? 1 : 0);
        return statusChangeIntent;
    }

    public final Intent buildOrderStatusIntent(Intent intent) {
        BaseBundle bundle = intent.getBundleExtra("parameter_status_changed_bundle");
        // A missing bundle or an empty order id returns null, so no broadcast or recording
        // happens.
        if (bundle == null) return null;
        String orderId = bundle.getString("parameter_order_change_oid", null);
        // A missing status defaults to -1, which matches ORDER_EXCEPTION_STATUS and is forwarded
        // as-is.
        int lastStatus = bundle.getInt("parameter_order_change_status", -1);
        if (TextUtils.isEmpty(orderId)) return null;

        // Recording starts only after the order id has been validated, once per status-change
        // broadcast.
        AudioRecordServingCacheManager.INSTANCE.startRecord("type_order_status_change");

        Intent statusChangeIntent = new Intent(ACTION_DRIVER_ORDER_STATE_CHANGED);
        statusChangeIntent.putExtra(EXTRA_ORDER_ID, orderId);
        statusChangeIntent.putExtra(EXTRA_ORDER_STATE, lastStatus);
        return statusChangeIntent;
    }

    public final void dispatchBroadcast(Intent statusChangeIntent) {
        if (statusChangeIntent == null) return;
        // The phone is added here rather than in the builders, so every outgoing intent carries
        // it, including user-state intents.
        statusChangeIntent.putExtra(EXTRA_PHONE, DriverInfoProvider.getInstance().getPhone());
        // sendBroadcastSync runs matching receivers on the calling thread before it returns, so
        // the log line below is written after they have run.
        LocalBroadcastManager.getInstance(HHDriverApplication.getInstance()).sendBroadcastSync(statusChangeIntent);
        logIntent(statusChangeIntent);
    }
}
