/*
 * Turns a marketing push payload into a HomeMsg with Gson, stamps it with the current uid and
 * passes it to HomeMsgManager.receiveMsg. Malformed JSON is logged and the message dropped.
 */
package k90

import com.didi.sdk.business.api.Logger2
import com.didi.sdk.business.api.UserInfoApi
import com.didi.sdk.business.core.msg.api.model.HomeMsg
import com.didi.sdk.foundation.push.didi.listener.HhMarketingMsgDiPushListener
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException

import org.json.JSONObject

import xj.HomeMsgManager

class MarketingMsgPushListener : HhMarketingMsgDiPushListener() {

    private fun parseHomeMsg(dataObj: String): HomeMsg? {
        val homeMsg: HomeMsg? = try {
            Gson().fromJson(dataObj, HomeMsg::class.java)
        } catch (e: JsonSyntaxException) {
            Logger2.getInstance()
                .error("HomeMsg", "Failed to parse data. ", e)
            null
        }
        // Set after parsing so the message carries the uid of whoever is signed in when it
        // arrives. It is skipped when parsing failed.
        homeMsg?.mUid = UserInfoApi.getInstance().getUid()
        return homeMsg
    }

    override fun onDataReceived(data: JSONObject?) {
        data?.toString()?.let { str -> parseHomeMsg(str)?.let { HomeMsgManager.receiveMsg(it) } }
    }
}
