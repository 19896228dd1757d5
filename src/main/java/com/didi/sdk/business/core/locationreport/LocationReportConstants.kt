/*
 * Holds shared constants for location reporting: string parameter keys, request codes and default
 * limits, kept in a companion object.
 */
package com.didi.sdk.business.core.locationreport

class LocationReportConstants {

    companion object {
        const val PARAMS_OID = "params_oid" // 订单oid

        const val PARAM_COLLECT_INFO = "param_collect_info" // 是否收集定位信息

        const val REQ_UP_ORDR_TRACK = 10

        const val REQ_UP_BASIC_INFO = 12

        /**
         * Equals Int.MAX_VALUE.
         */
        const val DEFAULT_MAX_LOC_AGE = 2147483647

        const val DEFAULT_UPLOAD_LOCATION_MAX_NUMBER = 500 // 单次上报定位个数的上限
    }

}
