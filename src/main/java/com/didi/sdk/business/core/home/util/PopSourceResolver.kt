/*
 * Chooses the pop source string using the hhdriver_pop_source_config experiment. When the
 * experiment is open, a non-empty server source wins if use_service is 1. Otherwise the
 * zx_act_main_part template is used with {AppName} replaced by the app name.
 */
package com.didi.sdk.business.core.home.util

import com.didi.sdk.business.api.AppConfig
import com.didi.sdk.business.api.ExperimentApi

object PopSourceResolver {

    private const val KFDRIVER_POP_SOURCE_CONFIG = "hhdriver_pop_source_config"

    /**
     * 优先服务端下发的来源（需开启use_service）> 配置文案（替换{AppName}）> 空字符串
     */
    fun resolvePopSource(serverSource: String?): String {
        val param = ExperimentApi.getExperiments().get(KFDRIVER_POP_SOURCE_CONFIG)
        if (param.isOpen()) {
            // A missing use_service defaults to 0, which ignores the server source.
            val useServer = param.data().getInt("use_service", 0) == 1
            if (useServer && !serverSource.isNullOrEmpty()) {
                return serverSource
            }
            val umengSource = param.data().getString("zx_act_main_part", "")
            if (!umengSource.isNullOrEmpty()) {
                val pid = AppConfig.get().getAppName()
                return umengSource.replace("{AppName}", pid)
            }
        }
        // This is reached when the experiment is closed or when neither the server source nor the
        // template is usable.
        return ""
    }
}
