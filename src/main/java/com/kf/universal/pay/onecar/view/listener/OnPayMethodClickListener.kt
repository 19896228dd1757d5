/*
 * A single callback that carries the clicked pay method's position as an int.
 */
package com.kf.universal.pay.onecar.view.listener

/** Hears the clicks on the pay methods of the cashier. */
interface OnPayMethodClickListener {
    fun onPayMethodClick(position: Int)
}
