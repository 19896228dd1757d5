/*
 * Builds both requests with the user's token, a path and the oid, then sends them through
 * NetRequestManager and returns whatever sendRequest returns. The report adds the question and
 * answer and goes as POST, while the info query keeps the builder's default request type. Both ask
 * for their callbacks on the main thread.
 */
package com.peltelin.driver.order_serving.serving.component.drunkreport

import com.didi.sdk.business.api.UserInfoProvider
import com.didi.sdk.foundation.net.NetParam
import com.didi.sdk.foundation.net.NetRequestCallback
import com.didi.sdk.foundation.net.NetRequestManager
import com.didi.sdk.foundation.net.core.NetRequestType
import com.didichuxing.foundation.rpc.annotation.ThreadType
import com.peltelin.driver.order_serving.serving.component.drunkreport.model.DrunkReportInfo
import com.peltelin.driver.order_serving.serving.component.drunkreport.model.DrunkReportResult

/** The drunk-passenger report requests: what to ask for an order, and the driver's answer. */
internal object DrunkReportBiz {
    private const val PATH_INFO = "dGetDrunkReportInfo"
    private const val PATH_REPORT = "dDrunkReport"

    fun requestReportInfo(orderId: String, callback: NetRequestCallback<DrunkReportInfo>): Any? {
        // The token is read when each request is built, so the current login's token is always the
        // one sent.
        val param = NetParam.Builder()
            .setToken(UserInfoProvider.getInstance().token)
            .setPath(PATH_INFO)
            .setThreadType(ThreadType.MAIN)
            .addParam("oid", orderId)
            .build()
        // The result is passed back as Any? for the caller to keep or ignore.
        return NetRequestManager.getInstance().sendRequest(param, callback)
    }

    fun report(orderId: String, questionId: String, answerType: String, callback: NetRequestCallback<DrunkReportResult>): Any? {
        // The question and answer ids are sent as the strings given.
        val param = NetParam.Builder()
            .setToken(UserInfoProvider.getInstance().token)
            .setPath(PATH_REPORT)
            .setRequestType(NetRequestType.POST)
            .setThreadType(ThreadType.MAIN)
            .addParam("oid", orderId)
            .addParam("question_id", questionId)
            .addParam("answer_type", answerType)
            .build()
        return NetRequestManager.getInstance().sendRequest(param, callback)
    }
}
