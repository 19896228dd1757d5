/*
 * Helpers for the order-serving screens: routing to another fragment through an ICallBack
 * navigator, finding the topmost fragment an activity hosts, ending an order's charge and then
 * opening its bill, and sending an in-process bottom-click broadcast. Navigation never uses a
 * FragmentManager itself. It hands the target class and Bundle to whatever navigator the caller
 * supplies, so a null navigator quietly drops the request.
 */
package com.peltelin.driver.order_serving.serving.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.manager.SupportRequestManagerFragment;
import com.didi.sdk.business.api.Logger2;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.peltelin.driver.app.HHDriverApplication;
import com.peltelin.driver.order_serving.IOrderServingCallbacks;
import com.peltelin.driver.order_serving.OrderServingActivity;
import com.peltelin.driver.order_serving.OrderServingClient;
import com.peltelin.driver.order_serving.orderbill.OrderBillFragment;
import com.peltelin.driver.order_serving.serving.GoPickFragment;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;

import java.util.List;

/**
 * Fragment helper util
 * 
 */
public final class FragmentUtil {

    private FragmentUtil() {

    }

    /**
     * Navigate to the target fragment through the given navigator
     * 
     * @param targetFragment 
     *            the fragment which needs to be navigated to
     * @param data 
     *            fragments data to pass target fragment
     */
    public static void navigateTo(Class<? extends Fragment> targetFragment, Bundle data,
            ICallBack navigator) {
        // A missing navigator makes navigation a no-op rather than an error, so callers need not
        // check for it first.
        if (navigator == null) {
            return;
        }
        navigator.navigate(targetFragment, data);
    }

    /**
     * Bundle data will pass to the destination fragment
     * 
     * @param data
     *            bundle data
     */
    public  static void goToBillFragment(Bundle data, ICallBack callBack) {
        Logger2.l().f("ServingUtil goToBillFragment");
        // The bill screen receives the Bundle unchanged; with a null callBack only the log line
        // happens.
        navigateTo(OrderBillFragment.class, data, callBack);
    }

    /**
     * 获取在activity托管下处于最上层的Fragment对象
     */
    public static Fragment getTopFragment(FragmentActivity activity) {

        if (null == activity) {
            return null;
        }
        FragmentManager fm = activity.getSupportFragmentManager();
        if (fm == null) {
            return null;
        }
        List<Fragment> fragments = fm.getFragments();
        if (fragments == null || fragments.size() == 0) {
            return null;
        } else {
            // Walks from the end of the list, the most recently added fragment, towards the start.
            // For example, with [A, B, Glide's request-manager fragment] the Glide entry is
            // skipped and B is returned. A list holding only null and Glide entries yields null.
            for (int i = fragments.size() - 1; i >= 0; i--) {

                Fragment fragment = fragments.get(i);

                // Glide attaches a headless SupportRequestManagerFragment to follow the lifecycle;
                // it has no UI, so it must not count as the top screen.
                if (null == fragment || fragment instanceof SupportRequestManagerFragment) {
                    continue;
                } else {
                    return fragment;
                }
            }
            return null;
        }
    }

    public static void goToEndCharge(final OrderServingActivity mContext, final NOrderInfo order) {
        if (mContext == null || order == null) {
            return;
        }
        // On success the end-charge Bundle is forwarded to the bill fragment through the
        // activity's own navigator.
        OrderServingClient.endCharge(mContext,
                order, new IOrderServingCallbacks.IChargeEndCallback() {
                    @Override
                    public void onChargeEndSuccess(final Bundle endChargeData) {
                        goToBillFragment(endChargeData, mContext.getNavigator());
                    }

                    @Override
                    public void onChargeEndFailure(BaseNetResponse nBaseResponse) {

                    }
                });
    }


    public static boolean isCheckDisabled() {
        return false;
    }

    public static boolean isGoPickFragmentShowing(Context context) {
        // A null context, or one that is not a FragmentActivity, cannot host support fragments, so
        // the answer is false.
        if (context == null || !(context instanceof FragmentActivity)) {
            return false;
        }
        Fragment fragment = FragmentUtil.getTopFragment((FragmentActivity) context);
        if (fragment == null) {
            return false;
        }
        // Compares exact class names, so a subclass of GoPickFragment on top does not count as
        // showing.
        return GoPickFragment.class.getName().equals(fragment.getClass().getName());
    }

    public static void broadcastOrderBottomClick(Bundle args) {
        Intent intent = new Intent("action_order_bottom_click");
        if (args != null) {
            intent.putExtras(args);
        }
        // sendBroadcastSync runs every matching receiver in this process before it returns. A null
        // args still sends the action, only without extras.
        LocalBroadcastManager.getInstance(HHDriverApplication.getInstance()).sendBroadcastSync(intent);
    }
}
