/*
 * Applies networking settings in one pass: the global config options are set first, then a new
 * NetResult is installed on NetCore and the shared request config's setters run, with build()
 * called last.
 */
package app.netconfig

import netcore.NetCore
import netcore.NetGlobalConfig
import netcore.NetResult

object NetConfigurator {

    fun configure() {
        NetGlobalConfig.setHttp2Enabled(true)
        NetGlobalConfig.setDnsOptimized(true)
        NetGlobalConfig.setFullLinkMonitor(true)
        // The timeout is in milliseconds, so 10000 means ten seconds.
        NetGlobalConfig.setTimeoutMillis(10000)
        NetGlobalConfig.setDebugEnabled(true)

        NetCore.setResult(NetResult())
        NetCore.getRequestConfig().setHttp2Enabled(true)
        NetCore.getRequestConfig().setGzip(true)
        NetCore.getRequestConfig().setDebug(true)
        NetCore.getRequestConfig().setKeepAlive(true)
        NetCore.getRequestConfig().setHostName("64:99fb::")
        NetCore.getRequestConfig().setPriority(1)
        // Called after every setter above, so the built request config includes all of them.
        NetCore.getRequestConfig().build()
    }
}
