/*
 * Background task that posts a JSON message to the push URL. On any exception it switches to the
 * main thread, where Toasts must be shown, to warn the user and write the builder's text to the
 * log.
 */
package com.didichuxing.bigdata.dp.locsdk.check

import android.content.Context
import android.widget.Toast
import com.didichuxing.bigdata.dp.locsdk.common.log.LogHelper
import com.didichuxing.bigdata.dp.locsdk.impl.v3.ThreadDispatcher
import com.didichuxing.bigdata.dp.locsdk.net.NetUtils
import com.google.gson.JsonObject

internal class PushMessageRunnable(val json: JsonObject, val context: Context, val builder: StringBuilder) : Runnable {
    override fun run() {
        try {
            NetUtils.postJson(PushDCMessageUtil.url, json.toString())
        } catch (e: Exception) {//不区分类型，写日志即可
            ThreadDispatcher.getMainThread().post(Runnable {
                Toast.makeText(context, "非内网无法发送DC消息，异常信息已写入把脉日志", Toast.LENGTH_LONG).show()
                LogHelper.writeLog(builder.toString())
            })
        }
    }
}
