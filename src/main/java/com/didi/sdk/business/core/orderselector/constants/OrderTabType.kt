package com.didi.sdk.business.core.orderselector.constants

/** The tabs of the order selector. */
enum class OrderTabType {
    /** The instant (pick-it-yourself) order list. */
    HH_SELECTOR
}
