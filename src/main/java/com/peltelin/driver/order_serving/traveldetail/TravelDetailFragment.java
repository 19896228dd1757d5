/*
 * Shows a travel's orders as cards. open adds the fragment over the activity content with the ids
 * as arguments, onCreateView builds an empty list inside a scroll view, and onViewCreated requests
 * the trip info and adds one card per order. Each card calls back into the fragment as its
 * presenter to call the passenger, log a chat tap or open an operation's web page. orderList is
 * shared by the view and the network reply and is nulled when the view goes, so a reply that comes
 * late adds nothing.
 */
package com.peltelin.driver.order_serving.traveldetail;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.api.AppNavigator;
import com.didi.sdk.business.api.Logger2;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.peltelin.driver.order_serving.serving.biz.RequestHttpBiz;
import com.peltelin.driver.order_serving.traveldetail.model.NTripInfoResponse;
import com.peltelin.driver.order_serving.traveldetail.view.OrderDetailView;
import com.peltelin.driver.util.DriverPhoneHelper;

import vg.OrderKeys;

/**
 * The trip detail page of an order, shown over the serving screen: it asks the server for the
 * travel's trip info and shows one order card ({@link OrderDetailView}) per order of it.
 */
public class TravelDetailFragment extends Fragment implements TravelDetailContract.Presenter {

    /**
     * Set in onCreateView and cleared in onDestroyView; null means there is no view to add cards
     * to.
     */
    public LinearLayout orderList;

    /**
     * Shows the detail of the order's travel on top of the given screen's content; a context
     * that is no fragment activity shows nothing.
     */
    public static void open(Context context, String oid, String travelId) {
        if (!(context instanceof FragmentActivity)) {
            return;
        }
        Bundle arguments = new Bundle();
        arguments.putString(OrderKeys.Extras.Params.ORDER_ID, oid);
        arguments.putString(OrderKeys.Extras.Params.TRAVEL_ID, travelId);
        // Added over android.R.id.content and put on the back stack, so Back removes it.
        // commitAllowingStateLoss lets the add run even after the activity has saved its state.
        TravelDetailFragment fragment = new TravelDetailFragment();
        fragment.setArguments(arguments);
        ((FragmentActivity) context).getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment)
                .addToBackStack(TravelDetailFragment.class.getName())
                .commitAllowingStateLoss();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ScrollView scroll = new ScrollView(inflater.getContext());
        // Opaque white, so the screen under the added fragment does not show through.
        scroll.setBackgroundColor(0xFFFFFFFF);
        orderList = new LinearLayout(inflater.getContext());
        orderList.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(orderList);
        return scroll;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Without arguments both ids are null, and the request is still sent with them.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        final String travelId = args.getString(OrderKeys.Extras.Params.TRAVEL_ID);
        new RequestHttpBiz().requestTripInfo(args.getString(OrderKeys.Extras.Params.ORDER_ID), travelId,
                new NetRequestCallback<NTripInfoResponse>() {
                    @Override
                    public void onReceiveResponse(String requestId, NTripInfoResponse response) {
                        // Drops the reply when the view is gone (orderList is null), the reply is
                        // rejected, or it has no order list; the page then stays empty.
                        if (orderList == null || response == null || response.errno != 0
                                || response.data == null || response.data.order_list == null) {
                            return;
                        }
                        // Cards are appended in the order the server lists them, and each gets
                        // this fragment as its presenter along with the travel id.
                        for (NTripInfoResponse.OrderInfo info : response.data.order_list) {
                            OrderDetailView card = new OrderDetailView(orderList.getContext());
                            card.setPresenter(TravelDetailFragment.this);
                            card.setOrderInfo(info, travelId);
                            orderList.addView(card);
                        }
                    }

                    @Override
                    public void onReceiveError(String requestId, BaseNetResponse errorResponse) {
                        // The error is only logged; the page stays empty and nothing is retried.
                        Logger2.getInstance().info("travel detail trip info failed, travelId=" + travelId);
                    }
                });
    }

    @Override
    public void onDestroyView() {
        // Nulled before the view goes, so a reply that comes later finds no list.
        orderList = null;
        super.onDestroyView();
    }

    @Override
    public void callPassenger(String oid) {
        DriverPhoneHelper.requestVirtualPhone(getContext(), oid);
    }

    /** The tree holds no chat SDK (see BusinessConfig.isImEnabled): the tap is only logged. */
    @Override
    public void openIm(NTripInfoResponse.OrderInfo orderInfo) {
        Logger2.getInstance().info("travel detail openIm, session=" + orderInfo.getSessionId());
    }

    @Override
    public void onOperationClick(String oid, NTripInfoResponse.Operation operation) {
        // Needs an attached fragment and a non-empty url; otherwise the tap is dropped.
        if (getContext() != null && !TextUtils.isEmpty(operation.url)) {
            AppNavigator.getInstance().openWebPage(getContext(), operation.url);
        }
    }

    /** A tap on an operation of an order card: a disabled one does nothing. */
    public static class OperationClickListener implements View.OnClickListener {
        private final NTripInfoResponse.Operation operation;
        private final TravelDetailContract.Presenter presenter;
        private final String orderId;

        public OperationClickListener(NTripInfoResponse.Operation operation,
                                      TravelDetailContract.Presenter presenter, String orderId) {
            this.operation = operation;
            this.presenter = presenter;
            this.orderId = orderId;
        }

        @Override
        public void onClick(View v) {
            // Besides a disabled operation, a missing presenter also drops the tap.
            if (!operation.disabled && presenter != null) {
                presenter.onOperationClick(orderId, operation);
            }
        }
    }
}
