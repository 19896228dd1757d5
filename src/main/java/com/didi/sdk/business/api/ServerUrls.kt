/*
 * Gives three base URLs: two read from HostConfig and one from the ServerHostApi implementation,
 * each property evaluated again on every access. cyborgBaseUrl falls back to an empty string when
 * no implementation is registered or it gives null.
 */
package com.didi.sdk.business.api

import spi.ServiceLoader

/**
 * Base URLs of the business requests, taken from the host table (the registered ServerHostApi).
 */
class ServerUrls private constructor() {

    /**
     * A new ServiceLoader lookup on each read; null when no implementation is registered.
     */
    private val hosts: ServerHostApi?
        get() = ServiceLoader.load(ServerHostApi::class.java).get()

    /** The driver v2 API. */
    val baseUrl: String
        get() = HostConfig.getInstance().host

    /** The driver v1 API. */
    val driverBaseUrl: String
        get() = HostConfig.getInstance().secondaryHost

    /** The hermes v2 API, where the order lists are served. */
    val cyborgBaseUrl: String
        get() = hosts?.hermesV2Url ?: ""

    companion object {
        @JvmStatic
        val instance = ServerUrls()
    }
}
