package com.peltelin.driver.app;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import com.didi.sdk.business.api.AppState;
import com.didi.sdk.business.api.PermissionManager;
import com.didi.sdk.tools.utils.EnvUtils;
import com.didi.sdk.tools.utils.ktx.AppContextKt;

import appcontext.ActivityStackManager;

/**
 * The driver app's Application: holds the one instance the app's code reaches through
 * {@link #getInstance()}, sets up the environment and the activity stack, and keeps count of the
 * started activities to tell foreground from background (the permission checks are told).
 */
public class HHDriverApplication extends Application {

    private static HHDriverApplication instance;

    private int startedActivities;

    public static HHDriverApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        EnvUtils.init(this);
        AppContextKt.init(this);
        ActivityStackManager.getInstance().install(this);
        initParts();
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                if (startedActivities++ == 0) {
                    PermissionManager.getInstance().onForegroundStateChanged(AppState.FOREGROUND);
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                if (--startedActivities == 0) {
                    PermissionManager.getInstance().onForegroundStateChanged(AppState.BACKGROUND);
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /** The init calls of the app's parts: logging and toggles first, then network, then login. */
    private void initParts() {
        dz.AppContextHolder.setContext(this);
        try { // the voice assistant's subscriber index; the default bus is made once per process
            org.greenrobot.eventbus.EventBus.builder().addIndex(new r5.SubscriberIndex()).installDefaultEventBus();
        } catch (org.greenrobot.eventbus.EventBusException e) {
            // a later start in the same process keeps the bus made first
        }
        sdk.util.Utils.init(this);
        com.didi.sdk.logging.LoggingContext.init(this);
        app.logging.MmapLogManager.getInstance().init(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { // NAT64 waits for the toggle cache that Apollo.init loads
            g60.Nat64Mapper.INSTANCE.initialize(this, "carrot_nat64");
        }
        com.didichuxing.apollo.sdk.Apollo.init(this, getString(com.didi.sdk.foundation.net.R.string.toggle_url));
        z80.OmegaBootstrap.install(this);
        datawork.DataWorkLogger.init(this);
        l20.CustomExceptionService.getInstance().init(50);
        jvmti.JvmtiHack.INSTANCE.initialize(this);

        http.HttpHelper.init(this, false, !util.EnvUtil.isDebug(), http.HttpHelper.SRC_VALUE_ONLINE);
        http.HttpHelper.setHostConfig(new AppHostConfig(getString(com.didi.sdk.foundation.net.R.string.server_host)));
        if (p50.Carrot.getContext() == null) { // Carrot and the Rabbit client under it are set up once per process
            p50.Carrot.init(new p50.HostProvider() {
                @Override
                public android.content.Context getContext() {
                    return HHDriverApplication.this;
                }

                @Override
                public net.selrenix.HttpDnsParam getHttpDnsParam() {
                    return new net.selrenix.HttpDnsParam() {
                        public boolean isAllowed() { return true; }
                        public String getUrl() { return getString(com.didi.sdk.foundation.net.R.string.httpdns_url); }
                        public String getUid() { return util.DeviceUtils.getDeviceId(); }
                        public java.util.List<String> getPreHosts() { return java.util.Collections.emptyList(); }
                        public java.util.List<String> getBlackHosts() { return java.util.Collections.emptyList(); }
                    };
                }

                @Override
                public b60.Notifier getNotifier() {
                    return null;
                }

                @Override
                public b60.Reporter getReporter() {
                    return null;
                }
            });
        }
        com.didi.sdk.foundation.net.NetRequestManager.getInstance()
                .init(new com.didi.sdk.foundation.net.core.DefaultNetInitCallBack(this)); // after Carrot: its clients go through Rabbit
        h7.NetworkMonitor.getInstance().init(this);
        md0.AddressFactory.init(this); // the address SDK (md0.AddressApi) asks SystemUtil for the app context
        v50.DomainManager.getInstance().loadServices();
        app.netconfig.NetConfigurator.INSTANCE.configure();
        // Log report: the verification reports and the event logger upload to the apm host of the host table
        {
            com.didi.sdk.business.api.ServerHostApi hosts = spi.ServiceLoader.load(com.didi.sdk.business.api.ServerHostApi.class).get();
            String logUrl = hosts.resolveUrl(hosts.getApmHost() + "/");
            env.EnvConfig.setUploadUrl(logUrl);
            logupload.LogUpload.getInstance().setUploadUrl(logUrl);
            String token = com.didi.sdk.business.api.UserSession.getInstance().getToken();
            String appId = com.didi.sdk.business.api.AppConfig.getInstance().getAppId();
            dz.EventLogger eventLogger = new dz.EventLoggerImpl(com.didi.sdk.business.api.AppConfig.getInstance().getCompanyId(),
                    token, java.util.UUID.randomUUID().toString(), appId, null);
            eventLogger.init();
            dz.AppConfig.getInstance().setEventLogger(eventLogger);
            report.LogReportManager.getInstance().init(this, new params.InitParams(token, "", appId));
        }

        com.didi.onehybrid.FusionEngine.init(this, new hybrid.HybridBusinessAgent(this)); // web container engine
        dd.WebRouter.setHandler(new com.didi.sdk.foundation.hybrid.view.HybridPageRouter()); // ld.PageNavigator opens HybridActivity

        com.didi.sdk.foundation.push.didi.DiPushCenter.init(this);

        app.calsatia.CalsaTia.init(this);
        sdkinit.SdkInitializer.initialize(this);
        spi.ServiceLoader.load(com.didi.sdk.business.api.ISecurityReportService.class).get()
                .init(new com.didi.sdk.business.api.SecurityInitParams(this, !isDebuggable()));
        quiet.WsgQuiet.init(this);
        x80.SafetyGodInitHelper.initialize(this); // the safety capture SDK: place, links, camera tips
        com.didichuxing.tracklib.SecurityTracker.getInstance().init(this, new r40.AppTrackerContext(), null);
        watermark.WatermarkAdapter.INSTANCE.initialize(new watermark.AppWatermarkProtocol());
        watermark.WatermarkAdapter.INSTANCE.showWatermark(true);
        com.didi.unifylogin.base.utils.HuaweiChannelUtil.init(this);
        com.didi.unifylogin.api.OneLoginFacade.setup(this, new com.didi.unifylogin.api.LoginInitParam());
        com.didi.onekeylogin.OneKeyAliLoginHelper oneKey = new com.didi.onekeylogin.OneKeyAliLoginHelper(this, getString(com.peltelin.driver.R.string.one_key_auth_sdk_info));
        com.didi.thirdpartylogin.base.ThirdPartyLoginManager.unregisterLogin(com.didi.thirdpartylogin.base.ThirdPartyLoginManager.getOneKeyLogin()); // a later start in the same process replaces it
        com.didi.thirdpartylogin.base.ThirdPartyLoginManager.setOneKeyLogin(oneKey); // the login page's one-key sign-in, over the carrier SDK
        com.didi.thirdpartylogin.base.ThirdPartyLoginManager.addLogin(oneKey); // and its entry on the phone page
        com.didi.unifylogin.api.SessionHandOn.install();
        watermark.WatermarkAdapter.INSTANCE.refresh(); // once the session is known, and on each sign-in
        com.didi.unifylogin.api.OneLoginFacade.getFunctionApi().addTokenListener(token -> { if (!android.text.TextUtils.isEmpty(token)) watermark.WatermarkAdapter.INSTANCE.refresh(); });
        jalnovel.JalnoVel.init(this); // the verification one-SDK (liveness, capture) keeps the app's context
        spi.ServiceLoader.load(com.didi.sdk.business.api.IFaceVerifyService.class).get() // face.FaceVerifyServiceImpl
                .init(new com.didi.sdk.business.api.FaceVerifyEnv(this));
        com.didi.sdk.foundation.push.PushSession.install(this, new com.didi.sdk.tpush.entity.PushAddress(
                getString(com.peltelin.driver.R.string.push_gateway_host),
                getResources().getInteger(com.peltelin.driver.R.integer.push_gateway_port)));
        spi.ServiceLoader.load(com.didi.sdk.business.api.AppLifecycleApi.class).get(); // k80.AppLifecycleManager follows the screens and the login
        loginstate.LoginStateNotifier.register(this); // its sign-out notice takes the app to the login page
        com.peltelin.driver.util.MemoryDetectManager.startDetection();
        p80.DialogInitHelper.init(this);
        com.peltelin.driver.other.upgrade.UpgradeStarter.init(this);
        com.peltelin.driver.order_serving.StatusBroadcaster.register(this);
        com.peltelin.driver.app.third.audiorecorder.AudioRecorderInitHelper.init(this); // trip recording follows the recorded orders
        com.didi.sdk.business.core.broadorder.api.BroadOrderBusinessService.getInstance()
                .init(new com.didi.sdk.business.core.broadorder.api.BroadOrderBusinessConfig());
        com.didichuxing.bigdata.dp.locsdk.DIDILocationManager.getInstance(this); // the location SDK: its business helper, switch receiver, FLP parts
        com.didi.sdk.business.core.locationreport.api.LocationReportBusinessService.getInstance().init(); // track cache on sign-in and locating
        com.didi.sdk.foundation.location.CityIdUtil.getInstance(); // locates the city when a screen starts and it is due
        gnss.GnssMonitor.getInstance().init(this); // GNSS raw data into the VDR trace, for the sample time of the sensor experiment
        gnss.GnssMonitor.getInstance().setTimeout(gnss.SensorExperimentConfig.getEskfSampleTime());
        gnss.GnssMonitor.getInstance().start();
        com.peltelin.driver.other.recoverreport.RecoverReportManager.reportLastKill();
        com.didi.speech.res.SpeechResManager.Companion.getInstance().initialize(this); // speech models the remote config lists, downloaded while its switch is on
    }

    /** True while at least one activity of the app is started (visible). */
    public boolean isRunningInForeground() {
        return startedActivities > 0;
    }

    public boolean isDebuggable() {
        return (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /** The main process is the one named after the package; other processes carry a ":suffix". */
    public boolean isMainProcess() {
        String process = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? Application.getProcessName() : null;
        return process == null || process.equals(getPackageName());
    }

    public String getVersionName() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
