/*
 * Each constant carries the numeric errno it stands for in code.
 */
package com.didi.sdk.business.core.orderselector.constants

/** The order list answer's errno: the list, or the list closed to the driver (data.disable_info says why). */
enum class ErrorCode(val code: Int) {
    SUCCESS(0),
    DISALLOW(2001)
}
