/*
 * The implementation the service lookup finds for OrderSelectorApi; it starts
 * OrderSelectorActivity on top of the caller's activity.
 */
package com.didi.sdk.business.core.orderselector;

import android.app.Activity;
import android.content.Intent;

import com.didi.sdk.business.core.orderselector.api.OrderSelectorApi;
import com.didi.sdk.business.core.orderselector.view.OrderSelectorActivity;

import spi.ServiceProvider;

/** Opens the order selector screen over the given activity (the home's "Choose orders"). */
@ServiceProvider(OrderSelectorApi.class)
public class OrderSelectorApiImpl implements OrderSelectorApi {
    @Override
    public void showOrderSelector(Activity activity) {
        // A null activity is ignored, because there is nothing to start the screen from.
        if (activity != null) {
            activity.startActivity(new Intent(activity, OrderSelectorActivity.class));
        }
    }
}
