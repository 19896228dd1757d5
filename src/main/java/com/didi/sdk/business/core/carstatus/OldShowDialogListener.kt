/*
 * Button listener for a dialog whose targets come from the online-status response. Confirm opens
 * left_url and cancel opens right_url, and both then dismiss the dialog.
 */
package com.didi.sdk.business.core.carstatus

import android.content.Context
import com.didi.sdk.business.api.AppNavigator
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessServiceProvider
import com.didi.sdk.business.view.dialog.DialogHandle
import com.didi.sdk.business.view.dialog.KfDialog
import com.didi.sdk.tools.utils.TextUtil

class OldShowDialogListener(private val data: OnlineStateBusinessServiceProvider.SetOnlineStatusResponse.SetOnlineStatusData, private val dialog: DialogHandle, private val context: Context?) : KfDialog.ButtonListener {

    override fun cancel() {
        val right_url = data.right_url
        openUrl(right_url)
        dialog.dismiss()
    }

    private fun openUrl(url: String?) {
        // A null context or an empty url skips navigation silently, but the caller still dismisses
        // the dialog afterwards.
        if (context == null || TextUtil.isEmpty(url)) {
            return
        }
        AppNavigator.getInstance().openUrl(context, url)
    }

    override fun onConfirm() {
        val left_url = data.left_url
        openUrl(left_url)
        dialog.dismiss()
    }

}
