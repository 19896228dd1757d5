/*
 * Handles both buttons of a dialog built from button info. Each button, when its info is present,
 * notifies the optional callback and then opens the button's url if it is not empty. The dialog is
 * dismissed either way.
 */
package com.didi.sdk.business.core.carstatus

import android.app.Activity
import com.didi.sdk.business.api.AppNavigator
import com.didi.sdk.business.api.DialogServiceProvider
import com.didi.sdk.business.view.dialog.DialogHandle
import com.didi.sdk.business.view.dialog.KfDialog
import com.didi.sdk.tools.utils.TextUtil

class AlertDialogListener(val buttonInfo: DialogServiceProvider.DialogInfo.DialogButtonInfo?, val callback: DialogServiceProvider.Callback<Any?>?, val activity: Activity, private val dialog: DialogHandle, val cancelButtonInfo: DialogServiceProvider.DialogInfo.DialogButtonInfo?) : KfDialog.ButtonListener {

    override fun cancel() {
        // Without cancel button info, neither the callback nor navigation runs, and only the
        // dismiss below happens.
        if (null != cancelButtonInfo) {
            val clickEvent = cancelButtonInfo?.clickTrackEvent
            if (callback != null) callback!!.onCancel(null, null, null)
            if (!TextUtil.isEmpty(cancelButtonInfo?.url)) {
                AppNavigator.getInstance().openUrl(activity, cancelButtonInfo?.url)
            }
        }
        dialog.dismiss()
    }

    override fun onConfirm() {
        if (null != buttonInfo) {
            val clickEvent = buttonInfo?.clickTrackEvent
            // All callback arguments are null, so the receiver learns only which button was
            // pressed.
            if (callback != null) callback!!.onConfirm(null, null, null)
            if (!TextUtil.isEmpty(buttonInfo?.url)) {
                AppNavigator.getInstance().openUrl(activity, buttonInfo?.url)
            }
        }
        dialog.dismiss()
    }

}
