/*
 * Supplies the view model for an order tab: createViewModel finds the tab's factory in a lazily
 * built map and passes it the owner. The factory goes through ViewModelProvider, so repeated calls
 * with one owner get the instance already held in that owner's store.
 */
package com.didi.sdk.business.core.orderselector.view

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.didi.sdk.business.core.orderselector.constants.OrderTabType
import com.didi.sdk.business.core.orderselector.view.instant_list.InstantOrderListViewModel

class OrderSelectorViewModelFactory {
    interface Factory {
        fun create(owner: ViewModelStoreOwner): OrderSelectorActivity.TabViewModel?
    }

    private val factories by lazy {
        mapOf(
            OrderTabType.HH_SELECTOR to object: Factory {
                override fun create(owner: ViewModelStoreOwner): InstantOrderListViewModel {
                    return ViewModelProvider(owner).get(InstantOrderListViewModel::class.java)
                }
            })
    }

    fun createViewModel(tabType: OrderTabType, owner: ViewModelStoreOwner): InstantOrderListViewModel? {
        val factory = factories[tabType]
        // Null for any tab other than HH_SELECTOR.
        return if (factory != null) factory.create(owner) else null
    }
}
