package com.peltelin.driver.order_serving;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.didi.sdk.business.view.BaseRawActivity;
import com.peltelin.driver.order_serving.serving.statecontroller.IState;

/**
 * The in-trip serving screen of an order: the order named by the intent ("params_oid", else the
 * current one) is served here, one state per order status, until the screen closes.
 */
public class OrderServingActivity extends BaseRawActivity {

    public final OrderServingClient servingClient = new OrderServingClient();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        servingClient.resolveOrder(getIntent());
        OrderServingClient.bindActivity(this);
        servingClient.attachServingController(getIntent(), this);
    }

    @Override
    public void onResume() {
        super.onResume();
        IState state = servingClient.getServingState();
        if (state != null) {
            state.onResume(getIntent().getExtras());
        }
    }

    @Override
    public void onDestroy() {
        servingClient.stopServing();
        super.onDestroy();
    }
}
