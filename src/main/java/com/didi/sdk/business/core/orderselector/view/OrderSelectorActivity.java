/*
 * Holds a single fragment in the window's content area, made by OrderSelectorFragmentFactory for
 * the one tab. TabViewModel is what a tab's view model offers for reloading its orders.
 */
package com.didi.sdk.business.core.orderselector.view;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.didi.sdk.business.core.orderselector.constants.OrderTabType;
import com.didi.sdk.business.view.BaseRawActivity;

/** The order selector: the page of its tab (the instant order list), made by the tab factories. */
public class OrderSelectorActivity extends BaseRawActivity {

    /** The view model of a tab: it (re)loads the tab's orders. */
    public interface TabViewModel {
        void refresh();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Adds the page only on a fresh start; after recreation the fragment manager restores the
        // page itself, and adding it again would stack a second one.
        if (savedInstanceState == null) {
            Fragment page = new OrderSelectorFragmentFactory().createFragment(OrderTabType.HH_SELECTOR);
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        }
    }
}
