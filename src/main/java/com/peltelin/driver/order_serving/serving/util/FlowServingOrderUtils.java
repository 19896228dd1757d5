/*
 * Starts the order serving screen by order id. openOrderFlow first loads the order detail through
 * the order repository, optionally under a global loading indicator, and starts the screen only
 * once loading succeeds. openOrder skips the load for an order already in hand. Both end in
 * startServing, which builds the intent from the activity provider.
 */
package com.peltelin.driver.order_serving.serving.util;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.didi.sdk.business.api.ActivityProvider;
import com.didi.sdk.business.api.AppEnvironment;
import com.didi.sdk.business.api.LoadingHelper;

import orderapi.IMOrder;
import ordermanager.OrderDetailLoader;
import ordermanager.OrderRepository;
import ordermodel.OrderDetail;
import servingapi.ServingRouter;

/** Opens the serving screen of an order: loads the order as the current one, then starts the screen. */
public final class FlowServingOrderUtils {

    private FlowServingOrderUtils() {
    }

    public static void openOrderFlow(String oid, @Nullable String travelId, boolean showLoading,
                                     @Nullable Bundle extras, @Nullable ServingRouter.OpenCallback callback) {
        // Loading is shown and hidden only when asked, so both callbacks repeat the same check.
        if (showLoading) {
            LoadingHelper.getInstance().showLoading();
        }
        OrderRepository.getInstance().getOrderDetailLoader().loadOrderDetail(oid, travelId, true,
                new OrderDetailLoader.Callback() {
                    @Override
                    public void onLoaded(OrderDetail order) {
                        if (showLoading) {
                            LoadingHelper.getInstance().hideLoading();
                        }
                        startServing(oid, extras);
                        if (callback != null) {
                            callback.onOpened();
                        }
                    }

                    @Override
                    public void onFailed() {
                        if (showLoading) {
                            LoadingHelper.getInstance().hideLoading();
                        }
                        if (callback != null) {
                            callback.onFailed();
                        }
                    }
                });
    }

    /** Opens the screen of an order already loaded. */
    public static void openOrder(IMOrder order, @Nullable Bundle extras) {
        if (order != null) {
            startServing(order.getOrderId(), extras);
        }
    }

    private static void startServing(String oid, @Nullable Bundle extras) {
        // Uses the application context, so the start does not depend on a live activity.
        Context context = AppEnvironment.getInstance().getAppContext();
        context.startActivity(ActivityProvider.getInstance().buildOrderServingIntent(context, oid, extras));
    }
}
