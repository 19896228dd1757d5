/*
 * Asks the server whether the driver still has a running order and, if so, reloads its detail so
 * it can be restored. It also syncs voice-record state. Progress is shared through the static
 * checking flag, which is set when a check starts and cleared once the outcome is final: at once
 * when there is no order or an error, but only after the order-detail loader calls back when an
 * order is found. Each outcome goes to an optional callback and to a local broadcast whose int is
 * 1 for found, 0 for none or -1 for error. Network errors are retried through a shared
 * ReqRetryManager until it refuses.
 */
package com.peltelin.driver.order_serving.serving.util;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.business.api.Logger2;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.peltelin.driver.app.HHDriverApplication;
import com.peltelin.driver.app.third.audiorecorder.AudioRecordServingCacheManager;
import com.peltelin.driver.order_serving.serving.biz.RequestHttpBiz;
import com.peltelin.driver.order_serving.serving.model.NCheckVoiceRecordResponse;
import com.peltelin.driver.order_serving.serving.model.NRunningOrderResponse;
import com.peltelin.driver.util.StringUtil;

import ordermanager.OrderDetailLoader;
import ordermanager.OrderRepository;

import ordermodel.OrderDetail;

/**
 * 检查订单工具类
 *
 */

public final class PendingOrderUtil {

	public static final String TAG = "PendingOrderUtil";

	/**
	 * One retry counter serves every check and is shared across calls.
	 */
	public static final ReqRetryManager RETRY_MANAGER = new ReqRetryManager("hhdriver_running_order_recover_retry", "retry_times");

	private PendingOrderUtil() {

	}

	public static boolean checking = false;

	public static void checkPendingOrder(@Nullable final PendingOrderCheckCallback listener){
		// Set before the request, so isChecking() stays true while the request is in flight,
		// retries included.
		checking = true;
		Logger2.l().log(TAG, "checkPendingOrder");

		new RequestHttpBiz().getRunningOrder(
				new NetRequestCallback<NRunningOrderResponse>() {
					@Override
					public void onReceiveResponse(String requestId,
												  NRunningOrderResponse t) {
						// errno 0 with a non-empty oid means a running order, and errno 0 without
						// one means none. A null response or any other errno counts as an error.
						if (t!=null && t.errno == 0) {
							if (t.mData != null
									&& !StringUtil.isEmpty(t.mData.oid)) {
								// checking stays true here; recoverRunningOrder clears it when the
								// detail load finishes or fails.
								restoreRunningOrder(t.mData.oid, t.mData.travelId);
								if (listener != null) {
									listener.onOrderFound(t.mData.oid);
								}
								notifyResult(1);
							} else {
								setChecking(false);
								// 不存在待验证订单
								if (listener != null) {
									listener.onNoOrder();
								}
								notifyResult(0);
							}
						} else {
							setChecking(false);
							if (listener != null) {
								listener.onError();
							}
							notifyResult(-1);
						}
					}

					@Override
					public void onReceiveError(String requestId,
											   BaseNetResponse error) {
						
						// Each retry calls checkPendingOrder again with the same listener, so the
						// listener hears one outcome per chain. Once retries run out, the counter
						// is reset before the error is reported.
						if (getRetryManager().canRetry()) {
							// retry
							getRetryManager().increaseRetryCount();
							Logger2.l().log(TAG, "checkPendingOrder retry start");
							checkPendingOrder(listener);
						} else {
							// finish
							Logger2.l().log(TAG, "checkPendingOrder retry finish");
							getRetryManager().reset();
							setChecking(false);
							if (listener != null) {
								listener.onError();
							}
							notifyResult(-1);
						}

					}
				});
	}


	public static boolean isChecking() {
		return checking;
	}

	public static void setChecking(boolean checking){
		PendingOrderUtil.checking = checking;
	}

	public static void recoverRunningOrder(String oid, String travelId){
		if (!StringUtil.isEmpty(oid)) {
			// Either loader callback clears checking, and an empty oid clears it at once without
			// loading anything.
			OrderRepository.getInstance().getOrderDetailLoader().loadOrderDetail(oid,travelId,
					true, new OrderDetailLoader.Callback() {

						@Override
						public void onFailed() {
							setChecking(false);
						}

						@Override
						public void onLoaded(
								OrderDetail order) {
							setChecking(false);
						}
					});
		} else {
			setChecking(false);
		}
	}

	/**
	 * 恢复进行中的订单
	 *
	 * @param oid oid
	 * @param travelId travelId
	 */
	public static void restoreRunningOrder(String oid, String travelId){
		recoverRunningOrder(oid, travelId);
	}


	public static void notifyResult(int result) {
		broadcastResult(result);
	}

	public static void broadcastResult(int result) {
		Intent intent = new Intent("action_running_order_result");
		intent.putExtra("param_running_order_result", result);
		// Delivered asynchronously; receivers read the int under param_running_order_result.
		LocalBroadcastManager.getInstance(HHDriverApplication.getInstance().getApplicationContext()).sendBroadcast(intent);
	}

	public interface PendingOrderCheckCallback {
		void onOrderFound(@NonNull String oid);

		void onNoOrder();

		void onError();
	}

	public static void syncVoiceRecords() {
		new RequestHttpBiz().checkVoiceRecord(new NetRequestCallback<NCheckVoiceRecordResponse>() {


			@Override
			public void onReceiveResponse(@Nullable String requestId, NCheckVoiceRecordResponse response) {
				// The record cache is initialised only when errno is 0 and the order list is
				// non-empty; errors are not acted upon.
				if (response!=null && response.errno == 0 &&
						response.data != null &&
						response.data.orderList != null &&
						!response.data.orderList.isEmpty()) {
					AudioRecordServingCacheManager.INSTANCE.initExtendRecordCache(response.data.orderList);
				}
			}

			@Override
			public void onReceiveError(@Nullable String requestId, BaseNetResponse error) {
                    
			}
		});
	}

	public static ReqRetryManager getRetryManager() {
		return RETRY_MANAGER;
	}

}
