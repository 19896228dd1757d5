/*
 * Receives unified pushes from the long link and forwards each one, as received, to the push
 * dispatcher, marked as arrived by pass-through.
 */
package ws

import com.didi.sdk.foundation.protobuf.PushMessageType
import com.didi.sdk.foundation.push.didi.listener.base.HhAbsNormalDiPushListener
import com.didi.sdk.messagecenter.model.ExternalMessage
import com.didi.sdk.tools.utils.ktx.appContext
import org.json.JSONObject

/**
 * Hands each unified push of the push link, as it arrived, to the push dispatcher's chain (checks,
 * duplicate filter, listeners of its type and of every push).
 */
class PassThroughDiPushListener : HhAbsNormalDiPushListener() {

    /**
     * Registers for the unified push type.
     */
    override fun getMessageType() = PushMessageType.kPushMessageTypeUnifyReq.value

    override fun dispatchMessage(data: JSONObject?) {
        // A push with no data is dropped here and never reaches the dispatcher.
        data ?: return
        // optString gives an empty type when the field is missing, and the dispatcher receives the
        // whole body as text.
        PushDispatcher.getInstance().dispatchMessage(appContext, data.toString(), data.optString("type"),
                ExternalMessage.Action.PASS_THROUGH_ARRIVE)
    }
}
