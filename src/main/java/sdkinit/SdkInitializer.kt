/*
 * Registers an anonymous PayConfig.Provider with PayManager. Client id, display style and pay host
 * are looked up from their singletons on each call rather than captured at registration, while the
 * platform type is a fixed constant.
 */
package sdkinit

import android.app.Application
import com.didi.sdk.business.api.AppConfig
import com.didi.sdk.business.api.HostConfig
import com.didi.sdk.business.api.PayConfig
import com.didi.sdk.business.api.PayManager
import appcore.DisplayStyleUtil

object SdkInitializer {

    /**
     * 向 SDK 注册支付相关配置的提供者。
     */
    @JvmStatic
    fun initialize(app: Application) {
        PayManager.getInstance().setConfigProvider(object : PayConfig.Provider {

            override fun getClientId(): String {
                // Wraps the app id in a fixed prefix and suffix, e.g. app id "abc" gives
                // "101-abc-001".
                return String.format("101-%s-001", AppConfig.getInstance().getAppId())
            }

            override fun getDisplayStyle(): String {
                return DisplayStyleUtil.getDisplayStyle()
            }

            override fun getPayHost(): String =
                HostConfig.getInstance().getPayHost()

            override fun getPlatformType(): Int = 2
        })
    }
}
