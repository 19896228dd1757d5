/*
 * Entry point that takes the caller's MegLiveDetectConfig and listener, copies the config into an
 * internal DetectConfig3, checks it, and then either opens the loading page or starts the
 * DetectController directly. All work goes through the shared detector from DetectManagerHolder,
 * whose context, config, token and params are overwritten on each run. Early failures are reported
 * with result codes such as 1002 and 1006: before the detector is ready they go through
 * notifyPreDetectFinish, and after that through detector.onPreDetectResult, with this instance set
 * as the detector's callback. performDataSync bridges the internal SyncResponse to the app's
 * MegLiveDataSyncCallback.
 */
package com.megvii.liveness;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.evvemex.csg.lv5.sdk.base.DetectBaseActivity;
import com.evvemex.csg.lv5.sdk.loading.LoadingActivity;
import com.megvii.lv5.sdk.bean.MegDeviceInfoSensitiveInput;
import com.megvii.lv5.sdk.listener.MegLiveDataSyncCallback;
import com.megvii.lv5.sdk.listener.MegLiveDataSyncResponse;
import com.megvii.lv5.sdk.listener.MegLiveImageDataListener;
import com.megvii.lv5.sdk.manager.MegLiveDetectConfig;
import com.megvii.lv5.sdk.manager.MegLiveDetectListener;

public class LiveDetector implements DetectListenerBase, ImageListener, SyncListener, EventListener2 {
    /**
     * Set at the start of every startDetect call; when null, pre-detect results passed to
     * notifyPreDetectFinish are dropped.
     */
    public MegLiveDetectListener detectListener;
    public MegLiveImageDataListener imageDataListener;
    /**
     * When null, performDataSync does nothing and its SyncResponse is never answered.
     */
    public MegLiveDataSyncCallback dataSyncCallback;

    /**
     * Holder idiom: INSTANCE is built when this nested class is first used, and the JVM's class
     * initialisation makes that creation happen once even across threads.
     */
    public static final class InstanceHolder {
        public static final LiveDetector INSTANCE = new LiveDetector();
    }

    /**
     * Forwards a result code and description unchanged to the caller's listener, for example 1002
     * with "ILLEGAL_PARAMETER:{Context}" when startDetect gets a null context.
     */
    public void notifyPreDetectFinish(int resultCode, String desc) {
        if (detectListener != null) {
            detectListener.onPreDetectFinish(resultCode, desc);
        }
    }

    @Override
    public void onEvent(EventListener2.Event event) {

    }

    /**
     * Wraps syncResponse in a MegLiveDataSyncResponse adapter that passes code and msg through
     * unchanged; a null syncResponse is allowed, and the reply is then ignored.
     */
    public void performDataSync(String sessionID, int type, String token, final SyncResponse syncResponse) {
        if(dataSyncCallback!=null) {
            dataSyncCallback.performDataSync(sessionID, type, token, new MegLiveDataSyncResponse() {
                @Override
                public void onResponse(int code, String msg) {
                    if (syncResponse != null) {
                        syncResponse.onResponse(code, msg);
                    }
                }
            });
        }
    }


    /**
     * 开始检测
     */
    public void startDetect(Context context, MegLiveDetectConfig megLiveDetectConfig, MegLiveDetectListener detectListener) {
        // Stored before any check, so even the null-context failure below can reach this listener.
        this.detectListener = detectListener;
        // Shared detector: anything not reassigned below keeps its value from the previous run.
        LivenessDetector detector = DetectManagerHolder.detector;
        DetectConfig3 detectConfig3 = null;
        // A null config leaves detectConfig3 null; that is reported as 1002 FaceLiveDetectConfig,
        // but only after the context and repeat-start checks.
        if (megLiveDetectConfig != null) {
            detectConfig3 = new DetectConfig3();
            detectConfig3.bizToken = megLiveDetectConfig.getBizToken();//业务token
            detectConfig3.modelPath = megLiveDetectConfig.getModelPath();//算法模型文件路径
            detectConfig3.host = megLiveDetectConfig.getHost();//服务器环境
            detectConfig3.language = megLiveDetectConfig.getLanguage();//语言
            detectConfig3.resourceDirPath = megLiveDetectConfig.getResourceDirPath();  //资源文件路径
            boolean showLogo = megLiveDetectConfig.isShowLogo();  //是否显示Logo
            // Each valueSet flag is set to true whatever the value is, so a copied false or 0
            // still counts as supplied rather than as unset.
            detectConfig3.valueSet.showLogo = true;
            detectConfig3.showLogo = showLogo;
            boolean autoAdjustVolume = megLiveDetectConfig.isAutoAdjustVolume();//是否开启音量自动调节
            detectConfig3.valueSet.autoAdjustVolume = true;
            detectConfig3.autoAdjustVolume = autoAdjustVolume;
            int suggestVolume = megLiveDetectConfig.getSuggestVolume();//设置音量
            detectConfig3.valueSet.suggestVolume = true;
            detectConfig3.suggestVolume = suggestVolume;
            int verticalDetection = megLiveDetectConfig.getVerticalDetection();
            detectConfig3.valueSet.verticalDetection = true;
            detectConfig3.verticalDetection = verticalDetection;
            detectConfig3.path1 = megLiveDetectConfig.getPath1();
            detectConfig3.path2 = megLiveDetectConfig.getPath2();
            detectConfig3.config_re_request = megLiveDetectConfig.getConfig_re_request();
            detectConfig3.config_max_time = megLiveDetectConfig.getConfig_max_time();
            // Mapped by constant name, so both enums must share names or valueOf throws
            // IllegalArgumentException; a null mode stays null.
            detectConfig3.tipsMode = megLiveDetectConfig.getTipsMode() == null? null :
                            TipsMode.valueOf(megLiveDetectConfig.getTipsMode().name());  //提示模式
            detectConfig3.enterLoadingPage = megLiveDetectConfig.isEnterLoadingPage(); //是否进入loading页面
            detectConfig3.landscape = megLiveDetectConfig.isLandscape(); //是否横屏
            // Needs a non-null UI style whose name also exists in UiStyle; otherwise name() or
            // valueOf throws before anything is launched.
            UiStyle uiStyle = UiStyle.valueOf(megLiveDetectConfig.getUiStyle().name());
            detectConfig3.uiStyle = uiStyle == null? UiStyle.HEXAGON: uiStyle; //UI 样式
            detectConfig3.mode = megLiveDetectConfig.getMode(); // 模式
            detectConfig3.configData = megLiveDetectConfig.getConfigData();
            detectConfig3.hostList = megLiveDetectConfig.getHostList();  //服务器url列表
            boolean mute = megLiveDetectConfig.isMute();  //是否静音
            detectConfig3.valueSet.mute = true;
            detectConfig3.mute = mute;
            detectConfig3.uploadTimeout = megLiveDetectConfig.getUploadTimeout();//上传图片阶段超时时间
            detectConfig3.showExitPopup = megLiveDetectConfig.isShowExitPopup();  //是否显示退出二次弹窗
            detectConfig3.region = megLiveDetectConfig.getRegion();  //设置区域接口
            detectConfig3.language = megLiveDetectConfig.getLanguage();  //设置语言接口
            detectConfig3.hiddenActionTime = megLiveDetectConfig.isHiddenActionTime();  //隐藏动作超时
            detectConfig3.fontFollow = megLiveDetectConfig.isFontFollow();  //字体跟随系统
            detectConfig3.distanceTipsDown = megLiveDetectConfig.isDistanceTipsDown();  //距离过近过远提示
            detectConfig3.livenessVideoSeparate = megLiveDetectConfig.isLivenessVideoSeparate();  //活检视频分开回传控制开关
            detectConfig3.splitScreenLivenessExited = megLiveDetectConfig.isSplitScreenLivenessExited();  //分屏回退时是否退出活检操作
            detectConfig3.packageName = megLiveDetectConfig.getPackageName();  //包名

            // Only non-null inputs overwrite the DeviceInfo fields, so unset items keep
            // DeviceInfo's own defaults; with no sensitive input at all, detectConfig3.deviceInfo
            // is left as it was.
            if(megLiveDetectConfig.getDeviceInfoSensitiveInput() != null) {
                // 敏感数据采集
                MegDeviceInfoSensitiveInput sensitiveInput = megLiveDetectConfig.getDeviceInfoSensitiveInput();
                DeviceInfo deviceInfo;
                if (sensitiveInput == null) {
                    deviceInfo = null;
                } else {
                    deviceInfo = new DeviceInfo();
                    if (sensitiveInput.getImei() != null) {
                        deviceInfo.imei = sensitiveInput.getImei();
                    }
                    if (sensitiveInput.getImsi() != null) {
                        deviceInfo.imsi = sensitiveInput.getImsi();
                    }
                    if (sensitiveInput.getOaid() != null) {
                        deviceInfo.oaid = sensitiveInput.getOaid();
                    }
                    if (sensitiveInput.getLatitude() != null) {
                        deviceInfo.latitude = sensitiveInput.getLatitude();
                    }
                    if (sensitiveInput.getLongitude() != null) {
                        deviceInfo.longitude = sensitiveInput.getLongitude();
                    }
                    if (sensitiveInput.getLocationAccuracy() != null) {
                        deviceInfo.locationAccuracy = sensitiveInput.getLocationAccuracy();
                    }
                    if (sensitiveInput.getCellInfo() != null) {
                        deviceInfo.cellInfo = sensitiveInput.getCellInfo();
                    }
                    if (sensitiveInput.getWifiBssid() != null) {
                        deviceInfo.wifiBssid = sensitiveInput.getWifiBssid();
                    }
                    if (sensitiveInput.getWifiSsid() != null) {
                        deviceInfo.wifiSsid = sensitiveInput.getWifiSsid();
                    }
                    if (sensitiveInput.getAppList() != null) {
                        deviceInfo.appList = sensitiveInput.getAppList();
                    }
                }
                detectConfig3.deviceInfo = deviceInfo;
            }

            detectConfig3.customTimeout = megLiveDetectConfig.getCustomTimeout();  //活体检测超时的自定义时间
        }

        // Reported straight to the listener, because the detector has no context yet; the
        // repeat-start gate is not touched, so a later call can still start.
        if (context == null) {
            notifyPreDetectFinish(1002, String.format("ILLEGAL_PARAMETER:{%s}", "Context"));
            return;
        }
        detector.context = context;
        // The check and the setting of DetectGate.started happen under the detector's lock, so two
        // concurrent calls cannot both pass. Example: call A sets started to true; call B arrives
        // while isDetectFinished() is false, gets 1006 REQUEST_FREQUENTLY and returns without
        // touching the config.
        synchronized (detector) {
            // 上一次检测尚未结束时拒绝重复发起
            if (DetectGate.started && !DetectBaseActivity.isDetectFinished()) {
                detector.callback = this;
                detector.onPreDetectResult(1006, "REQUEST_FREQUENTLY");
                return;
            }
            DetectGate.started = true;
        }
        // Set before the checks below, so the 1002 results from onPreDetectResult have this
        // instance as the callback.
        detector.callback = this;
        if (detectConfig3 == null) {
            detector.onPreDetectResult(1002, String.format("ILLEGAL_PARAMETER:{%s}", "FaceLiveDetectConfig"));
            return;
        }
        detector.config = detectConfig3;
        // isEmpty catches both a null and an empty bizToken.
        if (TextUtils.isEmpty(detectConfig3.bizToken)) {
            detector.onPreDetectResult(1002, String.format("ILLEGAL_PARAMETER:{%s}", "FaceLiveDetectConfig:bizToken"));
            return;
        }
        detector.token = detector.config.bizToken;
        // params is the detector's own object and is changed in place; fields not assigned here
        // keep their earlier values.
        DetectParams params = detector.params;
        params.mode = detectConfig3.mode;
        params.host = detectConfig3.host;
        // The effective language is used both here and in ResourceManager.init, so the params and
        // the loaded resources agree on it.
        params.language = detectConfig3.getEffectiveLanguage();
        params.region = detectConfig3.region;
        String resourceDirPath = params.resourceDirPath = detectConfig3.resourceDirPath;
        params.hiddenActionTime = detectConfig3.hiddenActionTime;
        DetectConfig3 currentConfig = detector.config;
        params.fontFollow = currentConfig.fontFollow;
        params.distanceTipsDown = currentConfig.distanceTipsDown;
        // Runs before either launch path below, with the same resource directory, language and
        // region stored in params.
        ResourceManager.init(detector.context, resourceDirPath, detectConfig3.getEffectiveLanguage(), detectConfig3.region);
        // Marks the run as in progress before anything is started.
        DetectStatus.setFinished(false);
        PopupSettings.getInstance().showExitPopup = detectConfig3.showExitPopup;
        if (!TextUtils.isEmpty(detectConfig3.packageName)) {
            LivenessUtils.putSharedValue(detector.context, "app_package_name", (Object) detectConfig3.packageName);
        }
        DetectConfig3 activeConfig = detector.config;
        // Two launch paths: the loading page takes the whole config, or the controller is started
        // here with options built from it.
        if (activeConfig.enterLoadingPage) {
            Context launchContext = detector.context;
            Intent intent = new Intent(launchContext, LoadingActivity.class);
            // Needed because the stored context may not be an Activity, and Android requires a new
            // task for startActivity from a non-Activity context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Static handoff: the config must be placed here before startActivity so that
            // LoadingActivity can read it.
            LoadingActivity.liveConfig = activeConfig;
            // Cleared so the loading page does not take an earlier private run's session settings.
            LoadingActivity.useSessionParams = false;
            launchContext.startActivity(intent);
        } else {
            DetectOptions options = LivenessUtils.toDetectOptions(activeConfig);
            // Client info is built from the context, with null as the second argument.
            options.clientInfo = LivenessUtils.getClientInfo(detector.context, (String) null);
            // The image request listener is installed only for mode 5 when the detector has an
            // imageListener; otherwise the controller keeps whatever imageRequestListener it
            // already holds.
            if (detector.config.mode == 5 && detector.imageListener != null) {
                ImageRequestListener imageRequestListener = new ImageRequestListener(detector);
                DetectController.Holder.instance.imageRequestListener = imageRequestListener;
            }
            Context launchContext = detector.context;
            // Both listeners wrap the detector, so the controller's success or failure outcome is
            // routed back to it.
            PreDetectSuccessListener successListener = new PreDetectSuccessListener(detector);
            PreDetectFailureListener failureListener = new PreDetectFailureListener(detector);
            DetectController.Holder.instance.start(launchContext, options, successListener, failureListener, null);
        }
    }
}
