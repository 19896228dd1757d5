/*
 * Dialog callback whose only action is calling startOff when the dialog is cancelled. Confirm
 * keeps DefaultCallback's behaviour.
 */
package com.didi.sdk.business.core.carstatus

import com.didi.sdk.business.api.DialogServiceProvider
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessService

/**
 * 取消开始收车
 */
class StartOffCallback : DialogServiceProvider.DefaultCallback<Any?>() {

    override fun onCancel(dialogOrderId: String?, response: Any?, key: String?) {
        OnlineStateBusinessService.getInstance().startOff()
    }

}
