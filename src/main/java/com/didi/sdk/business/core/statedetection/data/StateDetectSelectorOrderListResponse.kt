package com.didi.sdk.business.core.statedetection.data

import com.didi.sdk.foundation.net.BaseNetResponse

/** The recommended-order list answer of the state detection. */
class StateDetectSelectorOrderListResponse : BaseNetResponse()
