/*
 * Keeps the start time of each open step in started; trackResult takes the time back out to
 * compute o_cost. Both events merge the module params first, then the caller's params, then the o_
 * keys, so a caller key with an o_ name is overwritten.
 */
package p0

import com.didi.crossplatform.track.model.EngineItem
import com.didi.sdk.business.api.OmegaTracker
import q0.TrackInfo

/**
 * Tracks the steps of one module: a start event when a step begins and a result event with its
 * outcome and the time it took, each carrying the module's [TrackInfo].
 */
class Track(private val info: TrackInfo) {
    private val started = HashMap<EngineItem.CommonIndicator, Long>()

    fun trackStart(indicator: EngineItem.CommonIndicator, params: Map<String, Any>) {
        // A second start of the same indicator before its result overwrites the time, so the cost
        // counts from the later start.
        synchronized(started) { started[indicator] = System.currentTimeMillis() }
        val all = HashMap<String, Any>(info.toParams())
        all.putAll(params)
        all["o_step"] = indicator.getName()
        OmegaTracker.getInstance().trackEvent(EVENT_START, all)
    }

    fun trackResult(indicator: EngineItem.CommonIndicator, success: Boolean, errorMsg: String, errorCode: Int, params: Map<String, Any>) {
        // Removal makes each start time usable once: a second result, or one with no start, has no
        // o_cost. A start at 1000 ms and a result at 1350 ms give o_cost 350.
        val start = synchronized(started) { started.remove(indicator) }
        val all = HashMap<String, Any>(info.toParams())
        all.putAll(params)
        all["o_step"] = indicator.getName()
        all["o_success"] = if (success) 1 else 0
        if (!success) {
            all["o_errmsg"] = errorMsg
            all["o_errcode"] = errorCode
        }
        if (start != null) {
            all["o_cost"] = System.currentTimeMillis() - start
        }
        OmegaTracker.getInstance().trackEvent(EVENT_RESULT, all)
    }

    companion object {
        const val EVENT_START = "tech_offline_step_start"
        const val EVENT_RESULT = "tech_offline_step_result"
    }
}
