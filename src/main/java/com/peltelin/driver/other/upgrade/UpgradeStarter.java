/*
 * Sets up the shared UpgradeSDK instance once at application start, and runs its activity-bound
 * init only when the home screen first resumes. init gives the SDK the host from the ServerHostApi
 * service and the channel from the adapter. It also gives getters that read the user id, language
 * and notification texts from that same adapter object. A lifecycle callback then waits for a
 * MainActivity to resume, removes itself and passes that activity to the SDK, so the activity init
 * runs at most once per process. A home screen that resumed before init registered the callback is
 * only seen on its next resume.
 */
package com.peltelin.driver.other.upgrade;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.didi.sdk.business.api.ServerHostApi;
import com.didichuxing.upgrade.sdk.UpgradeConfig;
import com.didichuxing.upgrade.sdk.UpgradeSDK;
import com.peltelin.driver.home.MainActivity;

import spi.ServiceLoader;
import wg.SimpleUpgradeConfigAdapter;

/**
 * The app's init of the upgrade part: UpgradeSDK asks the upgrade host of the host table, with the
 * user, language and notification texts of the app's upgrade config (SimpleUpgradeConfigAdapter); and
 * the first time the home screen shows, it starts its delayed upgrade check (a dialog needs that
 * screen).
 */
public final class UpgradeStarter {
    private UpgradeStarter() {
    }

    public static void init(final Application app) {
        UpgradeSDK sdk = UpgradeSDK.getInstance();
        sdk.initSdk(app);
        sdk.setHost(ServiceLoader.load(ServerHostApi.class).get().getUpgradeHost());
        final SimpleUpgradeConfigAdapter config = new SimpleUpgradeConfigAdapter();
        sdk.setChannel(config.getChannelId());
        // Method references, not values: the adapter is asked whenever the SDK calls the getter,
        // so a user id or language that changes after init is still picked up.
        sdk.setUidGetter(config::getUserId);
        sdk.setLanguageGetter(config::getLanguage);
        // The anonymous class captures the same final config, so title and text are also read on
        // demand rather than copied here.
        sdk.setNotifyParamsGetter(new UpgradeConfig.IGetNotifyParams() {
            @Override
            public String getNotifyTitle() {
                return config.getNotifyTitle();
            }

            @Override
            public String getNotifyText() {
                return config.getNotifyText();
            }
        });
        // Only onActivityResumed does anything; the other callbacks are empty because the
        // interface requires them.
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                if (activity instanceof MainActivity) {
                    // Removing the callback before init means no later resume, of this or another
                    // MainActivity, can call init a second time.
                    app.unregisterActivityLifecycleCallbacks(this);
                    UpgradeSDK.getInstance().init(activity);
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}
