/*
 * Three scenes numbered 0 to 2; the integer, not the constant's name, is what goes to the server.
 */
package com.didi.sdk.business.core.orderselector.constants

/** Why the order list is asked for (sent to the server as [value]). */
enum class RequestScene(val value: Int) {
    FIRST_IN(0),
    REFRESH_MANUAL(1),
    REFRESH_AUTO(2)
}
