/*
 * Single-action listener for an online-status info dialog. isRight picks which response url
 * confirm opens. Cancel does nothing, so the dialog stays open.
 */
package com.didi.sdk.business.core.carstatus

import android.content.Context
import com.didi.sdk.business.api.AppNavigator
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessServiceProvider
import com.didi.sdk.business.view.dialog.DialogHandle
import com.didi.sdk.business.view.dialog.KfDialog
import com.didi.sdk.tools.utils.TextUtil

class OldShowInfoDialogListener(val isRight: Boolean, private val data: OnlineStateBusinessServiceProvider.SetOnlineStatusResponse.SetOnlineStatusData, val context: Context?, private val dialog: DialogHandle) : KfDialog.ButtonListener {

    override fun cancel() {}

    override fun onConfirm() {
        val url: String?
        if (isRight) {
            url = data.right_url
        } else {
            url = data.left_url
        }
        // Navigation needs both a non-empty url and a context, while the dismiss below runs in
        // every case.
        if (!TextUtil.isEmpty(url) && null != context) {
            AppNavigator.getInstance().openUrl(context, url)
        }
        dialog.dismiss()
    }

}
