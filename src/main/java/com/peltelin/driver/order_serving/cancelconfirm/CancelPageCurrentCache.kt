/*
 * A process-wide holder for the open cancel page's order id, readable from Java as a static.
 */
package com.peltelin.driver.order_serving.cancelconfirm

/** The order whose cancel page is open, or null while none is. */
object CancelPageCurrentCache {
    @JvmStatic
    var orderId: String? = null
}
