package com.peltelin.driver.order_serving.tripend.view;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.sdk.business.api.AppNavigator;
import com.peltelin.driver.R;
import com.peltelin.driver.order_serving.tripend.pojo.TripEndOrderInfo;

import java.util.List;

/** The trip end's orders: one row per order (its route and pay text), then the customer-service link. */
public class TripEndOrderView extends LinearLayout {

    public TripEndOrderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** scene names the page (trip_cancel ...); the link opens the customer service with the travel. */
    public void bindOrders(List<TripEndOrderInfo> orders, String scene, String customerLink, String travelId) {
        removeAllViews();
        for (TripEndOrderInfo order : orders) {
            TextView row = new TextView(getContext());
            String text = order.startPOIName + " → " + order.endPOIName;
            row.setText(TextUtils.isEmpty(order.payTypeTxt) ? text : text + "  " + order.payTypeTxt);
            addView(row);
        }
        if (!TextUtils.isEmpty(customerLink)) {
            TextView link = new TextView(getContext());
            link.setText(R.string.hh_main_trip_end_customer_service);
            link.setOnClickListener(v -> AppNavigator.getInstance().openUrl(getContext(),
                    Uri.parse(customerLink).buildUpon().appendQueryParameter("travel_id", travelId).toString()));
            addView(link);
        }
    }
}
