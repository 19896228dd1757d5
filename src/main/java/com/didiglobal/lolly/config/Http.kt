/*
 * Declares the hook the app implements to send batch host queries; Http has a private constructor
 * and only serves as HttpApi's namespace.
 */
package com.didiglobal.lolly.config

import com.didiglobal.lolly.HttpDnsManager

/** How HTTP-DNS sends its queries, when the app supplies the transport. */
class Http private constructor() {

    interface HttpApi {
        /** Asks the server for the hosts; the callback gets the answer body, or "" for none. */
        fun batchQueryHosts(hosts: List<String>, callback: HttpDnsManager.HttpDnsCallback)
    }
}
