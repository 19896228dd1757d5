/*
 * Builds the fragment for an order tab: createFragment finds the tab's factory in a lazily built
 * map and calls it, so each call yields a new instance.
 */
package com.didi.sdk.business.core.orderselector.view

import androidx.fragment.app.Fragment
import com.didi.sdk.business.core.orderselector.constants.OrderTabType
import com.didi.sdk.business.core.orderselector.view.instant_list.InstantOrderListFragment

class OrderSelectorFragmentFactory {
    interface Factory {
        fun create(): Fragment
    }

    private val factories by lazy {
        mapOf(
            OrderTabType.HH_SELECTOR to object: Factory {
                override fun create(): InstantOrderListFragment {
                    return InstantOrderListFragment()
                }
            })
    }

    fun createFragment(tabType: OrderTabType): InstantOrderListFragment? {
        val factory = factories[tabType]
        // Null for any tab other than HH_SELECTOR, the map's only key.
        return if (factory != null) factory.create() else null
    }
}
