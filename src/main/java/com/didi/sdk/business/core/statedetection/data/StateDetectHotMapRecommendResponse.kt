/*
 * data stays null when absent; StateDetectList reads data?.items and then shows no hot blocks.
 */
package com.didi.sdk.business.core.statedetection.data

import com.didi.sdk.foundation.net.BaseNetResponse
import model.HotBlockModel

/** The heat-map recommendation answer of the state detection. */
class StateDetectHotMapRecommendResponse : BaseNetResponse() {
    val data: HotBlockModel? = null
}
