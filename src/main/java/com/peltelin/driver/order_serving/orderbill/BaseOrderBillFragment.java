/*
 * Shows the route of the order named by the "params_oid" argument and wires the finish button to
 * OrderServingClient.finishOrder. On a successful answer it opens TripEndActivity for that order
 * and its travel, then finishes the hosting activity. A failed answer changes nothing on screen.
 */
package com.peltelin.driver.order_serving.orderbill;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.peltelin.driver.R;
import com.peltelin.driver.order_serving.IOrderServingCallbacks;
import com.peltelin.driver.order_serving.OrderServingClient;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;
import com.peltelin.driver.order_serving.tripend.view.TripEndActivity;

/**
 * The base of the serving screen's bill page (the fare of the finished trip): it shows the trip of
 * the order whose charging ended ("params_oid") and closes the order with the finish button; the
 * trip end opens on the answer and the serving screen closes.
 */
public class BaseOrderBillFragment extends Fragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.hh_serving_fragment_order_bill, container, false);
        // With no arguments the oid is null, and that null goes to the cache lookup.
        final String oid = getArguments() != null ? getArguments().getString("params_oid") : null;
        final NOrderInfo order = OrderCache.getInstance().getOrder(oid);
        // With no cached order, the route text stays as the layout has it.
        if (order != null) {
            ((TextView) view.findViewById(R.id.bill_route)).setText(order.mFromAddr + " → " + order.mToAddr);
        }
        // The fragment's own arguments go on to finishOrder along with the callback.
        view.findViewById(R.id.bill_finish).setOnClickListener(v ->
                OrderServingClient.finishOrder(requireActivity(), order, new IOrderServingCallbacks.ITripEndCallback() {
                    @Override
                    public void onTripEndSuccess(Bundle data) {
                        // The answer can arrive after the fragment has left its activity, and then
                        // nothing is opened.
                        if (getActivity() == null) {
                            return;
                        }
                        TripEndActivity.start(getActivity(), 0, oid, order.getTravelId());
                        // Finishing the serving activity keeps back from returning to the bill.
                        getActivity().finish();
                    }

                    @Override
                    public void onTripEndFailure(BaseNetResponse nBaseResponse) {
                    }
                }, getArguments(), null, null, 0));
        return view;
    }
}
