/*
 * Requests sign marketing content and sign-success dialog data from one remote endpoint and passes
 * the parsed result to a caller-supplied callback. Both methods share the lazily built RPC service
 * and Gson instance. They differ in the event and location they write into the caller's map and in
 * the type they parse, and they accept a response only when it parses with errNo 0.
 */
package com.didi.payment.sign.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.didi.payment.sign.server.bean.SignMarketingResponse
import com.didi.payment.sign.server.bean.SignSucDialogResponse
import com.didi.payment.sign.utils.LogUtil
import com.didichuxing.foundation.rpc.RpcService
import com.didichuxing.foundation.rpc.RpcServiceFactory
import com.google.gson.Gson
import yd.FreePayService as SignMarketingService
import java.io.IOException

class SignMarketingViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Created on the first request and shared by both methods.
     */
    private val mService by lazy {
        RpcServiceFactory(getApplication())
            .newRpcService(
                SignMarketingService::class.java, "https://common.payment.example"
            )
    }

    private val mGson by lazy {
        Gson()
    }

    //首页、 支付页营销信息
    fun requestMarketingContent(
        requestParams: HashMap<String, Any?>?,
        location: String,
        callback: (SignMarketingResponse?) -> Unit
    ) {

        if (requestParams != null) {
            // These keys overwrite entries in the caller's map and remain there after the call; a
            // null map sends nothing and never invokes the callback.
            requestParams["event"] = "show_content"
            requestParams["location"] = location

            mService.fetchFreePayInfo(requestParams, object :
                RpcService.Callback<String> {
                override fun onSuccess(response: String?) {
                    try {
                        // request suc will run here
                        val res = mGson.fromJson(
                            response,
                            SignMarketingResponse::class.java
                        )

                        // Every path here and in onFailure invokes the callback exactly once,
                        // passing null for a nonzero errNo, a null parse, an exception or an IO
                        // failure.
                        if (res != null && res.errNo == 0) {
                            callback.invoke(res)
                        } else {
                            callback.invoke(null)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        callback.invoke(null)
                    }
                }

                override fun onFailure(e: IOException?) {
                    callback.invoke(null)
                }
            })
        }
    }

    //签约屏显信息
    fun requestSignSuccessDialog(
        requestParams: HashMap<String, Any?>?,
        callback: (SignSucDialogResponse?) -> Unit
    ) {
        if (requestParams != null) {
            requestParams["event"] = "sign_result"
            // Fixed to payment, whereas requestMarketingContent takes location from its argument.
            requestParams["location"] = "payment"

            mService.fetchFreePayInfo(requestParams, object :
                RpcService.Callback<String> {
                override fun onSuccess(response: String?) {
                    LogUtil.d("SignListActivity", "requestSignSuccessDialog suc")
                    // request suc will run here
                    try {
                        val res = mGson.fromJson(
                            response, SignSucDialogResponse::class.java
                        )
                        // The callback runs only for a parsed response with errNo 0; for any other
                        // result, an exception or a network failure it is never called.
                        if (res != null && res.errNo == 0) {
                            callback.invoke(res)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                override fun onFailure(e: IOException?) {
                }
            })
        }
    }

}
