/*
 * Hosts the serving flow of one order. In onCreate, an OrderServingClient resolves the order from
 * the intent, binds this activity and attaches the state controller, and GoPickFragment is then
 * added as the first page. onResume passes the intent extras to the current serving state.
 * Fragments navigate through this activity as ICallBack, and onDestroy stops serving before
 * teardown.
 */
package com.peltelin.driver.order_serving;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.didi.sdk.business.view.BaseRawActivity;
import com.peltelin.driver.order_serving.serving.GoPickFragment;
import com.peltelin.driver.order_serving.serving.statecontroller.IState;
import com.peltelin.driver.order_serving.serving.util.ICallBack;
import com.peltelin.driver.order_serving.traveldetail.TravelDetailFragment;

import vg.OrderKeys;

/**
 * The in-trip serving screen of an order: the order named by the intent ("params_oid", else the
 * current one) is served here, one state per order status, until the screen closes.
 */
public class OrderServingActivity extends BaseRawActivity implements ICallBack {

    public final OrderServingClient servingClient = new OrderServingClient();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Call order: resolve the order, bind the activity, then attach the controller with the
        // intent and this screen as callback.
        servingClient.resolveOrder(getIntent());
        OrderServingClient.bindActivity(this);
        servingClient.attachServingController(getIntent(), this);
        // On recreation the fragment manager restores the earlier page, so the first page is added
        // only on a fresh start. commitNow makes it present before onCreate returns.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new GoPickFragment()).commitNow();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        IState state = servingClient.getServingState();
        // When no serving state exists, nothing is resumed.
        if (state != null) {
            // The extras of the launch intent are passed on every resume.
            state.onResume(getIntent().getExtras());
        }
    }

    /** Shows a page of this screen: the fragment class, with data as its arguments, in place of the shown one. */
    public ICallBack getNavigator() {
        // A new navigator is made on each call. The fragment is built from the class name by the
        // manager's FragmentFactory, so the class needs a constructor that the factory can use.
        return (targetFragment, data) -> {
            Fragment fragment = getSupportFragmentManager().getFragmentFactory()
                    .instantiate(getClassLoader(), targetFragment.getName());
            // A null data leaves the fragment without arguments.
            fragment.setArguments(data);
            // commitAllowingStateLoss lets the swap go through even after state is saved; such a
            // swap can be lost on restore.
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, fragment).commitAllowingStateLoss();
        };
    }

    /** The page cards' navigation (their context is this screen): the trip detail opens over the serving page. */
    @Override
    public void navigate(Class<? extends Fragment> targetFragment, Bundle data) {
        // Only a TravelDetailFragment target with data opens over the page; without data it is
        // swapped in like any other fragment.
        if (targetFragment == TravelDetailFragment.class && data != null) {
            TravelDetailFragment.open(this, data.getString(OrderKeys.Extras.Params.ORDER_ID),
                    data.getString(OrderKeys.Extras.Params.TRAVEL_ID));
            return;
        }
        getNavigator().navigate(targetFragment, data);
    }

    @Override
    public void onDestroy() {
        // Serving stops before the superclass tears the activity down.
        servingClient.stopServing();
        super.onDestroy();
    }
}
