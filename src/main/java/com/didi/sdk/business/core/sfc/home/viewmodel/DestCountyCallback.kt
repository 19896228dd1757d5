/*
 * Handles the reply to a destination-county request: the loading indicator is hidden in both
 * outcomes, then either the payload goes to the view model's destCountyData or the server's error
 * message is shown as a toast.
 */
package com.didi.sdk.business.core.sfc.home.viewmodel

import com.didi.sdk.business.api.LoadingHelper
import com.didi.sdk.business.api.ToastHelper
import com.didi.sdk.business.core.sfc.home.model.SFCDestCountyResponse
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetRequestCallback

class DestCountyCallback(private val model: SFCMatchOrderListViewModel) : NetRequestCallback<SFCDestCountyResponse> {

    override fun onReceiveResponse(s: String?, response: SFCDestCountyResponse?) {
        LoadingHelper.getInstance().hideLoading()

        if (response != null && response.errno == 0) {
            model.destCountyData.postValue(response.data?.value)
        } else {
            // A missing response or any non-zero errno ends here, even when data is present.
            ToastHelper.getInstance().showToast(response?.errmsg)
        }
    }

    override fun onReceiveError(s: String?, response: BaseNetResponse?) {
        LoadingHelper.getInstance().hideLoading()
        ToastHelper.getInstance().showToast(response?.errmsg)
    }
}
