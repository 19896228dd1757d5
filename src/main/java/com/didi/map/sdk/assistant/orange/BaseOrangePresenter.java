/*
 * Abstract base for a voice-assistant presenter that a subclass binds to one page. The constructor
 * keeps the context, the page name and a weak fragment reference. onCreate then reads the
 * callback, extra config and container from Params, loads content, checks the login and registers
 * for setting broadcasts and EventBus account events, and onDestroy undoes both registrations. The
 * status field goes through setStatus to the status view and the callback, and canResumeAssistant
 * reads it to refuse resuming in four states. The other helpers add a floating orange view to the
 * activity's content root and run brightness and volume actions, writing each outcome into
 * ActionExecResult.exeStatus.
 */
package com.didi.map.sdk.assistant.orange;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.map.sdk.assistant.R;
import com.didi.map.sdk.assistant.business.VoiceManager;
import com.didi.map.sdk.assistant.nav.ActionExecResult;
import com.didi.map.sdk.assistant.net.action.ActionResult;
import com.didi.map.sdk.assistant.orange.sug.FloatOrangeView;
import com.didi.map.setting.sdk.MapSetting;
import com.sdk.poibase.model.RpcPoiBaseInfo;

import java.lang.ref.WeakReference;

import o5.AccountManager;
import account.PermissionChecker;
import o5.PsngerOldManRequest;
import appinfo.AppInfo;
import config.ExtraConfig;
import config.ViewConfig;
import h6.AudioFocusManager;
import device.DeviceControl;
import s5.AssistantAccountEvent;
import t5.Logger;
import setting.SettingsHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class BaseOrangePresenter implements OrangePresenter {

    public static final String CLIENT_NAME_CRUISE = "TaxiDidiClient";
    public static final String CLIENT_NAME_DIDI_CLIENT = "DidiClient";
    public static final String CLIENT_NAME_DOLPHIN = "DolphinClient";
    public static final String CLIENT_NAME_DRIVER = "DriverClient";
    public static final String CLIENT_NAME_OLDMAN_CLIENT = "OldManClient";

    public Context context;
    public ViewGroup container;

    public RpcPoiBaseInfo poiBaseInfo;
    public RpcPoiBaseInfo endPoi;

    public ViewConfig viewConfig;
    public ExtraConfig extraConfig;
    public String pageName;

    /**
     * Starts at -1 until setStatus runs; -1 is not one of the four values canResumeAssistant
     * refuses, so a new presenter counts as resumable.
     */
    public int status = -1;
    /**
     * Read by the download callback in onCreate and printed by log; nothing in this class assigns
     * it.
     */
    public boolean isInit = false;
    public boolean isPaused = false;
    public boolean isHide = false;

    /**
     * Bound to the main looper; onDestroy clears every pending callback and message on it, so
     * posts made through it do not run after teardown.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Held weakly so the presenter does not keep the fragment alive; it stays null when no
     * fragment was given.
     */
    public WeakReference<Fragment> fragmentRef;

    public OrangeCallback callback;
    public OrangeStatusView statusView;
    public SettingsHelper settingsHelper;

    public PermissionChecker permissionChecker;

    public BaseOrangePresenter(Context context, String pageName) {
        this(context, pageName, null);
    }

    public BaseOrangePresenter(Context context, String pageName, @Nullable Fragment fragment) {
        log("*****init start**** fragment=" + fragment);
        this.context = context;
        this.pageName = pageName;
        // Only a non-null fragment is wrapped, so getFragment returns null both with no fragment
        // and after the fragment is collected.
        if (fragment != null) {
            this.fragmentRef = new WeakReference<>(fragment);
        }
        log("*****init end****");
    }

    public abstract String getPageName();

    public abstract String getLogTag();

    @Override
    public boolean isInit() {
        return isInit;
    }

    /**
     * Reads the global map setting and is separate from isAssistantAllowed, which is the check
     * onCreate and the setting receiver use.
     */
    public boolean isNotAllowedBySetting() {
        return MapSetting.isVoiceAssistDisabled();
    }

    /**
     * The base always allows, so onCreate loads content and checks the account unless a subclass
     * overrides this hook.
     */
    public boolean isAssistantAllowed(Context context) {
        return true;
    }

    /**
     * An empty key makes sendAccountRequest fall back to the key of the AppInfo user.
     */
    public String getAccKey() {
        return "";
    }

    @Override
    @CallSuper
    public void onCreate(Params params) {
        // Helpers and the Params fields are set before loadContent, so a subclass can use
        // container, callback and extraConfig while loading.
        log("onCreate params=" + params);
        // A null Params returns before the receiver and EventBus registrations, and onDestroy
        // still tries to unregister both.
        if (params == null) {
            log("ERROR! YOU MUST INPUT PARAMS WHEN ONCREATE!");
            return;
        }

        permissionChecker = new PermissionChecker(context);
        settingsHelper = new SettingsHelper();
        callback = params.getCallback();
        extraConfig = params.getExtraConfig();
        container = params.getContainer();

        // When the assistant is disallowed, status becomes 400, which canResumeAssistant then
        // refuses.
        if (isAssistantAllowed(context)) {
            loadContent();
            AccountManager accountManager = AccountManager.getInstance(context);
            if (accountManager.isLoggedIn(context)) {
                onAccountCheck(true);
            } else {
                onAccountCheck(false);
                // 如果账号没登陆，还是把播报资源下载下载吧
                VoiceManager.getInstance().downloadResources(context, new Runnable() {
                    @Override
                    public void run() {
                        // The download ends later and asynchronously, so this check skips
                        // prepareAccount if the presenter is not initialised by then.
                        if (!isInit) {
                            log("download ok but isInit is false");
                            return;
                        }
                        //资源下载完成，触发登录账号
                        AccountManager.getInstance(context).prepareAccount();
                    }
                });
            }
        } else {
            setStatus(400);
        }
        // Registered in both branches, so a later voice_assist setting change can still reach
        // onVoiceAssistEnabled after status 400.
        LocalBroadcastManager.getInstance(context)
                .registerReceiver(settingReceiver,
                        new IntentFilter("android.intent.action.SettingDirectionReceiver"));
        // EventBus throws when an object is registered twice, so the guard lets onCreate run more
        // than once.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public abstract void loadContent();

    @CallSuper
    public void onAccountCheck(boolean isLogin) {
        sendAccountRequest();
    }

    public void sendAccountRequest() {
        PsngerOldManRequest accountRequest = new PsngerOldManRequest();
        accountRequest.requestType = "2";
        // Overrides win when non-empty; otherwise the user's numeric product id is turned into a
        // string, for example 260 becomes "260".
        accountRequest.productId = TextUtils.isEmpty(getProductId()) ? "" + AppInfo.getInstance().getUser().getProductId() : getProductId();
        accountRequest.accKey = TextUtils.isEmpty(getAccKey()) ? AppInfo.getInstance().getUser().getAccKey() : getAccKey();
        AccountManager.getInstance(context).sendRequest(accountRequest);
    }

    public String getProductId() {
        return "";
    }

    /**
     * Only the SettingDirectionReceiver action with a setting_nav_tag extra of "voice_assist"
     * acts; every other broadcast returns early.
     */
    public BroadcastReceiver settingReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (context == null || intent == null) {
                log("can not receive mapsetting");
                return;
            }
            if (!TextUtils.equals("android.intent.action.SettingDirectionReceiver", intent.getAction())) {
                return;
            }
            String action = intent.getStringExtra("setting_nav_tag");
            if (TextUtils.isEmpty(action)) {
                return;
            }
            if ("voice_assist".equals(action)) {
                // The onReceive parameter hides the field, so the presenter's own context is named
                // through the outer instance.
                boolean isVoiceAssistantAllowed = isAssistantAllowed(BaseOrangePresenter.this.context);
                log("setting config changed isAllowVoiceAssist=" + isVoiceAssistantAllowed);
                if (isVoiceAssistantAllowed) {
                    onVoiceAssistEnabled();
                } else {
                    onVoiceAssistDisabled();
                }
            }
        }
    };

    public abstract void onAccountChanged();

    public abstract void onVoiceAssistDisabled();

    public abstract void onVoiceAssistEnabled();


    @Override
    @CallSuper
    public void onResume() {
        log("onResume");
    }

    @Override
    @CallSuper
    public void onPause() {
        log("onPause");
    }

    @Override
    @CallSuper
    public void onDestroy() {
        log("onDestroy");
        // Passing null removes every queued callback and message, not just one token.
        handler.removeCallbacksAndMessages(null);
        LocalBroadcastManager.getInstance(context).unregisterReceiver(settingReceiver);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @CallSuper
    @Override
    public void onHide() {
        log("onHide");
    }

    @CallSuper
    @Override
    public void onShow() {
        log("onShow");
    }

    @Override
    public void stopAssistant() {
        // Stops the shared VoiceManager, so it affects every user of that singleton.
        VoiceManager.getInstance().stop(2);
    }


    public boolean canResumeAssistant() {
        log("canResumeAssistant");
        // Any other value, including the initial -1, lets the assistant resume; for example status
        // 400 from a disallowed onCreate returns false.
        if (status == 400 || status == 200
                || status == 300 || status == 500) {
            logInfo("can not resume assistant for current state is " + status);
            return false;
        }
        return true;
    }

    public void log(String message) {
        // Appends a snapshot of the flags, page name, status and instance to each message, so one
        // line shows the state.
        Logger.getInstance().print(getLogTag(), message + " isInit=" + isInit +
                " isHide=" + isHide +
                " isPaused=" + isPaused +
                "mCurrentPageName=" + pageName +
                " mCurrentState" + status +
                " this is " + this);
    }

    public void logInfo(String msg) {
        // Prints the message without the state snapshot.
        Logger.getInstance().print(getLogTag(), msg);
    }

    @CallSuper
    @Override
    public void attachPresenter(OrangeStatusView statusView) {
        // Only links the given view back to this presenter; it does not store the view in
        // statusView, so setStatus reaches it only if a subclass assigns that field.
        if (statusView != null) {
            statusView.attachPresenter(this);
        }
    }

    /**
     * Factory hook so subclasses can supply their own float view.
     */
    public FloatOrangeView createFloatView(Bundle bundle) {
        return new FloatOrangeView(context, bundle);
    }

    @Override
    public boolean attachKeyboardView(Bundle bundle) {
        // Returns false unless the context is an Activity that is still alive and has a content
        // root.
        if (!(context instanceof Activity)) {
            log("attachKeyboardView for mContext is not activity ");
            return false;
        }
        Activity activity = (Activity) context;
        if (activity.isFinishing() || activity.isDestroyed()) {
            log("attachKeyboardView for mContext is activity is finished");
            return false;
        }
        ViewGroup contentView = ((ViewGroup) activity.getWindow().getDecorView());
        if (contentView == null) {
            log("attachKeyboardView for rootView is null");
            return false;
        }
        ViewGroup rootView = contentView.findViewById(android.R.id.content);
        if (rootView == null) {
            log("attachKeyboardView for contentView  is null");
            return false;
        }
        View oldAttachView = rootView.findViewById(R.id.ddvoice_orange_icon_on_keyboard_id);
        // Removing a view with the same id first means repeated calls leave a single float view.
        if (oldAttachView != null) {
            log("attachKeyboardView has already attach");
            rootView.removeView(oldAttachView);
        }
        FloatOrangeView floatView = createFloatView(bundle);
        // The view is added invisible; nothing here makes it visible.
        floatView.setVisibility(View.INVISIBLE);
        floatView.setId(R.id.ddvoice_orange_icon_on_keyboard_id);

        // Full width and wrapped height, placed by getGravity inside the content frame.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = getGravity();
        rootView.addView(floatView, params);
        // The presenter is wired to the float view only when the subclass implements
        // OrangeKeyboardAware.
        if (this instanceof OrangeKeyboardAware) {
            attachPresenter(floatView);
        }
        return true;
    }

    /**
     * Top by default; subclasses override it to move the keyboard float view.
     */
    public int getGravity() {
        return Gravity.TOP;
    }

    public int getLayoutType() {
        return 1;
    }

    /**
     * The field is set before the view and callback are told, so a callback that calls getStatus
     * sees the new value; each listener is skipped when null.
     */
    public void setStatus(int currentStatus) {
        log("setStatus status=" + currentStatus);
        this.status = currentStatus;
        if (statusView != null) {
            statusView.setStatus(currentStatus);
        }
        if (callback != null) {
            callback.onStatusChanged(currentStatus);
        }
    }

    @Override
    public int getStatus() {
        return status;
    }

    public Latlng getCurrentLatLng() {
        // Null when no callback is set, so callers must handle a missing position.
        if (callback != null) {
            return callback.getCurrentLatLng();
        }
        return null;
    }

    @Nullable
    public androidx.fragment.app.Fragment getFragment() {
        if (fragmentRef != null) {
            return fragmentRef.get();
        }
        return null;
    }


    public void requestAudioFocus() {
        // Skipped when context is null.
        if (context != null) {
            AudioFocusManager.getInstance(context).requestFocusWithFlag(4, 1);
        }
    }


    /**
     * Changes actionResult in place: the default fail text is set only when both the skip and fail
     * texts are empty, so any existing text is kept, and the skip text is also passed to the
     * report with the current session id.
     */
    public void replyActionResult(ActionResult actionResult) {
        // fall back to a default failure prompt when neither tts is set
        String tts = actionResult.actionSkipTts;
        if (TextUtils.isEmpty(tts) && TextUtils.isEmpty(actionResult.actionFailTts)) {
            actionResult.actionFailTts = "抱歉，执行失败，请重试";
        }
        ActionResultReporter.report(actionResult, VoiceManager.getInstance().mCurSessionId,
                3, tts);
    }

    public void onPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first entry counts: request code 1004 with RECORD_AUDIO first, compared without
        // case, and granted; later permissions are ignored.
        if (callback != null && requestCode == 1004
                && permissions.length > 0 && android.Manifest.permission.RECORD_AUDIO.equalsIgnoreCase(permissions[0])
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            callback.onRecordAudioGranted();
        }
    }

    // exeStatus: 0 done, 1 already at the limit, 2 failed
    public void executeMaxBrightness(ActionExecResult actionExecResult) {
        // A level of -1 from DeviceControl counts as failure and 255 as the upper limit; for
        // example level 128 calls setMaxBrightness and reports 0 when it succeeds.
        DeviceControl deviceControl = new DeviceControl(context);
        int status = deviceControl.getLevel();
        if (status == -1) {
            actionExecResult.exeStatus = 2;
        } else if (status == 255) {
            actionExecResult.exeStatus = 1;
        } else {
            boolean isSuccess = deviceControl.setMaxBrightness();
            if (isSuccess) {
                actionExecResult.exeStatus = 0;
            } else {
                actionExecResult.exeStatus = 2;
            }
        }
    }

    /**
     * Same guards as the maximum action, but one step per call; at 255 it reports 1 without
     * touching the device.
     */
    public void executeIncreaseBrightness(ActionExecResult actionExecResult) {
        DeviceControl deviceControl = new DeviceControl(context);
        int status = deviceControl.getLevel();
        if (status == -1) {
            actionExecResult.exeStatus = 2;
        } else if (status == 255) {
            actionExecResult.exeStatus = 1;
        } else {
            boolean isSuccess = deviceControl.increaseBrightness();
            if (isSuccess) {
                actionExecResult.exeStatus = 0;
            } else {
                actionExecResult.exeStatus = 2;
            }
        }
    }

    /**
     * The lower limit is 0; for example level 0 reports 1 and level 40 calls decreaseBrightness.
     */
    public void executeDecreaseBrightness(ActionExecResult actionExecResult) {
        DeviceControl deviceControl = new DeviceControl(context);
        int status = deviceControl.getLevel();
        if (status == -1) {
            actionExecResult.exeStatus = 2;
        } else if (status == 0) {
            actionExecResult.exeStatus = 1;
        } else {
            boolean result = deviceControl.decreaseBrightness();
            if (result) {
                actionExecResult.exeStatus = 0;
            } else {
                actionExecResult.exeStatus = 2;
            }
        }
    }

    /**
     * Same guards as decrease, but it jumps to the minimum in one call.
     */
    public void executeMinBrightness(ActionExecResult actionExecResult) {
        DeviceControl deviceControl = new DeviceControl(context);
        int status = deviceControl.getLevel();
        if (status == -1) {
            actionExecResult.exeStatus = 2;
        } else if (status == 0) {
            actionExecResult.exeStatus = 1;
        } else {
            boolean result = deviceControl.setMinBrightness();
            if (result) {
                actionExecResult.exeStatus = 0;
            } else {
                actionExecResult.exeStatus = 2;
            }
        }
    }

    /**
     * Both current and maximum volume are read, and either being -1 counts as failure; for example
     * 7 of 15 calls setVolumeMax, while 15 of 15 reports 1.
     */
    public void executeSetVolumeMax(ActionExecResult actionExecResult) {
        DeviceControl deviceControl = new DeviceControl(context);
        int status = deviceControl.getCurrentVolume();
        int status2 = deviceControl.getMaxVolume();
        if (status == -1 || status2 == -1) {
            actionExecResult.exeStatus = 2;
        } else {
            if (status == status2) {
                actionExecResult.exeStatus = 1;
            } else {
                boolean result = deviceControl.setVolumeMax();
                if (result) {
                    actionExecResult.exeStatus = 0;
                } else {
                    actionExecResult.exeStatus = 2;
                }
            }
        }
    }

    /**
     * Same guards as the maximum action, but it raises the volume by a single step.
     */
    public void executeVolumeUp(ActionExecResult actionExecResult) {
        DeviceControl deviceControl = new DeviceControl(context);
        int status = deviceControl.getCurrentVolume();
        int status2 = deviceControl.getMaxVolume();
        if (status == -1 || status2 == -1) {
            actionExecResult.exeStatus = 2;
        } else {
            if (status == status2) {
                actionExecResult.exeStatus = 1;
            } else {
                boolean result = deviceControl.volumeUp();
                if (result) {
                    actionExecResult.exeStatus = 0;
                } else {
                    actionExecResult.exeStatus = 2;
                }
            }
        }

    }

    /**
     * Only the current volume is needed because 0 is the lower limit.
     */
    public void executeSetVolumeMin(ActionExecResult actionExecResult) {
        DeviceControl deviceControl = new DeviceControl(context);
        int status = deviceControl.getCurrentVolume();
        if (status == -1) {
            actionExecResult.exeStatus = 2;
        } else {
            if (status == 0) {
                actionExecResult.exeStatus = 1;
            } else {
                boolean result = deviceControl.setVolumeMin();
                if (result) {
                    actionExecResult.exeStatus = 0;
                } else {
                    actionExecResult.exeStatus = 2;
                }
            }
        }
    }

    /**
     * Same guards as the minimum action, but it lowers the volume by one step.
     */
    public void executeVolumeDown(ActionExecResult actionExecResult) {
        DeviceControl deviceControl = new DeviceControl(context);
        int status = deviceControl.getCurrentVolume();
        if (status == -1) {
            actionExecResult.exeStatus = 2;
        } else {
            if (status == 0) {
                actionExecResult.exeStatus = 1;
            } else {
                boolean result = deviceControl.volumeDown();
                if (result) {
                    actionExecResult.exeStatus = 0;
                } else {
                    actionExecResult.exeStatus = 2;
                }
            }
        }
    }

    /**
     * Received after onCreate registers; any non-null event calls onAccountChanged whatever its
     * content, on the posting thread by EventBus default.
     */
    @Subscribe
    public void onAssistantAccountEvent(AssistantAccountEvent event) {
        if (event != null) {
            onAccountChanged();
        }
    }

}
