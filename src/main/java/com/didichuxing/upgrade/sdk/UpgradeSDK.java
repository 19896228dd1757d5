/*
 * Singleton that runs an app upgrade check. startUpgradeCheck and init end in startInit, which
 * loads a remote config, may skip the request when the last dialog was recent, then sends an
 * UpgradeRequest built from CommonParams. A valid response goes to upgradeCallback, which shows a
 * dialog through DialogHelper; confirming the dialog starts UpgradeDownloadManager, whose
 * progress, patch and failure events come back to the same callback. Each stage is reported to
 * StatsTracker. Mutable fields such as context, force, the task ids, statsParams, requesting and
 * retryCount are shared across these steps, so their order matters. PreferenceStore keys keep the
 * finished task across the app restart, so checkPendingTask can report it and delete the old
 * package.
 */
package com.didichuxing.upgrade.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import download.FileStoreFactory;

import com.didichuxing.upgrade.R;

import i50.PatchInfo;
import i50.UpgradeInfo;

import j50.CommonParams;
import j50.PreferenceStore;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import k50.DownloadNotifier;

import l50.StatsTracker;

import m50.CubeConfigLoader;
import m50.UpgradeInfoFetcher;
import m50.UpgradeRequest;

import n50.DeviceInfoUtils;
import n50.FileUtils;
import n50.Logger2;
import n50.NetworkUtils;
import n50.StorageUtils;
import n50.Toaster;

import o50.CustomUpgradeDialog;
import o50.DialogHelper;
import o50.UpgradeDialog;

/**
 * App升级SDK入口。
 */
public class UpgradeSDK {

    public static final String TAG = "UpgradeSDK";
    /**
     * 默认初始化检查延迟时长
     */
    public static final long DEFAULT_INIT_DELAY_MILLIS = 30 * 1000;
    /**
     * 重试的延迟时长
     */
    public static final long RETRY_DELAY_MILLIS = 3 * 1000;
    /**
     * 升级包文件大小 + 下载保存路径 + 增量升级中合包所需的空间
     */
    public static final int SPACE_REQUIRED_BYTES = 100 * 1024 * 1024;
    /**
     * Created lazily by getInstance and then returned to every caller, so all SDK state lives on
     * this one object.
     */
    public static UpgradeSDK instance;
    /**
     * 主线程Handler
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Set by startInit and checkAndShowUpgrade and cleared by reset. Most callbacks check it for
     * null and skip notifications, toasts and preference writes when it is missing.
     */
    public Context context;
    /**
     * Built from the response in onConfirm and reused by the retry path in onDownloadFailed to
     * restart the same download.
     */
    public PatchInfo upgradeEntity;
    /**
     * 是否强制升级
     */
    public boolean force = false;

    /**
     * 升级-Task-ID
     */
    public int taskId;
    /**
     * 升级-版本-ID
     */
    public int versionId;
    /**
     * 服务端下发的升级类型，2为灰度升级。
     */
    public int updateType;
    /**
     * 统计参数
     */
    public Map<String, Object> statsParams = new HashMap<>();
    /**
     * sdk是否已经初始化
     */
    public boolean initialized = false;
    /**
     * invoke {@link UpgradeRequest#execute()} flag.
     */
    public boolean requesting = false;
    /**
     * 点击升级时记录的apk地址，用于统计上报ip。
     */
    public String apkUrl;
    /**
     * Set in onDownloadStart and subtracted from the current time to give time_long in the success
     * and failure reports.
     */
    public long downloadStartTime;
    /**
     * 重试次数
     */
    public int retryCount = 0;
    /**
     * Replaced on each fetchUpgradeInfo call and stopped with shutdownNow by reset, so reset only
     * reaches the latest fetch.
     */
    public ExecutorService executor;

    /**
     * Passed to showUpgradeDialog from onRequestSuccess; its methods run as the user interacts
     * with that dialog.
     */
    public UpgradeDialog.DialogListener dialogListener = new UpgradeDialog.DialogListener() {
        @Override
        public void onConfirm(final UpgradeInfo response) {
            if (response == null) {
                return;
            }
            // download_type is reported as 1 when the entity has isApk set, otherwise 2. This
            // local map shadows the statsParams field, so the shared parameters are left as they
            // are.
            upgradeEntity = PatchInfo.from(response);
            Logger2.d(TAG, "click confirm : file url = " + upgradeEntity.downloadUrl);
            Map<String, Object> statsParams = new HashMap<>();
            statsParams.put("task_id", taskId);
            statsParams.put("version_id", versionId);
            statsParams.put("update_type", updateType);
            statsParams.put("download_type", upgradeEntity.isApk ? 1 : 2);
            StatsTracker.getInstance().track("appupdate_alert_update_ck", statsParams);
            apkUrl = response.apkUrl;
            // The dialog stays open for forced upgrades or when the in-dialog progress bar is on,
            // because onProgress and onPatchSuccess then keep updating that dialog.
            if (!(response.isForce) && !UpgradeConfig.isShowUpgradeDialogBarProgress) {
                DialogHelper.getInstance().dismiss();
            }

            // Without a context the click is still tracked, but no notification or download is
            // started.
            if (context == null) {
                return;
            }
            DownloadNotifier.getInstance().showNotification(context);

            UpgradeDownloadManager.getInstance().startDownload(context, upgradeEntity, upgradeCallback);
            Toaster.getInstance().show(context, context.getString(R.string.click_to_download));
        }

        @Override
        public void onIgnore() {
            DialogHelper.getInstance().dismiss();
            Logger2.d(TAG, "click ignore");
            StatsTracker.getInstance().track("appupdate_alert_ignore_ck", statsParams);
            // The timestamp is stored only for non-forced upgrades. isIntervalElapsed compares
            // key_update_interval against the server interval, so ignoring a normal dialog
            // suppresses automatic checks until that interval has passed.
            if (!force) {
                long UpdateTime = System.currentTimeMillis();
                Logger2.d(TAG, "set show dialog time = " + UpdateTime);
                //记录上次弹框时间
                PreferenceStore.getInstance(context).putLong("key_update_interval", UpdateTime);

            }
        }

        @Override
        public void onShow() {
            Logger2.d(TAG, "dialog show");
            StatsTracker.getInstance().track("appupdate_alert_sw", statsParams);
            // For update type 2, the version name stored here is what checkGreyUpgrade compares on
            // later automatic checks, so the grey dialog is shown once per app version.
            if (updateType == 2) {
                PreferenceStore.getInstance(context).
                                       putString("key_last_version", DeviceInfoUtils.getVersionName());
            }
        }

        @Override
        public void onDismiss() {
            Logger2.d(TAG, "dialog dismiss");
        }
    };
    /**
     * 默认的实现
     */
    public IUpgradeCallback defaultCallback;
    /**
     * The chained assignment puts the same instance in both fields, so setUpgradeCallback(null)
     * can restore this default.
     */
    public IUpgradeCallback upgradeCallback = defaultCallback = new IUpgradeCallback() {

        @Override
        public void onRequestSuccess(boolean isManual, final UpgradeInfo response) {
            Logger2.d(TAG, "onRequestSuccess ");
            // Here isManual decides whether isUpgradeNeeded applies the grey check. When the
            // response fails validation, only a log line and resetState follow, with no toast.
            if (isUpgradeNeeded(response, isManual)) {
                // These fields are set before the dialog shows because later dialog, download and
                // patch callbacks read them for stats and for the values persisted in
                // onPatchSuccess.
                force = response.isForce;
                taskId = response.taskId;
                versionId = response.versionId;
                updateType = response.updateType;
                statsParams.put("task_id", taskId);
                statsParams.put("version_id", versionId);
                statsParams.put("update_type", updateType);
                StatsTracker.getInstance().track("appupdate_request_need_update", statsParams);

                if (context != null) {
                    DialogHelper.getInstance().showUpgradeDialog(context, response, dialogListener);
                } else {
                    DialogHelper.getInstance().resetState();
                }
            } else {
                Logger2.d(TAG, "当前已是最新版本，无需升级");
                DialogHelper.getInstance().resetState();
            }
        }

        @Override
        public void onDownloadStart() {
            Logger2.d(TAG, "onDownloadStart ");
            // Reports 0 first so the dialog bar and notification start empty for this download.
            onProgress(0);
            downloadStartTime = System.currentTimeMillis();
        }

        @Override
        public void onPatchStart() {
            Logger2.d(TAG, "onPatchStart ");
        }

        @Override
        public void onRequestFailed(int errorCode) {
            Logger2.d(TAG, "onRequestFailed errorCode = " + errorCode);
            // Only the error code is reported; the shared statsParams are not added to this event.
            Map<String, Object> statsParams = new HashMap<>();
            statsParams.put("error_code", errorCode);
            StatsTracker.getInstance().track("appupdate_request_fail", statsParams);
        }

        @Override
        public void onProgress(int progress) {
            // The dialog bar only moves for forced upgrades or when the config flag is on. The
            // notification is updated whenever a context exists.
            if (force || UpgradeConfig.isShowUpgradeDialogBarProgress) {
                DialogHelper.getInstance().setProgress(progress);
            }

            if (context == null) {
                return;
            }
            DownloadNotifier.getInstance().updateProgress(context, progress);
        }

        @Override
        public void onPatchSuccess(final File file) {
            String file_path = file.getAbsolutePath();
            Logger2.d(TAG, "onPatchSuccess file = " + file_path);
            if (context != null) {
                DownloadNotifier.getInstance().cancelNotification(context);
                DownloadNotifier.getInstance().showInstallNotification(context, file_path);
            }
            // Forced or progress-mode upgrades get an install dialog with the file path. Otherwise
            // the dialog closes, and the install notification shown above stays available.
            if (force || UpgradeConfig.isShowUpgradeDialogBarProgress) {
                DialogHelper.getInstance().showInstallDialog(force, file_path);
            } else {
                DialogHelper.getInstance().dismiss();
            }
            if (context != null) {
                // Persists the task ids, the current version code and the file path. On a later
                // start, checkPendingTask treats a stored version lower than the running one as an
                // installed upgrade. For example, stored 100 and running 101 trigger the report
                // and delete this file.
                PreferenceStore pref = PreferenceStore.getInstance(context);
                pref.putInt("key_task_id", taskId);
                pref.putInt("key_version_id", versionId);
                pref.putInt("key_update_type", updateType);
                pref.putInt("key_app_version", DeviceInfoUtils.getVersionCode());
                pref.putString("key_update_apk_old_path", file_path);
            }

        }

        @Override
        public void onDownloadFailed(final int errorCode, final String errorReason) {
            // Pre-increment counts this failure before comparing. With RETRY_TIMES 3, failures one
            // to three are retried and the fourth ends the attempt. Error code 4 always goes
            // straight to the final branch.
            if ((++retryCount) <= UpgradeConfig.RETRY_TIMES && errorCode != 4) {
                Logger2.d(TAG, "onRetry ---  retry times = " + retryCount);
                if (upgradeEntity != null) {
                    Logger2.d(TAG, "start retry . errorCode = " + errorCode + "  error reason = " + errorReason);
                    // The retry is posted to the main handler after RETRY_DELAY_MILLIS and reuses
                    // upgradeEntity and the current upgradeCallback.
                    mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // 下载安装包
                            if (context != null) {
                                UpgradeDownloadManager.getInstance().startDownload(context, upgradeEntity, upgradeCallback);
                            }
                            Map<String, Object> statsParams = new HashMap<>();
                            // Copies the shared map so retry_reason and retry_times stay out of
                            // the statsParams field.
                            statsParams.putAll(UpgradeSDK.this.statsParams);
                            statsParams.put("retry_reason", errorReason);
                            statsParams.put("retry_times", retryCount);
                            if (UpgradeConfig.iGetUid != null) {
                                statsParams.put("uid", UpgradeConfig.iGetUid.getDidiPassengerUid());
                            }
                            StatsTracker.getInstance().track("appupdate_download_retry", statsParams);
                        }
                    }, RETRY_DELAY_MILLIS);

                } else {
                    // Recursing with code 1 increments retryCount again, so the chain ends once
                    // the count passes RETRY_TIMES. For example, with a limit of 2 and count 0,
                    // the calls reach 1, 2 and then 3, which takes the final branch.
                    onDownloadFailed(1, "retry but the entity is null.");
                }
            } else {
                Logger2.d(TAG, "onDownloadFailed errorCode = " + errorCode + "  error reason = " + errorReason);
                if (context != null) {
                    // Only error code 4 adds the install-failed toast; every final failure cancels
                    // the notification.
                    if (errorCode == 4) {
                        Toaster.getInstance().show(context, context.getString(R.string.install_failed_tips));
                    }
                    DownloadNotifier.getInstance().cancelNotification(context);
                }
                DialogHelper.getInstance().dismiss();
                // Clearing the counter here gives the next download attempt the full retry budget.
                retryCount = 0;

                // The failure report is built on a new thread, so the network, operator and ping
                // lookups run off the caller's thread.
                new Thread("UpgradeSDK-report") {
                    @Override
                    public void run() {
                        Map<String, Object> statsParams = new HashMap<>();
                        statsParams.put("error_code", errorCode);
                        statsParams.put("version_id", versionId);
                        statsParams.put("task_id", taskId);
                        statsParams.put("update_type", updateType);
                        statsParams.put("error_reason", errorReason);
                        if (UpgradeConfig.iGetUid != null) {
                            statsParams.put("uid", UpgradeConfig.iGetUid.getDidiPassengerUid());
                        }
                        // Measured from downloadStartTime; if onDownloadStart never ran in this
                        // process, the field is 0 and the value is the current epoch millis.
                        statsParams.put("time_long", System.currentTimeMillis() - downloadStartTime);
                        if (context != null) {
                            statsParams.put("network", NetworkUtils.getNetworkType());
                            statsParams.put("operator", NetworkUtils.getOperatorName(context.getApplicationContext()));
                        }
                        // apkUrl is the address recorded in onConfirm and is used to resolve the
                        // reported ip.
                        String url = UpgradeSDK.this.apkUrl;
                        statsParams.put("ip", DeviceInfoUtils.getPingIp(url));

                        StatsTracker.getInstance().track("appupdate_download_fail", statsParams);
                    }
                }.start();
            }


        }

        @Override
        public void onPatchFailed(int errorCode) {
            Logger2.d(TAG, "onPatchFailed errorCode = " + errorCode);
            if (context != null) {
                DownloadNotifier.getInstance().cancelNotification(context);
            }
            DialogHelper.getInstance().dismiss();

            String error_reason;
            // Maps patch error codes to readable reasons. Codes 6 and 7 share the md5 message, and
            // any other code is reported with its number.
            switch (errorCode) {
                case 4:
                    error_reason = "apk 重新命名失败";
                    break;
                case 5:
                    error_reason = "没有足够的存储空间";
                    break;
                case 6:
                case 7:
                    error_reason = "md5校验失败！";
                    break;
                case 9:
                    error_reason = "文件目录创建失败";
                    break;
                default:
                    error_reason = "onPatchFailed errorCode = " + errorCode;
            }
            Map<String, Object> statsMap = new HashMap<>();
            statsMap.put("error_code", errorCode);
            statsMap.put("error_reason", error_reason);
            statsMap.put("version_id", versionId);
            statsMap.put("task_id", taskId);
            statsMap.put("update_type", updateType);
            StatsTracker.getInstance().track("appupdate_patch_fail", statsMap);
        }

        @Override
        public void onDownloadSuccess() {
            Logger2.d(TAG, "onDownloadSuccess ");

            // The success report copies the shared task, version and update-type parameters and
            // adds duration, network, operator and ip, on its own thread.
            new Thread("UpgradeSDK-report") {
                @Override
                public void run() {
                    Map<String, Object> statsParams = new HashMap<>();
                    statsParams.putAll(UpgradeSDK.this.statsParams);
                    statsParams.put("time_long", System.currentTimeMillis() - downloadStartTime);
                    if (context != null) {
                        statsParams.put("network", NetworkUtils.getNetworkType());
                        statsParams.put("operator", NetworkUtils.getOperatorName(context.getApplicationContext()));
                    }
                    String url = UpgradeSDK.this.apkUrl;
                    statsParams.put("ip", DeviceInfoUtils.getPingIp(url));

                    StatsTracker.getInstance().track("appupdate_download_success", statsParams);
                }
            }.start();
        }
    };

    private UpgradeSDK() {
    }

    /**
     * Lazy initialisation with a plain null check, so every call after the first returns the same
     * object.
     */
    public static UpgradeSDK getInstance() {
        if (instance == null) {
            instance = new UpgradeSDK();
        }
        return instance;
    }

    /**
     * 设置国际化语种获取接口。
     *
     * @param localCode 语种信息
     */
    public void setLanguageGetter(UpgradeConfig.IGetLanguage localCode) {
        UpgradeConfig.iGetLanguage = localCode;
    }

    /**
     * 关闭或开启log。
     *
     * @param enabled true | false
     */
    public void setLoggable(boolean enabled) {
        Logger2.setEnabled(enabled);
    }

    /**
     * 设置主域名。
     *
     * @param host String
     */
    public void setHost(String host) {
        UpgradeConfig.host = host;
    }

    /**
     * 设置DialogBar进度条。
     *
     * @param showUpgradeDialogBarProgress
     */
    public void setShowUpgradeDialogBarProgress(boolean showUpgradeDialogBarProgress) {
        UpgradeConfig.isShowUpgradeDialogBarProgress = showUpgradeDialogBarProgress;
    }

    /**
     * 设置占用弹框比例。
     *
     * @param widthRate 弹框宽度比例
     */
    public void setDefaultDialogWidthRate(double widthRate) {
        UpgradeConfig.defaultDialogWidthRate = widthRate;
    }

    /**
     * 设置自定义的升级弹框。
     *
     * @param upgradeDialog {@link CustomUpgradeDialog}
     */
    public void setUpgradeDialog(CustomUpgradeDialog upgradeDialog) {
        UpgradeConfig.iUpgradeDialog = upgradeDialog;
    }

    /**
     * 用户uid获取接口
     *
     * @param uidGetter {@link UpgradeConfig.IGetUid}
     */
    public void setUidGetter(UpgradeConfig.IGetUid uidGetter) {
        UpgradeConfig.iGetUid = uidGetter;
    }

    /**
     * 业务线id接口
     *
     * @param businessId
     */
    public void setBusinessIdGetter(UpgradeConfig.IGetBusinessId businessId) {
        UpgradeConfig.iGetBusinessId = businessId;
    }

    /**
     * 业务线NameGetter
     */
    public void setBusinessNameGetter(UpgradeConfig.IGetBusinessName getter) {
        UpgradeConfig.iGetBusinessName = getter;
    }

    /**
     * city Id
     *
     * @param cityIdGetter
     */
    public void setCityIdGetter(UpgradeConfig.IGetCityId cityIdGetter) {
        UpgradeConfig.iGetCityId = cityIdGetter;
    }

    /**
     * 设置通知参数获取接口。
     *
     * @param notifyParamsGetter {@link UpgradeConfig.IGetNotifyParams}
     */
    public void setNotifyParamsGetter(UpgradeConfig.IGetNotifyParams notifyParamsGetter) {
        UpgradeConfig.iGetNotifyParams = notifyParamsGetter;
    }

    /**
     * 设置Token获取接口。
     *
     * @param getterToken IGetDidiToken
     */
    public void setDidiTokenGetter(UpgradeConfig.IGetDidiToken getterToken) {
        UpgradeConfig.iGetDidiToken = getterToken;
    }

    /**
     * 设置手机号获取接口。
     *
     * @param getter IGetPhone
     */
    public void setPushTokenGetter(UpgradeConfig.IGetPhone getter) {
        UpgradeConfig.iGetPhone = getter;
    }

    /**
     * 同任务重试次数，取值范围[0,5]。
     */
    public void setRetryTimes(int times) {
        // Values outside 0 to 5 are ignored, and the previous retry count stays in effect.
        if (times >= 0 && times <= 5) {
            UpgradeConfig.RETRY_TIMES = times;
        }
    }

    /**
     * 设置渠道。
     *
     * @param channel String
     */
    public void setChannel(String channel) {
        UpgradeConfig.channel = channel;
    }

    /**
     * 设置自定义参数。
     */
    public void setCustomParam(Map<String, String> customParam) {
        UpgradeConfig.customParam = customParam;
    }

    /**
     * 设置位置信息-纬度
     *
     * @param latitude
     */
    public void setLatitudeGetter(UpgradeConfig.IGetLatitude latitude) {
        UpgradeConfig.iGetLatitude = latitude;
    }

    /**
     * 设置位置信息-经度
     *
     * @param longitude
     */
    public void setLongitudeGetter(UpgradeConfig.IGetLongitude longitude) {
        UpgradeConfig.iGetLongitude = longitude;
    }

    /**
     * 进行SDK的初始化工作
     *
     * @param context
     */
    public final void initSdk(Context context) {
        // Only the first call initialises DeviceInfoUtils and FileStoreFactory; contexts passed to
        // later calls are not used here.
        if (initialized) {
            return;
        }
        initialized = true;
        DeviceInfoUtils.init(context.getApplicationContext());
        FileStoreFactory.getInstance().init(context);
    }

    /**
     * 启动升级检查。
     * 此方法用于在UI线程中立即启动升级检查，适用于手动升级检查。
     */
    public void startUpgradeCheck(final Context context, boolean isManual) {

        // While a download is running, a new check only shows a toast. It also clears requesting
        // so later checks are not blocked.
        if (UpgradeDownloadManager.getInstance().isDownloading()) {
            Toaster.getInstance().show(context, context.getString(R.string.downloading_tips));
            requesting = false;
            return;
        }

        // requesting is true from startInit until the request completes, so a second check cannot
        // start meanwhile.
        if (requesting) {
            return;
        }
        if (isManual) {
            DialogHelper.getInstance().showLoading(context);
        }

        initSdk(context);
        // Runs on the main thread with isImmediate true, which bypasses the interval check and the
        // grey check. In this method, isManual only decides whether the loading dialog is shown.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                startInit(context, true, false);
            }
        });
    }

    /**
     * 初始化接口，延迟30秒检查，适用于页面启动检查服务。
     *
     * @param context
     */
    public void init(final Context context) {
        // Uses the 30-second default delay.
        init(context, DEFAULT_INIT_DELAY_MILLIS);
    }

    /**
     * 初始化接口
     *
     * @param context
     * @param delayMillis 延迟时长
     */
    public void init(final Context context, long delayMillis) {
        // This guard only sees checks already running in startInit. Calls made within the delay
        // window each schedule their own startInit.
        if (requesting) {
            Logger2.d(TAG, "initializing --- ");
            return;
        }
        initSdk(context);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                startInit(context, false, false);
            }
        }, delayMillis);
    }

    /**
     * 初始化接口
     *
     * @param context
     * @param delayMillis 延迟时长
     * @param isManual    是否为手动检查
     */
    public void init(final Context context, long delayMillis, final boolean isManual) {
        if (requesting) {
            Logger2.d(TAG, "initializing --- ");
            return;
        }
        initSdk(context);
        // Here isManual only bypasses the interval check in requestUpgradeFromCube;
        // onRequestSuccess still receives isImmediate false, so the grey check still applies.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                startInit(context, false, isManual);
            }
        }, delayMillis);
    }

    /**
     * 初始化检查，若有升级任务，执行升级请求。
     *
     * @param context
     * @param isImmediate 是否立即
     */
    public final void startInit(final Context context, final boolean isImmediate, final boolean isManual) {
        // The context is stored before anything else because the callbacks and isIntervalElapsed
        // read the field. isImmediate is passed to checkPendingTask as its isManual, so immediate
        // checks skip the first-start report but still delete the old package.
        this.context = context;
        initSdk(context);
        checkPendingTask(isImmediate);
        // Set before the config load and cleared on each completion path, including config failure
        // and a skipped request.
        requesting = true;
        CubeConfigLoader.load(context, new CubeConfigLoader.Callback() {

            @Override
            public void onSuccess(int status, int interval) {
                // The interval from the config is in seconds; isIntervalElapsed converts it to
                // millis.
                requestUpgradeFromCube(context, interval, isImmediate, isManual);
            }

            @Override
            public void onFailed(int errorCode) {
                Logger2.d(TAG, "request cube failed. errorCode = " + errorCode);
                requesting = false;
                DialogHelper.getInstance().resetState();
                if (isImmediate) {
                    // Posted to mainHandler so hiding the loading dialog and showing the toast
                    // happen on the main thread.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            DialogHelper.getInstance().hideLoading();
                            Toaster.getInstance().show(context, context.getString(R.string.no_need_upgrade_tips));
                        }
                    });
                }
            }
        });

    }

    /**
     * 从Cube获取升级信息，并判断当前是否需要弹出弹窗。
     *
     * @param context     Context
     * @param interval    弹出弹窗的时间间隔
     * @param isImmediate 是否立即升级
     * @param isManual    是否手动更新
     */
    public final void requestUpgradeFromCube(final Context context, final int interval, final boolean isImmediate, boolean isManual) {
        // Any one of immediate, interval elapsed or manual sends the request. Otherwise the check
        // ends quietly with requesting cleared.
        if (isImmediate || isIntervalElapsed(interval) || isManual) {
            CommonParams.getInstance().init(context);
            Map<String, String> params = CommonParams.getInstance().buildParams(isImmediate);
            new UpgradeRequest(params, new UpgradeRequest.Callback() {
                @Override
                public void onSuccess(UpgradeInfo response) {
                    requesting = false;
                    DialogHelper.getInstance().hideLoading();

                    // With less than SPACE_REQUIRED_BYTES free, the check stops with a toast
                    // unless the response carries an oldApk file that can be reused.
                    if (!StorageUtils.isSpaceEnough(SPACE_REQUIRED_BYTES) && (response == null || response.oldApk == null)) {
                        Toaster.getInstance().show(context, context.getString(R.string.space_not_enough));
                        DialogHelper.getInstance().resetState();
                        return;
                    }

                    // Immediate checks get an explicit up-to-date toast. Automatic ones pass an
                    // invalid response on to onRequestSuccess, which only logs and resets.
                    if (isImmediate && !isUpgradeNeeded(response, isImmediate)) {
                        Toaster.getInstance().show(context, context.getString(R.string.no_need_upgrade_tips));
                        DialogHelper.getInstance().resetState();
                        return;
                    }
                    // isImmediate is passed as isManual, so immediate checks skip the grey check
                    // in isUpgradeNeeded.
                    upgradeCallback.onRequestSuccess(isImmediate, response);
                }

                @Override
                public void onFailure(int errorCode) {
                    upgradeCallback.onRequestFailed(errorCode);
                    requesting = false;
                    DialogHelper.getInstance().resetState();
                    DialogHelper.getInstance().hideLoading();
                    if (isImmediate) {
                        Toaster.getInstance().show(context, context.getString(R.string.no_need_upgrade_tips));
                    }
                }
            }).execute();
            StatsTracker.getInstance().track("appupdate_request_start");
        } else {
            requesting = false;
            DialogHelper.getInstance().resetState();
        }
    }

    /**
     * 检查是否升级。
     */
    public final boolean isUpgradeNeeded(UpgradeInfo response, boolean isManual) {
        // 0. 必要参数
        boolean isUpgradeNeeded = response != null
                // 是否需要升级
                && response.needUpdate
                // 包地址
                && (!TextUtils.isEmpty(response.apkUrl) || !TextUtils.isEmpty(response.patchUrl))
                // UI交互相关
                && !TextUtils.isEmpty(response.updateBtn) && !TextUtils.isEmpty(response.updateTitle) && !TextUtils.isEmpty(response.updateDesc)
                && !TextUtils.isEmpty(response.apkMD5);

        // 1. 可选参数校验: 判断是否为灰度升级中的普通升级，即update_type=2，且非强制升级,且弹框显示版本和app版本一致，若一致，则不予显示。
        isUpgradeNeeded = isUpgradeNeeded && checkGreyUpgrade(isManual, response);
        // Because && short-circuits, checkGreyUpgrade is only reached with a non-null response,
        // which it dereferences.
        return isUpgradeNeeded;
    }

    /**
     * 检查是否为灰度升级
     */
    public final boolean checkGreyUpgrade(boolean isManual, UpgradeInfo response) {
        // Defaults to true, so manual checks, non-grey types, forced upgrades and a missing
        // context all pass. For example, type 2 unforced with stored "5.1.0" equal to the current
        // "5.1.0" returns false.
        boolean isGreyUpgrade = true;
        if (!isManual) {
            //非手动更新才进行灰度检查
            if (response.updateType == 2 && context != null && !response.isForce) {
                // Uses response.updateType, since onRequestSuccess only assigns the updateType
                // field after this check has passed.
                String lastVersionName = PreferenceStore.getInstance(context).getString("key_last_version", "");
                // key_last_version is written in onShow when a grey dialog is displayed.
                if (lastVersionName.equals(DeviceInfoUtils.getVersionName())) {
                    isGreyUpgrade = false;
                    Logger2.d(TAG, "The current version has show upgrade dialog in grey-upgrade mode.");
                }

            }
        }
        return isGreyUpgrade;
    }

    /**
     * 判断当前时间距离上次弹框是否已超过触发周期.
     *
     * <p>
     * 周期小于等于0时，使用默认的6个小时。
     * </p>
     *
     * @return true isIntervalElapsed
     */
    public final boolean isIntervalElapsed(int interval) {
        // 21600 seconds is six hours. For example, interval 3600 gives 3,600,000 ms, and a stored
        // time of 0 (never shown) always counts as elapsed.
        int limit = interval <= 0 ? 21600 : interval;
        long updateIntervalInSeconds = limit * 1000;
        // Reads through the context field, which startInit sets before this runs.
        long lastShowMillis = PreferenceStore.getInstance(context).getLong("key_update_interval", 0L);
        Logger2.d(TAG, "last show dialog time = " + lastShowMillis);

        long elapsedInterval = System.currentTimeMillis() - lastShowMillis;
        boolean isTimeElapsed = elapsedInterval >= updateIntervalInSeconds;
        if (!isTimeElapsed) {
            Logger2.d(TAG, "not enough interval time. local interval = " + elapsedInterval + "  server interval = " + updateIntervalInSeconds);
        }

        return isTimeElapsed;
    }

    /**
     * 升级后首次启动时上报上次的升级任务，并清理旧安装包。
     */
    public final void checkPendingTask(boolean isManual) {
        // These values are written by onPatchSuccess; 0 is the default meaning no pending task.
        PreferenceStore pref = PreferenceStore.getInstance(context);
        int taskId = pref.getInt("key_task_id", 0);
        int versionId = pref.getInt("key_version_id", 0);
        int updateType = pref.getInt("key_update_type", 0);
        int appVersion = pref.getInt("key_app_version", 0);
        int currentAppVersion = DeviceInfoUtils.getVersionCode();
        int flag = 0;
        // The task is reported only on non-immediate starts. The ids are then zeroed and the
        // current version is stored, so the same task is not reported again.
        if (!isManual && taskId != flag && versionId != flag && appVersion < currentAppVersion) {
            Map<String, Object> statsParams = new HashMap<>();
            statsParams.put("version_id", versionId);
            statsParams.put("task_id", taskId);
            statsParams.put("update_type", updateType);
            StatsTracker.getInstance().track("appupdate_init_first_start", statsParams);
            pref.putInt("key_task_id", flag);
            pref.putInt("key_version_id", flag);
            pref.putInt("key_update_type", flag);
            pref.putInt("key_app_version", currentAppVersion);
        }
        // Uses the locals read before the clearing above, so the old package is still deleted in
        // the same call, whether or not the report ran.
        if (taskId != flag && versionId != flag && appVersion < currentAppVersion) {
            deleteOldApk(pref);
        }
    }

    /**
     * 删除旧安装包。
     */
    public final void deleteOldApk(PreferenceStore pref) {
        // Every Throwable is caught here, so a failing cleanup never stops startInit from going on
        // to the config load.
        try {
            String oldApkPath = pref.getString("key_update_apk_old_path", "");
            if (oldApkPath != null && !oldApkPath.isEmpty()) {
                FileUtils.deleteFile(new File(oldApkPath));
                pref.putString("key_update_apk_old_path", "");
            }
        } catch (Throwable e) {
            //ignore
        }
    }

    /**
     * 重置检查状态
     */
    public void reset() {
        // With context null, later callbacks skip UI and preference work. Clearing requesting and
        // force lets a fresh check start, and shutdownNow stops the latest fetch thread.
        context = null;
        requesting = false;
        force = false;
        DialogHelper.getInstance().hideLoading();
        DialogHelper.getInstance().dismiss();
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
    }

    /**
     * 设置IUpgradeCallback.
     *
     * @param callback
     */
    public void setUpgradeCallback(IUpgradeCallback callback) {
        // A null callback restores the built-in default instead of leaving the field empty.
        upgradeCallback = callback == null ? defaultCallback : callback;
    }

    /**
     * 独立的Cube升级拉取接口。对服务端下发的升级数据进行拉取，SDK不会根据数据执行后续的升级流程，开发者需要根据升级信息自行处理升级。
     *
     * @param context  获取包名的上下文。
     * @param callback 回调接口{@link UpgradeInfoFetcher.Callback}
     */
    public void fetchUpgradeInfo(Context context, UpgradeInfoFetcher.Callback callback) {
        if (context == null) {
            Logger2.e(TAG, "context can not be null, please init context ");
            return;
        }
        if (callback == null) {
            Logger2.e(TAG, "callback can not be null, please init callback");
            return;
        }
        // Initialises DeviceInfoUtils directly instead of through initSdk, so the initialized flag
        // and FileStoreFactory are untouched.
        DeviceInfoUtils.init(context.getApplicationContext());
        CommonParams.getInstance().init(context);

        Map<String, String> params = CommonParams.getInstance().buildParams(true);
        final UpgradeInfoFetcher fetcher = new UpgradeInfoFetcher(params, callback);
        // Each call makes a single-thread executor. shutdown after submit lets the queued fetch
        // finish and then the thread ends.
        executor = Executors.newSingleThreadExecutor();
        executor.submit(new Runnable() {
            @Override
            public void run() {
                fetcher.execute();
            }
        });
        executor.shutdown();
    }

    /**
     * 根据升级信息直接下载安装包。
     *
     * @param upgradeInfo 服务端下发的升级信息，UpgradeInfo.class
     */
    public void download(Context context, UpgradeInfo upgradeInfo, IUpgradeCallback callback) {
        // Starts the download directly with the given callback, with no dialog. apkUrl,
        // upgradeEntity and the retry state are not set by this path.
        PatchInfo upgradeEntity = PatchInfo.from(upgradeInfo);
        UpgradeDownloadManager.getInstance().startDownload(context, upgradeEntity, callback);
    }

    /**
     * 依赖check更新。
     *
     * @param upgradeInfo 服务端下发的更新信息。
     * @param isManual    作为{@link #isUpgradeNeeded(UpgradeInfo, boolean)}方法的第二个参数。
     */
    public void checkAndShowUpgrade(Activity activity, UpgradeInfo upgradeInfo, boolean isManual) {
        initSdk(activity);
        if (upgradeInfo != null) {
            // Looks up a stored file by the response md5; attaching it as oldApk lets the
            // low-space check below pass.
            File file = FileStoreFactory.getInstance().getFile(upgradeInfo.apkMD5);
            if (file != null) {
                upgradeInfo.oldApk = file;
            }
        }
        // Set before the space check because the toasts and the callback chain read the context
        // field.
        context = activity;
        if (!StorageUtils.isSpaceEnough(SPACE_REQUIRED_BYTES) && (upgradeInfo == null || upgradeInfo.oldApk == null)) {
            Toaster.getInstance().show(context, context.getString(R.string.space_not_enough));
            return;
        }

        // Non-manual calls still go on to onRequestSuccess, which runs isUpgradeNeeded again and
        // resets silently on an invalid response.
        if (isManual && !isUpgradeNeeded(upgradeInfo, isManual)) {
            Toaster.getInstance().show(context, context.getString(R.string.no_need_upgrade_tips));
            return;
        }
        // isManual is passed through unchanged, so manual calls skip the grey check while showing
        // the dialog.
        upgradeCallback.onRequestSuccess(isManual, upgradeInfo);
    }
}
