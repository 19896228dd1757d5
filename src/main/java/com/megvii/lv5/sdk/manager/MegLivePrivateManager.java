/*
 * Starts a detection run from a caller-supplied MegLiveDetectPrivateConfig. It copies the config
 * into an internal DetectConfig, keeping each range-checked number only when it lies in range, and
 * hands the run to the DetectFinishHandler singleton. A static busy flag, checked under that
 * handler's lock, stops a new run while the previous one is unfinished. Depending on
 * enterLoadingPage, the run continues in LoadingActivity, which is given its inputs through static
 * fields, or directly through DetectController with start, state and finish handlers.
 * ConfigManager receives the app's callbacks, acts as the handler's listener, and serves the
 * verify-loading callback. File results and the log come from the same handler.
 */
package com.megvii.lv5.sdk.manager;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.evvemex.csg.lv5.sdk.base.DetectBaseActivity;
import com.evvemex.csg.lv5.sdk.loading.LoadingActivity;
import com.megvii.liveness.ConfigFetcher;
import com.megvii.liveness.DebugFlags;
import com.megvii.liveness.DetectController;
import com.megvii.liveness.ConfigManager;
import com.megvii.liveness.DetectConfig;
import com.megvii.liveness.DetectFinishHandler;
import com.megvii.liveness.DetectGate;
import com.megvii.liveness.DetectOptions;
import com.megvii.liveness.DetectParams;
import com.megvii.liveness.DetectStatus;
import com.megvii.liveness.DetectorStartHandler;
import com.megvii.liveness.DetectorStateHandler;
import com.megvii.liveness.LivenessType;
import com.megvii.liveness.LivenessUtils;
import com.megvii.liveness.ResourceManager;
import com.megvii.liveness.TipsMode;
import com.megvii.liveness.UiStyle;
import com.megvii.lv5.sdk.listener.GetConfigCallback;
import com.megvii.lv5.sdk.listener.MegLiveVerifyLoadingCallback;
import com.megvii.lv5.sdk.result.LivenessFileResult;

public class MegLivePrivateManager extends MegLiveUnifyManager {

    public static MegLivePrivateManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * 开始人脸检测，入口。有自己的方式获取到参数。
     *
     * @param ctx            上下文
     * @param config         入参
     * @param configCallback 自己的方式获取参数。回调
     * @param detectListener 检测结束回调
     */
    public void startDetect(Context ctx, MegLiveDetectPrivateConfig config, GetConfigCallback configCallback,
                            MegLiveDetectPrivateListener detectListener) {
        // The callbacks are stored first, so they are already in place when the error paths below
        // call notifyError or onPreDetectFinish.
        ConfigManager configManager = ConfigManager.InstanceHolder.INSTANCE;
        configManager.getConfigCallback = configCallback;
        configManager.privateListener = detectListener;
        // config2 stays null when config is null; that case is reported later with code 1002, but
        // only after the context and busy checks pass.
        DetectConfig config2 = null;
        if (config != null) {
            config2 = new DetectConfig();
            config2.url = config.getUrl();
            config2.ticket = config.getBiztoken();
            config2.mode = config.getMode();
            config2.modelPath = config.getModelPath();
            config2.mediaResourcePath = config.getMediaResourcePath();
            config2.language = config.getLanguage();
            config2.resourcePath = config.getResourceDirPath();
            boolean showLogo = config.isShowLogo();
            // Each explicitSettings flag is set to true next to its value, so an option is marked
            // as caller-given whatever its value, even showLogo false.
            config2.explicitSettings.showLogo = true;
            config2.showLogo = showLogo;
            boolean autoAdjustVolume = config.isAutoAdjustVolume();
            config2.explicitSettings.autoAdjustVolume = true;
            config2.autoAdjustVolume = autoAdjustVolume;
            int suggestVolume = config.getSuggestVolume();
            config2.explicitSettings.suggestVolume = true;
            config2.suggestVolume = suggestVolume;
            int verticalDetection = config.getVerticalDetection();
            config2.explicitSettings.verticalDetection = true;
            config2.verticalDetection = verticalDetection;
            LivenessType livenessType = null;
            // Maps the public type to the internal LivenessType by matching index; with no type
            // given or no matching index, livenessType stays null.
            if (config.getLivenessType() != null) {
                int index = config.getLivenessType().getIndex();
                for (LivenessType type : LivenessType.values()) {
                    if (type.index == index) {
                        livenessType = type;
                        break;
                    }
                }
            }
            config2.livenessType = livenessType;
            // Converts by constant name; Enum.valueOf throws IllegalArgumentException if TipsMode
            // has no constant of that name.
            config2.tipsMode = config.getTipsMode() != null ? TipsMode.valueOf(config.getTipsMode().name()) : null;
            config2.flashLight = config.isFlashLight();
            config2.screenCaptureDisable = config.isScreenCaptureDisable();
            config2.sdkLogUnEncrypted = config.isSDKlogUnEncryped();
            config2.hiddenActionTime = config.isHiddenActionTime();
            int livenessTimeout = config.getLivenessTimeout();
            // A value outside its range is dropped and DetectConfig keeps its own initial value;
            // livenessTimeout accepts 1 to 60, so 0 or 61 are ignored.
            if (livenessTimeout > 0 && livenessTimeout <= 60) {
                config2.livenessTimeout = livenessTimeout;
            }
            Integer livenessActionCount = config.getLivenessActionCount();
            // The null check comes first so unboxing cannot throw; only counts from 1 to 4 are
            // copied.
            if (livenessActionCount != null && livenessActionCount > 0 && livenessActionCount <= 4) {
                config2.livenessActionCount = livenessActionCount;
            }
            config2.actionLiveTypeList = config.getActionLiveTypeList();
            int flashLivenessTimeout = config.getFlashLivenessTimeout();
            // Flash timeouts accept 1 to 180, three times the 60 limit on action timeouts.
            if (flashLivenessTimeout > 0 && flashLivenessTimeout <= 60 * 3) {
                config2.flashLivenessTimeout = flashLivenessTimeout;
            }
            int flashColorCount = config.getFlashColorCount();
            // Colour counts must lie between 4 and 8 inclusive; 3 or 9 leave the default.
            if (flashColorCount >= 4 && flashColorCount <= 8) {
                config2.flashColorCount = flashColorCount;
            }
            config2.livenessMegliveType = config.getLivenessMegliveType();
            Integer initiativeLivenessActionCount = config.getInitiativeLivenessActionCount();
            if (initiativeLivenessActionCount != null && initiativeLivenessActionCount > 0 && initiativeLivenessActionCount <= 4) {
                config2.initiativeLivenessActionCount = initiativeLivenessActionCount;
            }
            config2.livenessMegliveTypes = config.getLivenessMegliveTypes();
            int initiativeLivenessTimeout = config.getInitiativeLivenessTimeout();
            if (initiativeLivenessTimeout > 0 && initiativeLivenessTimeout <= 60) {
                config2.initiativeLivenessTimeout = initiativeLivenessTimeout;
            }
            int initiativeLivenessFlashTimeout = config.getInitiativeLivenessFlashTimeout();
            if (initiativeLivenessFlashTimeout > 0 && initiativeLivenessFlashTimeout <= 60 * 3) {
                config2.initiativeLivenessFlashTimeout = initiativeLivenessFlashTimeout;
            }
            int initiativeFlashColorCount = config.getInitiativeFlashColorCount();
            if (initiativeFlashColorCount >= 4 && initiativeFlashColorCount <= 8) {
                config2.initiativeFlashColorCount = initiativeFlashColorCount;
            }

            // The distance step timeouts and colour count follow the same 1 to 180 and 4 to 8
            // ranges as the flash options.
            int distanceStepTimeout = config.getDistanceStepTimeout();
            if (distanceStepTimeout > 0 && distanceStepTimeout <= 60 * 3) {
                config2.distanceStepTimeout = distanceStepTimeout;
            }
            int distanceFlashColorCount = config.getDistanceFlashColorCount();
            if (distanceFlashColorCount >= 4 && distanceFlashColorCount <= 8) {
                config2.distanceFlashColorCount = distanceFlashColorCount;
            }
            int distanceFlashStepTimeout = config.getDistanceFlashStepTimeout();
            if (distanceFlashStepTimeout > 0 && distanceFlashStepTimeout <= 60 * 3) {
                config2.distanceFlashStepTimeout = distanceFlashStepTimeout;
            }

            config2.enterLoadingPage = config.isEnterLoadingPage();
            boolean mute = config.isMute();
            config2.explicitSettings.mute = true;
            config2.mute = mute;
            config2.landscape = config.isLandscape();
            // Converted by constant name in the same way as tipsMode.
            UiStyle uiStyle = UiStyle.valueOf(config.getUiStyle().name());
            config2.uiStyle = uiStyle == null ? UiStyle.HEXAGON : uiStyle;
            config2.fontFollow = config.isFontFollow();
            config2.distanceTipsDown = config.isDistanceTipsDown();
            config2.livenessVideoSeparate = config.isLivenessVideoSeparate();
            config2.splitScreenLivenessExited = config.isSplitScreenLivenessExited();
            config2.needVerifyLoading = config.isNeedVerifyLoading();
            config2.verifyLoadingTimeoutSeconds = config.getVerifyLoadingTimeoutSeconds();
            config2.packageName = config.getPackageName();
        }
        DetectFinishHandler detector = DetectFinishHandler.SingletonHolder.INSTANCE;
        // A missing context is reported straight to configManager with code 1002, before busy is
        // touched.
        if (ctx == null) {
            configManager.notifyError(1002, String.format("ILLEGAL_PARAMETER:{%s}", "Context"));
        } else {
            detector.context = ctx;
            // Checking and setting DetectGate.busy inside the handler's monitor means two
            // concurrent calls cannot both pass. A call that finds busy set while
            // DetectBaseActivity says the run is unfinished returns with no callback at all.
            synchronized (detector) {
                // 已有检测进行中且未结束时忽略本次调用
                if (DetectGate.busy && !DetectBaseActivity.isDetectFinished()) {
                    return;
                }
                DetectGate.busy = true;
            }
            detector.listener = configManager;
            if (config2 == null) {
                // The null-config error goes through the handler's onPreDetectFinish, after busy
                // has been set.
                detector.onPreDetectFinish(1002, String.format("ILLEGAL_PARAMETER:{%s}", "FaceLiveDetectPrivateConfig"));
            } else {
                // Clears the finished status for the new run and installs config2 as the handler's
                // recorder, which every later step reads.
                DetectStatus.setFinished(false);
                detector.recorder = config2;
                DebugFlags.enabled = true;
                // The package name is written under "app_package_name" only when it is non-empty,
                // so a null or empty name writes nothing.
                if (!TextUtils.isEmpty(detector.recorder.packageName)) {
                    LivenessUtils.putSharedValue(detector.context, "app_package_name", (Object) detector.recorder.packageName);
                }
                // Copies language, resource paths and text options into the handler's params, then
                // initialises ResourceManager with the same directory and language.
                DetectParams uiSettings = detector.params;
                DetectConfig detectConfig = detector.recorder;
                String language = uiSettings.language = detectConfig.language;
                uiSettings.mediaResourcePath = detectConfig.mediaResourcePath;
                String resourceDirPath = uiSettings.resourceDirPath = detectConfig.resourcePath;
                uiSettings.hiddenActionTime = detectConfig.hiddenActionTime;
                uiSettings.fontFollow = detectConfig.fontFollow;
                uiSettings.distanceTipsDown = detectConfig.distanceTipsDown;
                ResourceManager.init(detector.context, resourceDirPath, language, null);
                DetectConfig startConfig = detector.recorder;
                // The loading page reads its inputs from static fields, so they are set before
                // startActivity. FLAG_ACTIVITY_NEW_TASK is needed because the stored context may
                // not be an Activity.
                if (startConfig.enterLoadingPage) {
                    Context context = detector.context;
                    Intent intent = new Intent(context, LoadingActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    LoadingActivity.sessionParams = startConfig;
                    LoadingActivity.nextConfig = configManager;
                    LoadingActivity.useSessionParams = true;
                    context.startActivity(intent);
                } else {
                    // The direct path converts the config to DetectOptions, adds media resource
                    // info for mediaResourcePath, and starts DetectController. Its three handlers
                    // all wrap the same DetectFinishHandler, and ConfigFetcher also gets
                    // configManager.
                    DetectOptions params = LivenessUtils.toDetectOptions(startConfig);
                    params.mediaResource = LivenessUtils.getResourceInfo(detector.context, detector.recorder.mediaResourcePath);
                    Context context = detector.context;
                    DetectorStartHandler startHandler = new DetectorStartHandler(detector);
                    DetectorStateHandler stateHandler = new DetectorStateHandler(detector);
                    ConfigFetcher finishHandler = new ConfigFetcher(detector, configManager);
                    DetectController.Holder.instance.start(context, params, startHandler, stateHandler, finishHandler);
                }
            }
        }
    }

    public void setVerifyLoadingCallback(MegLiveVerifyLoadingCallback callback) {
        // Stores the app callback in ConfigManager and makes ConfigManager the handler's
        // verifyCallback, so verify-loading events reach the app through it.
        ConfigManager.InstanceHolder.INSTANCE.verifyLoadingCallback = callback;
        DetectFinishHandler.SingletonHolder.INSTANCE.verifyCallback = ConfigManager.InstanceHolder.INSTANCE;
    }

    @Override
    public String getBuildInfo() {
        // Returns the same fixed build string as the base class.
        return "7a57851684f0dde236af341abb0fbb125a188c21,752,20260715103612";
    }

    @Override
    public String getVersion() {
        return "MegLiveStill 5.8.18A";
    }

    public LivenessFileResult getLivenessFiles(String inputBizToken, String language) {
        // Reads from DetectFinishHandler, not from the DetectManagerHolder detector used by
        // MegLiveManager.
        return LivenessUtils.toFileResult(DetectFinishHandler.SingletonHolder.INSTANCE.readFiles(inputBizToken, language));
    }

    public String getSDKLog() {
        return DetectFinishHandler.SingletonHolder.INSTANCE.readLog();
    }

    /**
     * INSTANCE is created once, on the first call to getInstance.
     */
    public static final class InstanceHolder {
        public static final MegLivePrivateManager INSTANCE = new MegLivePrivateManager();
    }

}
