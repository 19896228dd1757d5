package com.didi.sdk.business.core.statedetection.data

import com.didi.sdk.foundation.net.BaseNetResponse

/** The heat-map recommendation answer of the state detection. */
class StateDetectHotMapRecommendResponse : BaseNetResponse()
