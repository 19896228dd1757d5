/*
 * Supplies the order tab list, which holds only the HH_SELECTOR tab.
 */
package ak

import com.didi.sdk.business.core.orderselector.constants.OrderTabType

class OrderTabSelector {

    companion object{
        fun orderTabs(): List<OrderTabType>{
            return listOf(OrderTabType.HH_SELECTOR)
        }
    }
}
