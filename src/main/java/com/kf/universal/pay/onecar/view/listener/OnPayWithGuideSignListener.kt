/*
 * Adds two guide-sign callbacks, a positioned click and a result, to the pay-method click
 * listener.
 */
package com.kf.universal.pay.onecar.view.listener

import com.kf.universal.pay.sdk.method.model.SignGuideModel

interface OnPayWithGuideSignListener : OnPayMethodClickListener {
    fun onGuideSignClick(position: Int, guideModel: SignGuideModel, isLast: Boolean)
    fun onGuideSignResult(signGuideModel: SignGuideModel)
}
