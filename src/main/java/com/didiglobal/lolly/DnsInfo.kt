/*
 * Reads the Apollo toggle named in the config into an immutable snapshot. As a data class, its
 * equality covers all seven fields, which is what isSame tests.
 */
package com.didiglobal.lolly

import com.didichuxing.apollo.sdk.Apollo
import org.json.JSONArray

/**
 * The switches of HTTP-DNS, read from the config's Apollo toggle: on when the toggle allows; its
 * params: timeout (ms, 5000), retry_times (1), preload_hosts and core_hosts (JSON arrays of hosts),
 * loop_interval (s, 300) and extend_ttl (1 = keep using expired records until refreshed).
 */
internal data class DnsInfo(
    val enabled: Boolean,
    val timeout: Int,
    val retryTimes: Int,
    val preloadHosts: List<String>,
    val coreHosts: List<String>,
    val loopInterval: Int,
    val extendTtl: Boolean
) {
    fun isExtendTtl(): Boolean = extendTtl

    companion object {
        fun fromConfig(config: HttpDnsConfig): DnsInfo {
            val toggle = Apollo.getToggle(config.apolloName)
            val experiment = toggle.experiment
            // A disallowed toggle and an allowed one with no experiment both take these defaults.
            // enabled still mirrors allow(), so the second case is on, with default params.
            if (!toggle.allow() || experiment == null) {
                return DnsInfo(toggle.allow(), 5000, 1, emptyList(), emptyList(), 300, false)
            }
            return DnsInfo(
                enabled = true,
                timeout = experiment.getInt("timeout", 5000),
                retryTimes = experiment.getInt("retry_times", 1),
                preloadHosts = hosts(experiment.getParam("preload_hosts", "[]")),
                coreHosts = hosts(experiment.getParam("core_hosts", "[]")),
                loopInterval = experiment.getInt("loop_interval", 300),
                extendTtl = experiment.getInt("extend_ttl", 0) == 1
            )
        }

        fun isSame(old: DnsInfo, new: DnsInfo): Boolean = old == new

        private fun hosts(json: String?): List<String> {
            // Null, empty or malformed JSON yields no hosts. Empty strings are dropped, so
            // ["a",""] gives [a].
            if (json.isNullOrEmpty()) return emptyList()
            return try {
                val array = JSONArray(json)
                (0 until array.length()).map { array.optString(it, "") }.filter { it.isNotEmpty() }
            } catch (e: Exception) {
                emptyList()
            }
        }
    }
}
