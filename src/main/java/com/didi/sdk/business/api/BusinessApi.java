/*
 * Singleton gateway for business code, with each value drawn from a different source. The top
 * activity comes from ActivityStackManager and the context from AppContextKt. The server config
 * comes from the registered ConfigServiceProvider, looked up on every call. MsgSwitch is created
 * once with this singleton and reads its toggle on each call, so a changed toggle takes effect
 * without a new instance. getInstance and instance return the same object.
 */
package com.didi.sdk.business.api;

import android.content.Context;

import com.didi.sdk.business.config.ServerConfig;
import com.didi.sdk.tools.utils.ktx.AppContextKt;

/** What business parts read of the app: its context and the switch of the home messages. */
public final class BusinessApi {
    private static final BusinessApi INSTANCE = new BusinessApi();
    private final MsgSwitch msgSwitch = new MsgSwitch();

    private BusinessApi() {
    }

    public static BusinessApi getInstance() {
        return INSTANCE;
    }

    public static BusinessApi instance() {
        return INSTANCE;
    }

    /** The app's top live screen, or null. */
    public android.app.Activity currentActivity() {
        return appcontext.ActivityStackManager.getInstance().getTopActivity();
    }

    public Context getAppContext() {
        return AppContextKt.getAppContext();
    }

    public android.app.Application getApplication() {
        // The Application is obtained by casting the context's getApplicationContext result.
        return (android.app.Application) getAppContext().getApplicationContext();
    }

    public MsgSwitch getMsgSwitch() {
        return msgSwitch;
    }

    /** The business server config of the registered {@link ConfigServiceProvider}. */
    public ServerConfig getServerConfig() {
        // Both the lookup result and the returned provider are dereferenced directly, so a
        // ConfigServiceProvider must be registered before this is called.
        return spi.ServiceLoader.load(ConfigServiceProvider.class).get().getServerConfig();
    }

    /** Whether the home messages are open to this driver (toggle "hh_home_msg_accessible", on by default). */
    public static final class MsgSwitch {
        public boolean isAccessible() {
            return ToggleManager.getInstance().getToggle("hh_home_msg_accessible", true).isEnabled();
        }
    }
}
