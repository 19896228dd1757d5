/*
 * Sends one tracking event for a received dispatch message with its id, status and filter flag,
 * adding the current dispatch's details when present.
 */
package vh

import com.didi.sdk.business.api.OmegaTracker
import com.didi.sdk.tools.utils.TextUtil

object DispatchReporter {

    fun report(
        dispatchId: String?,
        dispatchStatus: Int?,
        isFilter: Int,
        currentDispatchId: String?,
        currentDispatchStatus: Int?
    ) {
        val omegaMap = HashMap<String, Any?>()
        omegaMap["dispatch_id"] = dispatchId
        omegaMap["dispatch_status"] = dispatchStatus
        omegaMap["is_filter"] = isFilter
        // Dispatch id and status go in even when null, but the current ones are added only when
        // non-empty or non-null.
        if (!TextUtil.isEmpty(currentDispatchId)) {
            omegaMap["current_dispatch_id"] = currentDispatchId
        }
        if (currentDispatchStatus != null) {
            omegaMap["current_dispatch_status"] = currentDispatchStatus
        }
        OmegaTracker.getInstance().track("hh_receive_msg_sw", omegaMap)

    }

}
