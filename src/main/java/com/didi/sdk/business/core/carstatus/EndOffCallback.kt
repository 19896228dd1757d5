/*
 * Dialog callback for the end-off intervention dialog. Either button clears the
 * EndOffInterveneDialog showing flag. Cancelling first calls endOff with fresh params, but only
 * when the intercept type is 1.
 */
package com.didi.sdk.business.core.carstatus

import com.didi.sdk.business.api.DialogServiceProvider
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessService
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessServiceProvider

class EndOffCallback(private val interceptData: OnlineStateBusinessServiceProvider.SetOnlineStatusResponse.InterceptData) : DialogServiceProvider.DefaultCallback<Any?>() {

    override fun onCancel(dialogOrderId: String?, response: Any?, key: String?) {
        if (interceptData.type == 1) {
            OnlineStateBusinessService.getInstance().endOff(OnlineStateBusinessServiceProvider.EndOffParams.newInstance())
        }
        // Reset on every cancel, whatever the intercept type was.
        EndOffInterveneDialog.setShowing(false)
    }

    override fun onConfirm(dialogOrderId: String?, response: Any?, key: String?) {
        EndOffInterveneDialog.setShowing(false)
    }

}
