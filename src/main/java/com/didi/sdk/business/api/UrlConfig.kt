/*
 * Builds API base URLs on each call: getBaseUrl looks ServerHostApi up through the service loader
 * every time and returns an empty string when the lookup yields null, so callers must cope with an
 * empty base. The driver v1 URL comes from HostConfig's secondaryHost instead.
 */
package com.didi.sdk.business.api

import spi.ServiceLoader

/** Base URLs of the business APIs, from the host table (the registered ServerHostApi). */
class UrlConfig private constructor() {

    private val hosts: ServerHostApi?
        get() = ServiceLoader.load(ServerHostApi::class.java).get()

    /** The API host as an https URL (not yet moved by the host config); paths such as /biz-api/v2/agent/ go after it. */
    fun getBaseUrl(): String = hosts?.let { com.didi.sdk.foundation.net.NetRequestManager.ensureHttps(it.apiHost) } ?: ""

    /** The driver v1 API. */
    fun getApiV1DriverUrl(): String = HostConfig.getInstance().secondaryHost

    companion object {
        @JvmStatic
        fun getInstance() = INSTANCE
        private val INSTANCE = UrlConfig()
    }
}
