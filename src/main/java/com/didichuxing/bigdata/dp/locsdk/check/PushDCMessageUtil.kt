/*
 * Exposes the DC push URL, fetched lazily once from native code.
 */
package com.didichuxing.bigdata.dp.locsdk.check

import com.didi.flp.v3.jni.JniUtils

object PushDCMessageUtil {

    internal val url by lazy { JniUtils.getPushUrl() }

    fun pushMessage(message:String){
    }

}
