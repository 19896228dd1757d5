/*
 * Fetches route data for a travel id and shows it in a dialog on the current top activity.
 * queryTravelRoute shows a loading indicator and sends the request. Both callbacks hide the
 * indicator. A successful reply with errno 0 passes its dialog model to showDialog, and any other
 * outcome shows the errmsg as a toast. mDialogFragment is the shared state: showDialog sets it,
 * and dismissDialog or the dialog's own dismiss listener clears it. A new dialog is refused while
 * one is still showing.
 */
package travelroute

import androidx.fragment.app.FragmentActivity
import routerequest.TravelRouteRequest
import com.didi.sdk.business.api.ActivityStack
import com.didi.sdk.business.api.LoadingHelper as LoadingManager
import com.didi.sdk.business.api.ToastHelper
import com.didi.sdk.business.core.sfc.pre.model.SFCQueryRouteResponse
import com.didi.sdk.business.core.sfc.pre.model.SFCRouteDialogModel
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetRequestCallback
import com.didi.sdk.tools.utils.ActivityUtils
import com.didi.sdk.tools.utils.TextUtil
import routedialog.HomeDmcCenterDialogFragment
import annotations.Keep
import com.didi.sdk.business.api.Logger2

object TravelRouteDialogManager {
    const val TAG = "TravelRouteDialogManager -> "

    /**
     * Holds the dialog that is on screen, or null when none is open.
     */
    private var mDialogFragment: HomeDmcCenterDialogFragment? = null

    @Keep
    @JvmStatic
    fun dismissDialog() {
        // Only a dialog that is still showing is dismissed and cleared. A reference to a dialog
        // that is not showing is left as it is.
        if (mDialogFragment != null) {
            if (mDialogFragment == null || mDialogFragment!!.isShowing()) {
                if (mDialogFragment != null) {
                    mDialogFragment!!.dismiss()
                }
                mDialogFragment = null
            }
        }
    }

    @Keep
    @JvmStatic
    fun queryTravelRoute(travelId: String?) {
        // Null or empty ids return before the loading indicator appears, so nothing needs hiding.
        if (TextUtil.isEmpty(travelId)) {
            return
        }

        LoadingManager.getInstance().showLoading()

        TravelRouteRequest().query(travelId, object : NetRequestCallback<SFCQueryRouteResponse> {
            override fun onReceiveResponse(s: String?, response: SFCQueryRouteResponse?) {
                LoadingManager.getInstance().hideLoading()
                // Success needs a response, a dialog model and errno 0. Otherwise the toast text
                // is errmsg, which is null when the response itself is null.
                if (response != null && response.dialogModel != null && response.errno == 0) {
                    showDialog(travelId.toString(), response.dialogModel)
                } else {
                    ToastHelper.getInstance().showToast(response?.errmsg)
                }
            }

            override fun onReceiveError(s: String?, baseNetResponse: BaseNetResponse?) {
                LoadingManager.getInstance().hideLoading()
                ToastHelper.getInstance().showToast(baseNetResponse?.errmsg)
            }
        })
    }

    private fun showDialog(travelId: String, model: SFCRouteDialogModel) {
        // A dialog already on screen wins, and this model is dropped rather than queued.
        if (mDialogFragment != null && mDialogFragment!!.isShowing) {
            Logger2.getInstance().info(TAG, "HomeDmcCenterDialogFragment isShowing")
            return
        }

        val topActivity = ActivityStack.getInstance().topActivity
        if (ActivityUtils.isIllegal(topActivity)) {
            Logger2.getInstance().info(TAG, "HomeDmcCenterDialogFragment topActivity is illegal")
            return
        }

        var fragmentActivity: FragmentActivity? = null
		
        if (topActivity is FragmentActivity) {
            fragmentActivity = topActivity
        }

        // Only a FragmentActivity supplies a FragmentManager. Any other top activity leaves this
        // null, and no dialog is shown.
        val fragmentManager = fragmentActivity?.supportFragmentManager

        if (fragmentManager == null) {
            Logger2.getInstance().info(TAG, "HomeDmcCenterDialogFragment topActivity not is FragmentActivity, or fragmentManager == null")
            return
        }

        val fragment =
            HomeDmcCenterDialogFragment.newInstance(travelId, model)
        // Clearing the reference on dismiss lets a later query show a dialog again.
        fragment.setOnDismissListener(object : HomeDmcCenterDialogFragment.OnDismissListener {
            override fun onDismiss() {
                mDialogFragment = null
            }
        })
        fragment.show(fragmentManager)
        // Stored after show so that the next call's isShowing check can see it.
        mDialogFragment = fragment
    }
}
