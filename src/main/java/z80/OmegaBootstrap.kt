/*
 * Initialises the shared OmegaTracker with an RpcService factory built from the MAS and Omega
 * hosts in ServerConfig. It supplies identity values per request, then sets a global source_type
 * parameter on the same tracker.
 */
package z80

import android.app.Application
import com.didi.sdk.business.api.AppConfig
import com.didi.sdk.business.api.OmegaTracker
import com.didi.sdk.business.api.RpcServiceFactory
import com.didi.sdk.business.api.ServerConfig

object OmegaBootstrap {
    /**
     * Fixed value reported as the app id, in place of the package name that getPackageName returns
     * from AppConfig.
     */
    private const val OMEGA_VIRTUAL_PACKAGE_NAME = "com.example.driver.fictitious"
    /**
     * JvmStatic lets Java callers invoke OmegaBootstrap.install(app) as a plain static method.
     */
    @JvmStatic
    fun install(app: Application) {
        OmegaTracker.getInstance().init(
            RpcServiceFactory.Builder().context(app)
                .forHost(ServerConfig.getInstance().getMasHost())
                .forOmegaHost(ServerConfig.getInstance().getOmegaHost())
                .withParams(object : RpcServiceFactory.ParamProvider {
                    override fun getPackageName(): String {
                        return AppConfig.getInstance().getPackageName()
                    }

                    override fun getCompanyId(): String {
                        return AppConfig.getInstance().getCompanyId()
                    }

                    override fun getAppId(): String {
                        return OMEGA_VIRTUAL_PACKAGE_NAME
                    }

                    override fun getExtra(): String {
                        return ""
                    }

                }).build()
        )
        // Runs after init on the tracker that was just set up; the value 2 is fixed here.
        OmegaTracker.getInstance()
            .setGlobalParam("source_type", 2)
    }

}
