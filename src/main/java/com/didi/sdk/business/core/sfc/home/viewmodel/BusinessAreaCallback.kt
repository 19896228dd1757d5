/*
 * Handles the reply to a business-area request for SFCMatchOrderListViewModel: the loading
 * indicator is hidden in both outcomes, then either the payload goes to the view model's
 * businessAreaData or the server's error message is shown as a toast.
 */
package com.didi.sdk.business.core.sfc.home.viewmodel

import com.didi.sdk.business.api.LoadingHelper
import com.didi.sdk.business.api.ToastHelper
import com.didi.sdk.business.core.sfc.home.model.SFCBusinessAreaResponse
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetRequestCallback

class BusinessAreaCallback(private val model: SFCMatchOrderListViewModel) : NetRequestCallback<SFCBusinessAreaResponse> {

    override fun onReceiveResponse(s: String?, response: SFCBusinessAreaResponse?) {
        LoadingHelper.getInstance().hideLoading()

        if (response != null && response.errno == 0) {
            // A success with missing data or value posts null to observers.
            model.businessAreaData.postValue(response.data?.value)
        } else {
            ToastHelper.getInstance().showToast(response?.errmsg)
        }
    }

    override fun onReceiveError(s: String?, response: BaseNetResponse?) {
        LoadingHelper.getInstance().hideLoading()
        ToastHelper.getInstance().showToast(response?.errmsg)
    }
}
