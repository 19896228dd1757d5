package com.peltelin.driver.order_serving.tripend.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.didi.sdk.business.view.BaseRawActivity;

import vg.OrderKeys;

/**
 * The trip-end screen of an order: the scene it was opened for, the order and the travel.
 */
public class TripEndActivity extends BaseRawActivity {

    public static final String PARAMS_SCENE = "params_scene";

    public static Intent buildIntent(Context context, int scene, String orderId, String travelId) {
        Intent intent = new Intent(context, TripEndActivity.class);
        intent.putExtra(PARAMS_SCENE, scene);
        intent.putExtra(OrderKeys.Extras.Params.ORDER_ID, orderId);
        intent.putExtra(OrderKeys.Extras.Params.TRAVEL_ID, travelId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    public static void start(Context context, int scene, String orderId, String travelId) {
        context.startActivity(buildIntent(context, scene, orderId, travelId));
    }
}
