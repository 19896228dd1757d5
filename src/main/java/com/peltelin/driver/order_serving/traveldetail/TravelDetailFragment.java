package com.peltelin.driver.order_serving.traveldetail;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import vg.OrderKeys;

/**
 * The trip detail page of an order, shown over the serving screen.
 */
public class TravelDetailFragment extends Fragment {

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
        TravelDetailFragment fragment = new TravelDetailFragment();
        fragment.setArguments(arguments);
        ((FragmentActivity) context).getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment)
                .addToBackStack(TravelDetailFragment.class.getName())
                .commitAllowingStateLoss();
    }
}
