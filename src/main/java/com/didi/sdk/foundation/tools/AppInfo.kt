/*
 * Gathers static entry points, callable from Java through @JvmStatic, that forward to singleton
 * providers for the application and its context, activities, build config, lifecycle listeners,
 * dialogs, logging and named storage. Each call fetches the provider's instance afresh and returns
 * what it gives, keeping no state of its own. getCurrentContext chains two of these calls,
 * preferring the foreground activity over the application context.
 */
package com.didi.sdk.foundation.tools

import android.app.Activity
import android.app.Application
import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.didi.sdk.business.api.ActivityProvider
import com.didi.sdk.business.api.AppConfig
import com.didi.sdk.business.api.AppContextProvider
import com.didi.sdk.business.api.AppLifecycle
import com.didi.sdk.business.api.AppLifecycleManager
import com.didi.sdk.business.api.ConfigProvider
import com.didi.sdk.business.api.DialogServiceManager
import com.didi.sdk.business.api.DialogServiceProvider
import com.didi.sdk.business.api.Logger2
import com.didi.sdk.business.api.StorageApi

class AppInfo {
    companion object {
        @JvmStatic
        fun getApp(): Application {
            return AppContextProvider.getInstance().getApp()
        }

        @JvmStatic
        fun getAppContext(): Context {
            return AppContextProvider.getInstance().getAppContext()
        }

        /**
         * Null when the provider has no current activity; getCurrentContext relies on that null to
         * fall back to the application context.
         */
        @JvmStatic
        fun getForegroundActivity(): FragmentActivity? {
            return AppContextProvider.getInstance().getCurrentActivity()
        }

        @JvmStatic
        fun getAppName3(): String {
            return AppConfig.getInstance().getAppName()
        }

        @JvmStatic
        fun getAppVersionCode(): Int {
            return AppConfig.getInstance().getVersionCode()
        }

        /**
         * The return type is inferred from ConfigProvider.getConfig, so it follows whatever that
         * method declares.
         */
        @JvmStatic
        fun getConfigItem(name: String) = ConfigProvider.getInstance().getConfig(name)

        /**
         * Comes from ActivityProvider, a different source than getForegroundActivity; AppUtil uses
         * this one to pick the task to move.
         */
        @JvmStatic
        fun getTopActivity(): FragmentActivity? {
            return ActivityProvider.getInstance().getTopActivity()
        }

        /**
         * @return 首页 Activity 类
         */
        @JvmStatic
        fun getLauncherPageClass(): Class<out Activity> {
            return ActivityProvider.getInstance().getLauncherPageClz()
        }

        /**
         * @return 应用内首页 Activity 类
         */
        @JvmStatic
        fun getInnerLauncherPageClass(): Class<out Activity> {
            return ActivityProvider.getInstance().getInnerLauncherPageClz()
        }

        @JvmStatic
        fun getAppPackageName(): String {
            return AppConfig.getInstance().packageName
        }

        @JvmStatic
        fun isDebuggable3(): Boolean {
            return AppConfig.getInstance().isDebuggable()
        }

        /**
         * Passes the listener straight to AppLifecycleManager's singleton; this class keeps no
         * reference to it.
         */
        @JvmStatic
        fun registerListener(listener: AppLifecycle.Listener) {
            AppLifecycleManager.getInstance()
                .registerListener(listener)
        }

        /**
         * The result type is inferred from DialogServiceManager.showDialog.
         */
        @JvmStatic
        fun showDialog(
            context: Context,
            dialogInfo: DialogServiceProvider.DialogInfo
        ) = DialogServiceManager.getInstance().showDialog(context, dialogInfo)

        @JvmStatic
        @JvmOverloads
        fun logErrorDetail(msg: String?, throwable: Throwable? = null) {
            Logger2.getLogger().error(msg, throwable)
        }

        @JvmStatic
        @JvmOverloads
        fun logWarningDetail(msg: String?, throwable: Throwable? = null) {
            Logger2.getLogger().warnDetail(msg)
        }

        @JvmStatic
        fun logInfo(msg: String?) {
            Logger2.getLogger().info(msg)
        }

        @JvmStatic
        fun logMessage(msg: String?) {
            Logger2.getLogger().log(msg)
        }

        /**
         * Same logger call as logErrorDetail, but the throwable must be passed explicitly.
         */
        @JvmStatic
        fun logException(msg: String?, throwable: Throwable?) {
            Logger2.getLogger().error(msg, throwable)
        }

        /** A named store of flags. */
        @JvmStatic
        fun getStorage(name: String): StorageApi.Storage = StorageApi.Storage(name)

        /** The app's launcher icon, shown where a picture could not be loaded; 0 before start. */
        @JvmStatic
        fun defaultIconRes(): Int = com.didi.sdk.tools.utils.EnvUtils.getAppContext()?.applicationInfo?.icon ?: 0

        /** The screen in the foreground, else the application context. */
        @JvmStatic
        fun getCurrentContext(): Context = getForegroundActivity() ?: getAppContext()
    }
}
