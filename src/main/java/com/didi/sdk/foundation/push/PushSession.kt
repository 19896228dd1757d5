/*
 * Ties the push link to sign-in. install fills SpiDepsApi from the host, app-info and config
 * services, feeds each server config into DiPushCenter.configHolder, and follows login state so
 * that a sign-in starts the link and a sign-out stops it. install also runs the login step once
 * straight away, so a driver who is already signed in connects at once. DiPushCenter.startPush
 * only stores its parameters until DiPushCenter.init has supplied a context, so init has to come
 * first.
 */
package com.didi.sdk.foundation.push

import android.content.Context
import android.widget.Toast
import com.didi.sdk.business.api.AppInfoService
import com.didi.sdk.business.api.ConfigServiceProvider
import com.didi.sdk.business.api.LoginApi
import com.didi.sdk.business.api.LoginManager
import com.didi.sdk.business.api.ServerHostApi
import com.didi.sdk.business.config.ServerConfig
import com.didi.sdk.foundation.push.didi.DiPushCenter
import com.didi.sdk.foundation.push.didi.model.PushConnParam
import com.didi.sdk.tools.utils.Schedulers
import com.didi.sdk.tpush.entity.PushAddress
import com.didi.unifylogin.api.OneLoginFacade
import com.google.gson.Gson
import pushservice.PushConfigHolder
import spi.ServiceLoader

/**
 * Runs the push link for the signed-in driver: gives [SpiDepsApi] the app id, the message gate and
 * passport hosts of the host table and the logout handler, keeps the push config of the server
 * config, starts the link to the push gateway when
 * the driver is signed in and stops it on sign-out.
 */
object PushSession {
    const val KEY_PUSH_CONFIG = "push_config"

    /**
     * The push gateway the host table's push host and port lead to; the start sets it from the app's
     * settings (this machine). Null keeps the host table's address.
     */
    @JvmStatic
    var gateway: PushAddress? = null

    @JvmStatic
    fun install(context: Context, gateway: PushAddress?) {
        // The logout handler keeps this context after install returns, so the application context
        // is used; if that is null, the given context is used instead.
        val app = context.applicationContext ?: context
        this.gateway = gateway
        val hosts = ServiceLoader.load(ServerHostApi::class.java).get()
        // With no AppInfoService or no app id, the app id is the empty string.
        SpiDepsApi.appIdValue = ServiceLoader.load(AppInfoService::class.java).get()?.appId ?: ""
        SpiDepsApi.pushHost = hosts.msgGateHost
        SpiDepsApi.passportHost = hosts.passportHost
        // The toast and the logout are posted through Schedulers rather than run on the thread
        // that asks for the logout. The toast only shows when the bundle holds a login_out_text
        // string.
        SpiDepsApi.logoutHandler = { extras ->
            Schedulers.post {
                extras.getString("login_out_text")?.let { Toast.makeText(app, it, Toast.LENGTH_LONG).show() }
                OneLoginFacade.getFunctionApi().logout(app)
            }
        }
        // Applies the current config now and again on every change. If there is no provider, no
        // push config is set here.
        ServiceLoader.load(ConfigServiceProvider::class.java).get()?.let {
            applyPushConfig(it.serverConfig)
            it.addConfigChangeListener { config -> applyPushConfig(config) }
        }
        LoginManager.getInstance().addLoginStateListener(LoginApi.LoginStateListener { onLoginStateChanged(it) })
        onLoginStateChanged(SpiDepsApi.getToken().isNotEmpty())
    }

    /**
     * The push config (link-state texts, push parameters, whether the ticket refresh is on) is the
     * server config's "push_config" (JSON of [PushConfigHolder.PushConfig]).
     */
    @JvmStatic
    fun applyPushConfig(config: ServerConfig) {
        // A missing key or JSON that fails to parse returns early, so the previous configHolder
        // stays in place.
        val json = config.getString(KEY_PUSH_CONFIG) ?: return
        val pushConfig = runCatching { Gson().fromJson(json, PushConfigHolder.PushConfig::class.java) }.getOrNull() ?: return
        DiPushCenter.configHolder = PushConfigHolder().apply {
            content = PushConfigHolder.Content().apply { this.pushConfig = pushConfig }
        }
    }

    @JvmStatic
    fun onLoginStateChanged(loggedIn: Boolean) {
        if (!loggedIn) {
            DiPushCenter.stopPush()
            return
        }
        // The host table is read again on each sign-in, so a changed push host takes effect at the
        // next sign-in.
        val hosts = ServiceLoader.load(ServerHostApi::class.java).get()
        val address = gateway ?: PushAddress(hosts.pushHost, hosts.pushPort)
        DiPushCenter.startPush(PushConnParam(SpiDepsApi.getAppId(), SpiDepsApi.getPhone(), SpiDepsApi.getToken(),
                address.ip, address.port.toString()))
    }
}
