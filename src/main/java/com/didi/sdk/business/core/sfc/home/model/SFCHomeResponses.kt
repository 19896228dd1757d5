/*
 * Empty subclasses of the base response, one per request, so each request has its own type while
 * sharing the base fields.
 */
package com.didi.sdk.business.core.sfc.home.model

import com.didi.sdk.foundation.net.BaseNetResponse

/** The answers of the inter-city home requests (SFCHomeBiz); callers read only errno and errmsg. */
class SFCIndexResponse : BaseNetResponse()
class CheckTravelStatusResponse : BaseNetResponse()
class SFCTimePickerResponse : BaseNetResponse()
class SFCActResponse : BaseNetResponse()
class SFCTravelResponse : BaseNetResponse()
class SFCPublishTravelResponse : BaseNetResponse()
