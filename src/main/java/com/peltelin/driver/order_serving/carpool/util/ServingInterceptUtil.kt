/*
 * Shows a server intercept as a non-cancelable dialog with one button, using the shared dialog
 * service. When the button is pressed, the intercept's url is opened through AppNavigator, if
 * there is one. The cached intercept is cleared from OrderCache before the dialog appears.
 */
package com.peltelin.driver.order_serving.carpool.util

import androidx.fragment.app.FragmentActivity
import com.didi.sdk.business.api.AppNavigator
import com.didi.sdk.business.api.DialogServiceManager
import com.didi.sdk.business.api.DialogServiceProvider
import com.peltelin.driver.order_serving.serving.model.GeneralInterceptData
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache

/** Shows the intercept the server attached to an order once, when serving starts. */
class ServingInterceptUtil {

    companion object {

        /** Shows [data] as a dialog; its button opens the intercept page when there is one. */
        @JvmStatic
        fun handleIntercept(activity: FragmentActivity?, data: GeneralInterceptData?) {
            // A missing or finishing activity, or no data, shows nothing and leaves the cached
            // intercept untouched.
            if (activity == null || activity.isFinishing || data == null) {
                return
            }
            // shown once: the cached orders forget it
            OrderCache.getInstance().clearGeneralInterceptData()
            // Not cancelable: back presses and outside taps do not close it, so the confirm button
            // is the only way out.
            val info = DialogServiceProvider.DialogInfo.Builder()
                .setTitle(data.title)
                .setMessage(data.message)
                .setCancelable(false)
                .addButton(
                    DialogServiceProvider.DialogInfo.DialogButtonInfo.Builder()
                        .setType(DialogServiceProvider.BUTTON_CONFIRM)
                        .setText(data.buttonText)
                        .build()
                )
                .build()
            // The listener ignores which button was pressed and any result; every call opens the
            // url when one is set.
            DialogServiceManager.getInstance().showDialogWithListener<Any>(activity, info) { _, _, _ ->
                if (!data.url.isNullOrEmpty()) {
                    AppNavigator.getInstance().openUrl(activity, data.url)
                }
            }
        }
    }
}
