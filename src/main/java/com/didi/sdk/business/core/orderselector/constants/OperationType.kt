/*
 * Each constant carries the integer that is sent; the values run 0 to 5 in declared order.
 */
package com.didi.sdk.business.core.orderselector.constants

/** What the driver (or the list) did that asked for orders (sent to the server as [value]). */
enum class OperationType(val value: Int) {
    FIRST_IN(0),
    PULL_TO_REFRESH(1),
    PULL_TO_LOAD_MORE(2),
    SORT_TYPE_CHANGED(3),
    AUTO_REFRESH(4),
    ORDER_GRAB_FAIL(5)
}
