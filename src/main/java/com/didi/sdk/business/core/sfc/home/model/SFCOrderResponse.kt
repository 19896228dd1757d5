package com.didi.sdk.business.core.sfc.home.model

import com.didi.sdk.foundation.net.BaseNetResponse

/** The answer of an order-list request; the view model hands it on whole. */
class SFCOrderResponse : BaseNetResponse()
