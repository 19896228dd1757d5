package com.didi.sdk.foundation.push

import android.content.Context
import android.widget.Toast
import com.didi.sdk.business.api.AppInfoService
import com.didi.sdk.business.api.LoginApi
import com.didi.sdk.business.api.LoginManager
import com.didi.sdk.business.api.ServerHostApi
import com.didi.sdk.foundation.push.didi.DiPushCenter
import com.didi.sdk.foundation.push.didi.model.PushConnParam
import com.didi.sdk.tools.utils.Schedulers
import com.didi.sdk.tpush.entity.PushAddress
import com.didi.unifylogin.api.OneLoginFacade
import spi.ServiceLoader

/**
 * Runs the push link for the signed-in driver: gives [SpiDepsApi] the app id, the message gate and
 * passport hosts of the host table and the logout handler, starts the link to the push gateway when
 * the driver is signed in and stops it on sign-out.
 */
object PushSession {

    /**
     * The push gateway the host table's push host and port lead to; the start sets it from the app's
     * settings (this machine). Null keeps the host table's address.
     */
    @JvmStatic
    var gateway: PushAddress? = null

    @JvmStatic
    fun install(context: Context, gateway: PushAddress?) {
        val app = context.applicationContext ?: context
        this.gateway = gateway
        val hosts = ServiceLoader.load(ServerHostApi::class.java).get()
        SpiDepsApi.appIdValue = ServiceLoader.load(AppInfoService::class.java).get()?.appId ?: ""
        SpiDepsApi.pushHost = hosts.msgGateHost
        SpiDepsApi.passportHost = hosts.passportHost
        SpiDepsApi.logoutHandler = { extras ->
            Schedulers.post {
                extras.getString("login_out_text")?.let { Toast.makeText(app, it, Toast.LENGTH_LONG).show() }
                OneLoginFacade.getFunctionApi().logout(app)
            }
        }
        LoginManager.getInstance().addLoginStateListener(LoginApi.LoginStateListener { onLoginStateChanged(it) })
        onLoginStateChanged(SpiDepsApi.getToken().isNotEmpty())
    }

    @JvmStatic
    fun onLoginStateChanged(loggedIn: Boolean) {
        if (!loggedIn) {
            DiPushCenter.stopPush()
            return
        }
        val hosts = ServiceLoader.load(ServerHostApi::class.java).get()
        val address = gateway ?: PushAddress(hosts.pushHost, hosts.pushPort)
        DiPushCenter.startPush(PushConnParam(SpiDepsApi.getAppId(), SpiDepsApi.getPhone(), SpiDepsApi.getToken(),
                address.ip, address.port.toString()))
    }
}
