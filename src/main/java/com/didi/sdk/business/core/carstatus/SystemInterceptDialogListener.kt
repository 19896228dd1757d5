/*
 * Confirm-only listener for a system intercept dialog, where cancel does nothing. Given button
 * info, confirm notifies the callback and opens the button's url before dismissing.
 */
package com.didi.sdk.business.core.carstatus

import android.app.Activity
import com.didi.sdk.business.api.AppNavigator
import com.didi.sdk.business.api.DialogServiceProvider
import com.didi.sdk.business.view.dialog.DialogHandle
import com.didi.sdk.business.view.dialog.KfDialog
import com.didi.sdk.tools.utils.TextUtil

class SystemInterceptDialogListener(val buttonInfo: DialogServiceProvider.DialogInfo.DialogButtonInfo?, val callback: DialogServiceProvider.Callback<Any?>?, val activity: Activity, private val dialog: DialogHandle) : KfDialog.ButtonListener {

    override fun cancel() {}

    override fun onConfirm() {
        if (null != buttonInfo) {
            val clickEvent = buttonInfo?.clickTrackEvent
            // The callback is notified through onCancel, not onConfirm, with all arguments null.
            if (callback != null) callback!!.onCancel(null, null, null)
            if (!TextUtil.isEmpty(buttonInfo?.url)) {
                AppNavigator.getInstance().openUrl(activity, buttonInfo?.url)
            }
        }
        dialog.dismiss()
    }

}
