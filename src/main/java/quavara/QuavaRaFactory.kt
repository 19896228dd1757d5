package quavara

import android.os.Build
import com.didi.sdk.business.api.AppConfig
import com.didi.sdk.business.api.AppProvider
import com.didi.sdk.business.api.KVStorageService
import com.didi.sdk.business.api.StorageConfig
import com.didi.sdk.foundation.storage.core.impl.MmkvStorage
import com.didi.sdk.foundation.storage.core.impl.SharedPreferencesStorage
import com.tencent.mmkv.MMKV
import storageutil.MmkvSwitch
import storageutil.StorageLogger

class QuavaRaFactory : StorageFactory {

    companion object {
        private const val TAG = "QuavaRaFactory"

        /**
         * Volatile so a flag set on one thread is seen by others; two first callers may both pass
         * the check in initIfNeeded, and initialize checks it again under its lock.
         */
        @Volatile
        private var mInit = false

        // 保存config信息，用于create时使用
        lateinit var config: StorageConfig

        /**
         * 创建默认配置：
         * - mode采用运行时检测：
         *   - 开关开启时: 使用MMKV
         *   - API 29/30: 使用SharedPreferences
         *   - 其他版本: 使用MMKV
         */
        @JvmStatic
        fun createDefaultConfig(): StorageConfig {
            val context = AppProvider.getInstance().app
            val isDebugMode = AppConfig.getInstance().isDebuggable
            
            // 运行时决定mode：1 为 SharedPreferences，2 为 MMKV
            val actualMode = if (MmkvSwitch.isEnabled()) {
                // The switch overrides the version check, so MMKV is used even on API 29 and 30
                // when it is enabled.
                2
            } else {
                when (Build.VERSION.SDK_INT) {
                    29, 30 -> 1
                    else -> 2
                }
            }
            
            // The last argument is read back as config.isMultiProcess for SharedPreferences
            // storage.
            return StorageConfig(context, isDebugMode, actualMode, true)
        }
        
        /**
         * 执行初始化（幂等）
         */
        private fun initIfNeeded() {
            if (!mInit) {
                // Only the first config counts: once mInit is true, later initialize calls,
                // including explicit ones, are ignored.
                initialize(createDefaultConfig())
            }
        }
        
        @JvmStatic
        @Synchronized
        fun initialize(config: StorageConfig) {
            if (!mInit) {
                // Set after MMKV.initialize, so a thread that sees the flag also sees config; if
                // that call throws, the flag stays false.
                this.config = config
                val rootDir = MMKV.initialize(config.application.applicationContext)
                "QuavaRaFactory mmkv init: $rootDir"
                mInit = true
            }
        }
    }

    override fun createStorage(name: String): KVStorageService.Storage {
        return createStorage(name, false)
    }

    override fun createStorage(name: String, systemLog: Boolean): KVStorageService.Storage {
        // 幂等调用：确保初始化
        initIfNeeded()
        
        // 使用保存的config信息创建存储
        return if (config.mode == 2) { // mode == 2: MMKV
            val storage = MmkvStorage(name, config.application.applicationContext, systemLog)
            StorageLogger.log(TAG, "create MmkvStorage: $name", systemLog)
            storage
        } else { // 其他mode: SharedPreferences
            val storage = SharedPreferencesStorage(name, config.application.applicationContext, config.isMultiProcess, systemLog)
            StorageLogger.log(TAG, "create SharedPreferencesStorage: $name", systemLog)
            storage
        }
    }
}
