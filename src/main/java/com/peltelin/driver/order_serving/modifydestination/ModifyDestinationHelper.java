/*
 * Passes destination-change events through app broadcasts, each carrying a request or result model
 * under BUNDLE_DATA. A receiver registered for both actions drops events whose order the
 * OrderStore does not hold. For the rest it plays an alert, speech and an optional toast, then
 * hands the model to a subclass hook. The class also forwards reply responses to a parser, reports
 * the modifying flag kept in BaseViewController, and fetches order detail to log the new end
 * point.
 */
package com.peltelin.driver.order_serving.modifydestination;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.didi.sdk.business.api.MapServiceProvider;
import com.didi.sdk.business.api.TtsProvider;
import com.didi.sdk.business.api.ToastProvider;
import com.didi.sdk.business.api.Logger2;
import com.didi.sdk.foundation.tools.AlertUtil;
import com.didi.sdk.foundation.tools.BroadcastUtil;
import com.didi.sdk.tools.utils.Schedulers;
import com.didi.sdk.tools.utils.TextUtil;
import com.peltelin.driver.order_serving.modifydestination.model.ModifyDestinationReplyResponse;
import com.peltelin.driver.order_serving.modifydestination.model.ModifyDestinationResultModel;
import com.peltelin.driver.order_serving.modifydestination.model.RequestModifyDestinationModel;
import com.peltelin.driver.order_serving.modifydestination.stragety.AbsModifyDestPushMsgParser;
import com.peltelin.driver.order_serving.serving.viewcontroller.BaseViewController;

import java.io.Serializable;

import ordercenter.OrderDetailRequest;
import ordercenter.OrderManager;

import ordermodel.OrderInfo;

/**
 * 修改目的地助手类
 */
public class ModifyDestinationHelper {
    public static final String TAG = "ModifyDestinationHelper -> ";

    /**
     * Both actions use this single key, so the action string, not the key, tells the two models
     * apart.
     */
    public static final String BUNDLE_DATA = "dataModel";
    public static final String ACTION_REQUEST_MODIFY_DESTINATION
            = "action_request_modify_destination";
    public static final String ACTION_RECEIVE_MODIFY_DESTINATION_RESULT
            = "action_destination_modified_by_passenger";

    /**
     * Returns null when the extra is absent or of another type, because instanceof is false for
     * null. The intent itself must be non-null.
     */
    public static ModifyDestinationResultModel getModelFromIntent(Intent intent) {
        Object updateModel = intent.getSerializableExtra(ModifyDestinationHelper.BUNDLE_DATA);
        if (updateModel instanceof ModifyDestinationResultModel) {
            return (ModifyDestinationResultModel) updateModel;
        }
        return null;
    }

    /**
     * onReceive and preHandle are final, so every subclass gets the same filtering and alert steps
     * and only supplies the two hooks.
     */
    public static abstract class ModifyDestinationReceiver extends BroadcastReceiver {
        public static final long TOAST_DELAY_MS = 300;
        /**
         * Static, so it is shared by all receiver instances: -1 means no tracked speech, and a new
         * event in any receiver cuts off the speech started by another.
         */
        public static int ttsTaskId = -1;


        public static void showToast(String toast) {
            ToastProvider.getInstance().show(toast);
        }

        /**
         * The order is alert, stop the previous speech, speak, then a toast 300 ms later. A null
         * or empty toast is skipped, so only result events, which pass a toast, show one.
         */
        public final void preHandle(String tts, final String toast) {
            Logger2.getLogger().info(TAG + "preHandle " + tts);
            AlertUtil.alert();
            // 播报前先停止上一次未结束的播报
            if (ttsTaskId != -1) {
                TtsProvider.getInstance().stop(ttsTaskId);
                ttsTaskId = -1;
            }
            // Keeps the returned id so the next preHandle call can stop this speech.
            ttsTaskId = TtsProvider.getInstance().speak(tts, 3);
            if (!TextUtils.isEmpty(toast)) {
                Schedulers.postDelayed(() -> ModifyDestinationReceiver.showToast(toast)
                        , TOAST_DELAY_MS);
            }
        }

        public abstract void onModifyResult(ModifyDestinationResultModel model);

        public abstract void onModifyRequest(RequestModifyDestinationModel requestModel);

        @Override
        public final void onReceive(Context context, Intent intent) {
            // A null or empty action returns before the switch.
            final String action = intent.getAction();
            if (TextUtil.isEmpty(action)) {
                return;
            }
            switch (action) {
                //当前order的push推送，需要乘客端确认或拒绝
                case ACTION_REQUEST_MODIFY_DESTINATION:
                    Logger2.getLogger().d(TAG + "onReceive ACTION_REQUEST_MODIFY_DESTINATION ");
                    // A missing extra gives null, which the check below skips without alerting.
                    RequestModifyDestinationModel requestModifyDestinationModel =
                            (RequestModifyDestinationModel) intent.getSerializableExtra(ModifyDestinationHelper.BUNDLE_DATA);
                    // Only orders present in the local OrderStore are handled, so a request for an
                    // unknown oid is ignored.
                    if (requestModifyDestinationModel != null && OrderManager.getInstance()
                            .getOrderStore().getOrder(requestModifyDestinationModel.oid) !=
                            null) {
                        // No toast for requests, only the speech text.
                        preHandle(requestModifyDestinationModel.tts, null);
                        onModifyRequest(requestModifyDestinationModel);
                    }
                    break;
                //乘客回复确认或者拒绝消息
                case ACTION_RECEIVE_MODIFY_DESTINATION_RESULT:
                    Logger2.getLogger().d(TAG + "onReceive ACTION_RECEIVE_MODIFY_DESTINATION_RESULT ");
                    // Goes through the instanceof helper, so an extra of the wrong type is treated
                    // like a missing one.
                    ModifyDestinationResultModel resultModel = ModifyDestinationHelper.getModelFromIntent(intent);
                    if (resultModel != null && OrderManager.getInstance()
                            .getOrderStore().getOrder(resultModel.oid) != null) {
                        // The alert and speech start before the subclass hook runs.
                        preHandle(resultModel.tts, resultModel.toast);
                        onModifyResult(resultModel);

                    }
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * 收到乘客修改目的地后，司机回复
     *
     * @param replyResponse 乘客回复司机接口返回内容
     */
    public static void dispatchReplyToParser(ModifyDestinationReplyResponse replyResponse) {
        // If no parser is registered under this key, the reply is dropped.
        AbsModifyDestPushMsgParser parser
                = AbsModifyDestPushMsgParser.getParser(54);
        if (parser != null) {
            parser.handleReplyResponse(replyResponse);
        }
    }

    /**
     * ====================== 乘客回复结果push接收方 =========>
     */
    public static void registerReceiver(ModifyDestinationReceiver receiver) {
        // One filter holds both actions, so a single receiver gets requests and results.
        // Unregister with the same instance.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_RECEIVE_MODIFY_DESTINATION_RESULT);
        intentFilter.addAction(ACTION_REQUEST_MODIFY_DESTINATION);
        BroadcastUtil.registerReceiver(receiver, intentFilter);
    }

    public static void unregisterReceiver(ModifyDestinationReceiver receiver) {
        BroadcastUtil.unregisterReceiver(receiver);
    }

    public static void broadcastModifyResult(ModifyDestinationResultModel model) {
        // BroadcastUtil passes in the intent, and the lambda fills it with the model before it is
        // sent.
        BroadcastUtil.sendBroadcast(ACTION_RECEIVE_MODIFY_DESTINATION_RESULT, (Intent intent) -> attachResultModel(model, intent));
    }

    /**
     * Returns the same intent it was given, so it can be used inline inside the sendBroadcast
     * lambda.
     */
    public static Intent attachResultModel(ModifyDestinationResultModel model, Intent intent) {
        intent.putExtra(ModifyDestinationHelper.BUNDLE_DATA, model);
        return intent;
    }

    //========修改目的地推送接收方======》

    public static void broadcastModifyRequest(RequestModifyDestinationModel model) {
        // Mirrors broadcastModifyResult under the request action.
        BroadcastUtil.sendBroadcast(ACTION_REQUEST_MODIFY_DESTINATION, (Intent intent) -> attachRequestModel(model, intent));
    }

    public static Intent attachRequestModel(RequestModifyDestinationModel model, Intent intent) {
        intent.putExtra(ModifyDestinationHelper.BUNDLE_DATA, model);
        return intent;
    }


    /**
     * 返回当前是否在等待修改目的地确认中
     */
    public static boolean isModifying() {
        // The flag is static state kept by BaseViewController, so this helper only reads what the
        // view layer set.
        return BaseViewController.isDestinationModifying;
    }

    public static void queryOrderDetail(String oid) {
        Intent updateIntent = new Intent();
        updateIntent.putExtra("params_oid", oid);
        // On success it only logs the end POI's name and coordinates. A null order or POI logs
        // nothing, and a failure does nothing.
        OrderManager.getInstance().getOrderDetailService().requestOrderDetail(oid
                , false, null, new OrderDetailRequest.Callback() {
                    @Override
                    public void onSuccess(OrderInfo orderI) {
                        if (orderI != null) {
                            MapServiceProvider.Poi poi = orderI.getEndPoi();
                            if (poi != null) {
                                Logger2.getLogger().info("乘客修改目的地，收到push后请求dOrderDetail接口更新订单信息，当前order" +
                                        "目的地名称：" + poi.name + "，经度（lng）：" + poi.longitude + "，纬度(lat)：" +
                                        poi.latitude);

                            }

                        }
                    }

                    @Override
                    public void onFailure() {

                    }
                });
    }

    /** A destination change can be asked for while none waits for the passenger's answer. */
    public static boolean canModify() {
        return !isModifying();
    }
}
