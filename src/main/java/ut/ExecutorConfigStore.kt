/*
 * Supplies executor settings from hard-coded defaults, a private SharedPreferences file, or an
 * Apollo toggle experiment. saveConfigIntoSP reads the Apollo values and writes them into the
 * preferences file, and getConfigSP reads them back from there. A remote change therefore reaches
 * the stored config only after a save and a later read. Both readers fall back to the defaults on
 * any exception, and the Apollo reader also does so when the toggle is not allowed.
 */
package ut

import android.content.Context

import com.didichuxing.apollo.sdk.Apollo

import wt.ExecutorLog

object ExecutorConfigStore {

    /**
     * Public so other code can open the same preferences file, and also used as the Apollo toggle
     * name.
     */
    const val SP_CONFIG_NAME = "the_one_executors_config"

    private const val KEY_CPU_CORE_OPT = "cpuCoreOpt"
    private const val KEY_IO_MAX_SIZE = "io_max_size"
    private const val KEY_CPU_CACHE_SIZE = "cpu_cache_size"
    private const val KEY_KEEP_ALIVE_TIME = "keep_alive_time"
    private const val KEY_TRACE = "trace"
    private const val KEY_CPU_P = "cpu_priority"
    private const val KEY_IO_P = "io_priority"
    private const val KEY_STRATEGY = "strategy"

    /**
     * These values match the fallbacks in both readers, so a missing key and a failed read yield
     * the same settings.
     */
    fun getDefaultConfig(): ExecutorConfig {
        return ExecutorConfig(
            cpuCoreOpt = -1,
            ioMaxSize = 128,
            cpuCacheSize = 128,
            keepAliveTime = 15000L,
            trace = false,
            cpuPriority = -1,
            ioPriority = -1,
            strategy = -1
        )
    }

    fun getConfigSP(context: Context): ExecutorConfig {
        return try {
            context.getSharedPreferences(SP_CONFIG_NAME, Context.MODE_PRIVATE).run {
                val spConfig = ExecutorConfig(
                    cpuCoreOpt = getInt(KEY_CPU_CORE_OPT, -1),
                    ioMaxSize = getInt(KEY_IO_MAX_SIZE, 128),
                    cpuCacheSize = getInt(KEY_CPU_CACHE_SIZE, 128),
                    keepAliveTime = getLong(KEY_KEEP_ALIVE_TIME, 15000L),
                    trace = getBoolean(KEY_TRACE, false),
                    cpuPriority = getInt(KEY_CPU_P, -1),
                    ioPriority = getInt(KEY_IO_P, -1),
                    strategy = getInt(KEY_STRATEGY, -1)
                )

                ExecutorLog.info("readFromSp: $spConfig" )
                spConfig
            }
        } catch (e: Exception) {
            ExecutorLog.error("getConfigSP failed ${e.message}")
            getDefaultConfig()
        }
    }

    /**
     * Apollo parameter names are mostly camelCase and differ from the preference keys; only
     * cpuCoreOpt, trace and strategy share a name with their preference key.
     */
    fun getConfigApollo(): ExecutorConfig {
        try {
            val toggle = Apollo.getToggle(SP_CONFIG_NAME)
            if (!toggle.allow()) {
                return getDefaultConfig()
            }

            val exp = toggle.getExperiment()

            val apolloConfig = ExecutorConfig(
                cpuCoreOpt = exp.getParam(KEY_CPU_CORE_OPT, -1),
                ioMaxSize = exp.getParam("ioMaxSize", 128),
                cpuCacheSize = exp.getParam("cpuCacheSize", 128),
                keepAliveTime = exp.getParam("keepAliveTime", 15000L),
                // Any value other than 0, including a missing one, turns tracing on
                trace = exp.getParam(KEY_TRACE, 0) != 0,
                cpuPriority = exp.getParam("cpuPriority", -1),
                ioPriority = exp.getParam("ioPriority", -1),
                strategy = exp.getParam(KEY_STRATEGY, -1)
            )

            return apolloConfig
        } catch (e: Exception) {
            ExecutorLog.error("Apollo getConfig error: ${e.message}")
            return getDefaultConfig()
        }
    }

    fun saveConfigIntoSP(context: Context) {
        // There is no try here, so an exception from opening or editing the preferences reaches
        // the caller, whereas getConfigSP catches it.
        val config = getConfigApollo()
        ExecutorLog.info("save to sp : $config")
        context.getSharedPreferences(SP_CONFIG_NAME, Context.MODE_PRIVATE).edit().run {
            putInt(KEY_CPU_CORE_OPT, config.cpuCoreOpt)
            putInt(KEY_IO_MAX_SIZE, config.ioMaxSize)
            putInt(KEY_CPU_CACHE_SIZE, config.cpuCacheSize)
            putLong(KEY_KEEP_ALIVE_TIME, config.keepAliveTime)
            putBoolean(KEY_TRACE, config.trace)
            putInt(KEY_CPU_P, config.cpuPriority)
            putInt(KEY_IO_P, config.ioPriority)
            putInt(KEY_STRATEGY, config.strategy)
            // apply updates the in-memory preferences at once and writes to disk in the background
            // without reporting failure.
            apply()
        }
    }
}
