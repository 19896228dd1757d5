/*
 * Runs a face liveness check in which the user starts far from the camera and moves closer, while
 * a GL camera preview and an egg-shaped overlay guide them. The activity registers itself with a
 * shared liveness manager singleton. Detector callbacks such as quality, step, progress, colour
 * and result are packed into numbered Messages for a main-looper Handler, which updates layout,
 * tips, animations and voice prompts. Detection starts only once a surface texture exists and the
 * camera layout message (100) has run; pendingStart and detectStarted stop it from starting too
 * early or twice. Pausing, quitting or finishing stops the engine, and release() unregisters the
 * callbacks once.
 */
package com.evvemex.csg.lv5.sdk.detect.distance;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvemex.csg.lv5.sdk.R;
import com.evvemex.csg.lv5.sdk.base.DetectBaseActivity;
import com.evvemex.csg.lv5.sdk.view.CameraGLSurfaceViewNew;
import com.evvemex.csg.lv5.sdk.view.EggView;
import com.evvemex.csg.lv5.sdk.view.RadarView;
import com.peltelin.driver.util.SystemServiceUtils;
import com.megvii.liveness.AccessibilityDelayTask;
import com.megvii.liveness.AgreementPrefs;
import com.megvii.liveness.AudioType;
import com.megvii.liveness.Callback2;
import com.megvii.liveness.CameraConfig;
import com.megvii.liveness.CameraRenderer;
import com.megvii.liveness.CloserAnimationListener;
import com.megvii.liveness.DebugFlags;
import com.megvii.liveness.DetectCallback2;
import com.megvii.liveness.EggAnimationListener;
import com.megvii.liveness.EngineHolder;
import com.megvii.liveness.ErrorCode2;
import com.megvii.liveness.ExpandState;
import com.megvii.liveness.FaceLivenessDetector;
import com.megvii.liveness.FaceLivenessManager;
import com.megvii.liveness.GuideAnimationListener;
import com.megvii.liveness.LivenessController;
import com.megvii.liveness.LivenessDetector;
import com.megvii.liveness.LivenessListener;
import com.megvii.liveness.LivenessResult;
import com.megvii.liveness.LivenessUtils;
import com.megvii.liveness.LogUtil2;
import com.megvii.liveness.RemoteSettings;
import com.megvii.liveness.RequestInfo;
import com.megvii.liveness.ResourceLoader2;
import com.megvii.liveness.ScreenUtils;
import com.megvii.liveness.SoundPlayer;
import com.megvii.liveness.StateCallback2;
import com.megvii.liveness.StatusCallback;
import com.megvii.liveness.TrackEvent;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 远距离活检，自动采集图片
 */
public class DistanceFlashFaceLivenessDetectActivity extends DetectBaseActivity implements Callback2,
        CameraRenderer.RendererCallback, DetectCallback2, LivenessListener, StateCallback2, StatusCallback {

    /**
     * 检测尝试状态
     */
    public enum AttemptState {
        /**
         * 初始状态
          */
        INITIAL,

        /**
         * 首次检测
         */
        FIRST_ATTEMPT,

        /**
         * 重试状态
         */
        RETRY
    }

    /**
     * Overlay drawn over the preview; its frame and centre values also place the camera view and
     * the tip views when message 100 is handled.
     */
    public EggView eggView;
    public RadarView radarView;
    public CameraGLSurfaceViewNew cameraView;
    public TextView statusTipsView;
    public TextView finishTipsView;
    public RelativeLayout statusTipsLayout;
    public TextView longStatusTips;
    /**
     * One listener instance serves the close button and both buttons of the quit dialog, and tells
     * them apart by view id.
     */
    public View.OnClickListener closeClickListener;
    public ImageView closeButton;
    public ImageView poweredByIcon;
    public RelativeLayout bottomPoweredByLayout;
    /**
     * Defaults to 1 and is replaced by config.flowType in initConfig; every tracking event carries
     * it.
     */
    public int flowType = 1;
    public boolean bgColorEnabled = false;
    /**
     * Counts how many times the user cancelled the quit dialog and resumed detection.
     */
    public int retryCount = 0;
    public String pageName = "";
    /**
     * Volatile because onStepChanged may set it outside the main thread. It is set on steps 16 and
     * 17 and by message 111, and cleared on step 1. While it is true, the quit dialog is not shown
     * and going to the background is not reported as a failure.
     */
    public volatile boolean detectFinished = false;
    /**
     * Images supplied through setImageData; onDetectResult puts this reference into the result
     * bundle, so it must be set before the result arrives.
     */
    public HashMap<String, byte[]> imageData;
    public String bizToken;
    public String qualityTip;
    public LinearLayout closeLayout;
    public SurfaceTexture surfaceTexture;
    public RemoteSettings config;
    public TextView topTipsView;
    /**
     * The first accessibility announcement also moves focus to the tip view; later ones only
     * announce.
     */
    public boolean firstAnnounce = true;
    public boolean accessibilityOn = false;
    /**
     * With accessibility on, quality results are dropped until this becomes true through
     * setQualityOk.
     */
    public boolean qualityOk = false;
    public boolean offsetOpen = false;
    /**
     * Becomes true once message 100 has sized the camera view; startDetect refuses to run before
     * that.
     */
    public volatile boolean cameraReady = false;
    /**
     * Records that a start was asked for but could not run yet; the camera-layout message checks
     * it and retries.
     */
    public boolean pendingStart = false;
    /**
     * Moves INITIAL to FIRST_ATTEMPT to RETRY each time step 1 begins. It picks normal or warning
     * tip colours and is reset to INITIAL when the quit dialog is cancelled.
     */
    public volatile AttemptState attemptState = AttemptState.INITIAL;
    /**
     * Time of the last change of requested audio type; a repeated type is ignored within 500 ms of
     * it.
     */
    public long lastAudioTime;
    public SoundPlayer voicePlayer;
    public AudioType lastAudioType = null;
    public int previewHeight;
    public int previewWidth;
    /**
     * Last step from onStepChanged, passed to getQualityTip so the quality text fits the current
     * step.
     */
    public int currentStep;
    /**
     * True while a prompt for the current audio type has already been played or queued, so repeats
     * of the same type are suppressed.
     */
    public boolean audioPending = false;
    /**
     * Makes release() run its cleanup at most once.
     */
    public boolean released = false;
    /**
     * Atomic flag that guards startDetect against double starts; stopDetect clears it so detection
     * can be restarted.
     */
    public AtomicBoolean detectStarted = new AtomicBoolean(false);

    @Override
    public int getLayoutId() {
        return R.layout.activity_distance_flash_liveness_ex;
    }

    /**
     * Relies on findViews having assigned the views first, because it dereferences eggView, the
     * tip views and the close views. It also loads the token and remote settings that every later
     * step reads.
     */
    @Override
    public void initConfig() {
        FaceLivenessManager manager = FaceLivenessManager.Holder.INSTANCE;
        // detectCallback is written under the manager's lock, the same lock release() takes when
        // clearing it. statusCallback is assigned without the lock in both places.
        synchronized (manager) {
            manager.detectCallback = this;
        }
        manager.statusCallback = this;
        bizToken = AgreementPrefs.getBizToken(this.getApplicationContext());
        this.config = AgreementPrefs.getSettings(this);

        voicePlayer = new SoundPlayer(this);

        // The egg only takes the offset state here when keepEggOffset is false;
        // onOffsetStateChanged can still toggle it later.
        offsetOpen = config.offsetOpen;
        if (!config.keepEggOffset) {
            eggView.setOffsetOpen(offsetOpen);
        }
        flowType = config.flowType;

        // 直接设置字体大小，无需转换
        statusTipsView.setTextSize(TypedValue.COMPLEX_UNIT_PX, tipTextSize);
        finishTipsView.setTextSize(TypedValue.COMPLEX_UNIT_PX, finishTipTextSize);
        longStatusTips.setTextSize(TypedValue.COMPLEX_UNIT_PX, tipTextSize);
        finishTipsView.setTextColor(Color.WHITE);

        // Long-tips mode limits the status and finish tips to set line counts so longer texts fit.
        if (DebugFlags.longTipsMode) {
            LivenessUtils.setTextLines(longStatusTips, 3, 8);
            LivenessUtils.setTextLines(finishTipsView, 2, 8);
        }

        if (!showPowerBy) {
            poweredByIcon.setVisibility(View.GONE);
        } else {
            try {
                boolean hasNav = LivenessUtils.hasNavigationBar((Context) this);
                int navHeight = LivenessUtils.getNavigationBarHeight((Context) this);
                int statusBarHeight = LivenessUtils.getStatusBarHeight(this);
                // A bottom margin is added only when a navigation bar exists and the smaller of
                // its height and the status bar height exceeds 100 px. For example, nav 130 and
                // status 110 give a 110 px margin. Any failure while measuring is printed and the
                // logo is still shown.
                if (hasNav && Math.min(navHeight, statusBarHeight) > 100) {
                    RelativeLayout.LayoutParams rl =
                            (RelativeLayout.LayoutParams) bottomPoweredByLayout.getLayoutParams();
                    rl.setMargins(0, 0, 0, Math.min(navHeight, statusBarHeight));
                }
            } catch (Throwable ex) {
                ex.printStackTrace();
            }

            poweredByIcon.setImageDrawable(powerByDrawable);
            poweredByIcon.setVisibility(View.VISIBLE);
        }

        // In prompt mode 1, custom text is preferred and the config text is the fallback. The
        // banner appears only if one of them is non-empty, and colour values of 0 keep the
        // layout's own colours.
        if (config.distancePromptMode == 1) {
            String topTips = getCustomText(R.string.key_liveness_home_distance_prompt_mode_text, -1);
            if (TextUtils.isEmpty(topTips)) {
                topTips = config.distancePromptText;
            }
            if (!TextUtils.isEmpty(topTips)) {
                topTipsView.setVisibility(View.VISIBLE);
                topTipsView.setText(topTips);
                if (topTipsBgColor != 0) {
                    topTipsView.setBackgroundColor(topTipsBgColor);
                }
                if (topTipsTextColor != 0) {
                    topTipsView.setTextColor(topTipsTextColor);
                }
            }
        }

        updateCloseButton();

        accessibilityOn = LivenessUtils.isAccessibilityEnabled(this);

        // Sound is turned off when the config mutes it or accessibility is on. In that case
        // voicePlayer becomes null, and every later playback path checks for null.
        boolean voicePrompt = config.muteVoice || accessibilityOn;
        if (!voicePrompt) {
            if (welcomeAudioEnabled) {
                playWelcomeAudio(welcomeAudio);
            }
        } else {
            // 不使用声音
            voicePlayer = null;
        }

        bgColorEnabled = AgreementPrefs.getSettings(this).bgColorEnabled;

        float smallWidth = config.eggSmallWidth;
        float bigWidthStart = config.eggBigWidthMin;
        float bigWidthEnd = config.eggBigWidthMax;

        // Full expansion overrides the configured egg widths. The big width is the mean of the
        // start and end widths, so (0.6 + 0.7) / 2 = 0.65 here.
        if (expandState == ExpandState.FULL_EXPAND) {
            smallWidth = 0.45f;
            bigWidthStart = 0.6f;
            bigWidthEnd = 0.7f;
        }

        // 半径百分比
        eggView.setPercentWidthBig((bigWidthStart + bigWidthEnd) / 2);
        eggView.setPercentWidthSmall(smallWidth);

        // With accessibility on, the close control gets a spoken label and a delayed task is
        // posted 3.5 s later on the main handler.
        if (accessibilityOn) {
            closeLayout.setContentDescription(getCustomText(R.string.key_liveness_home_close_button_text, -1));
            handler.postDelayed(new AccessibilityDelayTask(this), 3500);
        }

        // The tag must be set before buildEvent, since the event reads the current static tag.
        TrackEvent.tag = "liveness-sdk";
        LogUtil2.report(TrackEvent.Holder.INSTANCE.buildEvent("enter_page_success", bizToken, flowType));
    }

    @Override
    public void findViews() {
        // Wires the GL preview: this activity receives surface and preview-frame callbacks, and a
        // renderer built with this activity as its callbacks forwards render events to the view.
        cameraView = (CameraGLSurfaceViewNew) findViewById(R.id.liveness_layout_cameraView);
        cameraView.setVisibility(View.VISIBLE);
        cameraView.surfaceCallback = this;
        cameraView.previewCallback = this;
        cameraView.renderer = new CameraRenderer(null, null, this, this);
        cameraView.renderer.renderListener = cameraView.renderListener;
        // The EGL context is kept across pause, and the context version is set before setRenderer,
        // as GLSurfaceView requires.
        cameraView.setPreserveEGLContextOnPause(true);
        cameraView.setEGLContextClientVersion(2);
        cameraView.setRenderer(cameraView.renderer);
        cameraView.setRenderMode(CameraGLSurfaceViewNew.RENDERMODE_CONTINUOUSLY);

        // 设置雷达及鸡蛋样式
        radarView = (RadarView) findViewById(R.id.radar_view);
        eggView = (EggView) findViewById(R.id.egg_view);
        eggView.setProgressCallback(this);
        eggView.setStatusBarColorCallback(this);
        closeClickListener = new DistanceClickListener(this);
        topTipsView = (TextView) findViewById(R.id.tv_liveness_top_tips);

        statusTipsView = (TextView) findViewById(R.id.tv_status_tips);
        finishTipsView = (TextView) findViewById(R.id.tv_finish_tips);


        poweredByIcon = (ImageView) findViewById(R.id.iv_face_powerby);
        bottomPoweredByLayout = (RelativeLayout) findViewById(R.id.rl_bottom_powerby);

        closeButton = (ImageView) findViewById(R.id.iv_liveness_homepage_close);
        closeLayout = (LinearLayout) findViewById(R.id.ll_detect_close);
        closeLayout.setOnClickListener(closeClickListener);
        LinearLayout root = (LinearLayout) findViewById(R.id.root);

        statusTipsLayout = (RelativeLayout) findViewById(R.id.rl_status_tips);
        longStatusTips = (TextView) findViewById(R.id.tv_status_tips_long_mode);
    }

    /**
     * Shows the quit dialog only while detection is unfinished and the close button is enabled,
     * and never stacks a second dialog. Detection is stopped while the dialog is up; cancelling it
     * in DistanceClickListener restarts detection.
     */
    @Override
    public void showQuitDialog() {
        if (!detectFinished && config.showCloseButton) {
            if (quitDialog == null || !quitDialog.isShowing()) {
                quitDialog = dialogHelper.createQuitDialog(!config.fullScreen, closeClickListener);
                TrackEvent.tag = pageName;
                LogUtil2.report(TrackEvent.Holder.INSTANCE.buildEvent("click_quit_icon", bizToken, flowType));
                stopDetect();
            }
        }
    }

    /**
     * The handler is bound to the main looper, so every message below runs on the UI thread,
     * whichever thread called sendMessage.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                switch (msg.what) {
                    // Message 100 sizes and places the camera view from the configured preview
                    // size. It then marks the camera ready and starts or resumes detection.
                    case 100: {
                        int[] previewSize = config.previewSize;
                        previewWidth = previewSize[0];
                        previewHeight = previewSize[1];

                        // For example, a 640x480 preview gives a ratio of 1.333.
                        float previewRatio = previewWidth * 1f / previewHeight;
                        eggView.setScaleCamera(previewRatio);
                        eggView.setVisibility(View.VISIBLE);
                        RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) cameraView
                                .getLayoutParams();

                        //全屏
                        if (config.fullScreen || expandState == ExpandState.FULL_EXPAND) {
                            // Full screen: the camera fills the egg frame height. An egg frame
                            // from 200 to 1000 gives height 800 and width 800 × 1.333 = 1066. Full
                            // expansion uses the inverse ratio instead, giving 800 × 0.75 = 600.
                            rl.height = eggView.getEggFrameBottom() - eggView.getEggFrameTop();
                            if (expandState == ExpandState.FULL_EXPAND) {
                                rl.width = (int) (rl.height * (previewHeight * 1f / previewWidth));
                            } else {
                                rl.width = (int) (rl.height * previewRatio);
                            }
                            rl.addRule(RelativeLayout.CENTER_HORIZONTAL);
                            rl.topMargin = eggView.getEggFrameTop();
                        } else {
                            int displayWidth = ScreenUtils.displayWidth;
                            int screenHeight = ScreenUtils.screenHeight;
                            // Otherwise the preview is fitted to the screen. With width 1080 and
                            // ratio 1.333, the needed height is 1440. On a 2000 px screen that
                            // fits, so the view is screen-wide and 1440 high; on a 1300 px screen
                            // the height is capped at 1300 and the width is 1300 / 1.333 = 975.
                            if (displayWidth * previewRatio > screenHeight) {
                                rl.height = screenHeight;
                                rl.width = (int) (screenHeight * 1.0f / previewRatio);
                            } else {
                                rl.width = ScreenUtils.screenWidth;
                                rl.height = (int) (displayWidth * previewRatio);
                            }
                            rl.addRule(RelativeLayout.CENTER_IN_PARENT);
                        }

                        cameraView.setLayoutParams(rl);

                        // Setting cameraReady before calling startDetect is required, because
                        // startDetect returns early while it is false.
                        cameraReady = true;
                        if (pendingStart) {
                            startDetect();
                        }

                        // A second attempt 300 ms later covers a start that was not pending yet or
                        // was deferred; startDetect's own guard makes a repeat call harmless.
                        cameraView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (!detectStarted.get()) {
                                    startDetect();
                                }
                            }
                        }, 300);

                        // The long tips box is three 22 dp lines plus two 12 dp gaps plus 10 px.
                        // At the bottom it becomes a fixed 100 dp high, 50 dp above the edge;
                        // otherwise it sits 5 dp above the egg frame.
                        if (DebugFlags.longTipsMode) {
                            RelativeLayout.LayoutParams rl2 = (RelativeLayout.LayoutParams) statusTipsLayout
                                    .getLayoutParams();
                            rl2.width = ViewGroup.LayoutParams.MATCH_PARENT;
                            int padding = 10;
                            rl2.height = ScreenUtils.dp2px(mContext, 22.0f) * 3
                                    + ScreenUtils.dp2px(mContext, 12.0f) * 2 + padding;
                            int margin = ScreenUtils.dp2px(mContext, 48.0f);
                            int bottomMargin = 0;
                            if (tipsAtBottom) {
                                margin = ScreenUtils.dp2px(mContext, 24.0f);
                                bottomMargin = ScreenUtils.dp2px(mContext, 50.0f);
                                rl2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                                rl2.height = ScreenUtils.dp2px(mContext, 100.0f);
                            } else {
                                statusTipsLayout.setY(eggView.getEggFrameTop() - rl2.height
                                        - ScreenUtils.dp2px(mContext, 5.0f));
                            }
                            rl2.setMargins(margin, 0, margin, bottomMargin);
                            statusTipsLayout.setLayoutParams(rl2);
                            statusTipsLayout.setVisibility(View.VISIBLE);
                        } else {
                            RelativeLayout.LayoutParams rl2 = (RelativeLayout.LayoutParams) statusTipsView
                                    .getLayoutParams();
                            // 设置tiptext位置
                            if (config.fullScreen || expandState == ExpandState.FULL_EXPAND) {
                                // Centres a 20 dp tip between the egg top and 39 dp. With density
                                // 1 and an egg top of 200, that is (200 + 39) / 2 − 10 = 119 − 10
                                // = 109 px, using integer division.
                                rl2.topMargin = (eggView.getEggFrameTop() + ScreenUtils.dp2px(mContext,
                                        39.0f)) / 2 - ScreenUtils.dp2px(mContext, 20) / 2;
                            } else {
                                // Screens taller than 16:9 get a larger top margin. For example,
                                // 2340 / 1080 ≈ 2.17 exceeds 1.78, so 94 dp is used instead of 86
                                // dp.
                                float ratioT = ScreenUtils.displayHeight * 1.0f / ScreenUtils.displayWidth;
                                rl2.topMargin = ratioT > (16 * 1.0f / 9) ?
                                        ScreenUtils.dp2px(mContext, 94.0f) : ScreenUtils.dp2px(mContext, 86.0f);
                            }
                            statusTipsView.setLayoutParams(rl2);
                            statusTipsView.setVisibility(View.VISIBLE);
                        }

                        RelativeLayout.LayoutParams rl3 = (RelativeLayout.LayoutParams) finishTipsView
                                .getLayoutParams();
                        // In long-tips mode the finish tip sits 16 dp below the big egg centre and
                        // is 12 dp narrower than its diameter; otherwise its top is the original
                        // egg centre.
                        if (DebugFlags.longTipsMode) {
                            rl3.topMargin =
                                    eggView.getCenterYBig() + ScreenUtils.dp2px(mContext, 16);
                            rl3.width =
                                    eggView.getRadiusBig() * 2
                                            - ScreenUtils.dp2px(mContext, 12);
                        } else {
                            rl3.topMargin = eggView.getCenterYOrg();
                        }
                        finishTipsView.setLayoutParams(rl3);
                        finishTipsView.setVisibility(View.VISIBLE);
                    }
                    break;
                    // Message 102 shows the quality tip. Code 14 or a first attempt use the normal
                    // colour, and retries use the warning colour. Codes 8 and 9 request the
                    // move-closer and move-back prompts. Any other code requests NONE, which
                    // updates the type without playing anything.
                    case 102: {
                        int quality = msg.getData().getInt("qualityResult");
                        qualityTip = getQualityTip(quality, currentStep);
                        if (quality == 14 || attemptState == AttemptState.FIRST_ATTEMPT) {
                            showTip(getStatusTextView(), qualityTip, tipColor);
                        } else {
                            showTip(getStatusTextView(), qualityTip, warnTipColor);
                        }

                        AudioType type = AudioType.AUDIO_TYPE_NONE;
                        if (quality == 8) {
                            type = AudioType.AUDIO_TYPE_CLOSER;
                        } else if (quality == 9) {
                            type = AudioType.AUDIO_TYPE_FARER;
                        }

                        requestAudio(type);
                    }
                    break;
                    // Message 104 unpacks the result bundle built in onDetectResult and ends the
                    // activity with it.
                    case 104: {
                        Bundle bundle = msg.getData();
                        String bizToken = bundle.getString("bizToken");
                        int errorcode = bundle.getInt("errorcode");
                        String errorMsg = bundle.getString("errormessage");
                        byte[] delta = bundle.getByteArray("delta");
                        HashMap<String, byte[]> imageData =
                                (HashMap<String, byte[]>) bundle.getSerializable("imagedata");
                        finishWithResult(errorcode, errorMsg, bizToken, delta, imageData);
                    }
                    break;
                    // progress
                    case 106: {
                        Bundle bundle = msg.getData();
                        float progress = bundle.getFloat("progress");
                        eggView.setGrowRatio(progress);

                        if (offsetOpen) {
                            float relativeP = progress;
                            float endX = config.offsetX + (0 - config.offsetX) * relativeP;
                            float endY = config.offsetY + (0 - config.offsetY) * relativeP;
                            cameraView.setScale(endX, endY);
                        }
                    }
                    break;
                    case 108: {
                        stopDetect();
                    }
                    break;
                    case 109: {
                        // Sets a static flag on CameraRenderer, so it affects the renderer class
                        // as a whole rather than this view only.
                        CameraRenderer.stopped = true;
                    }
                    break;
                    case 111: {
                        // Here this refers to the handler object, not the activity.
                        synchronized (this) {
                            detectFinished = true;
                            closeLayout.setVisibility(View.GONE);
                        }
                    }
                    break;
                    // step change
                    case 115: {
                        Bundle bundle = msg.getData();
                        int curStep = bundle.getInt("curStep");
                        if (curStep != 14) {
                            eggView.setBgColor(bgColor);
                            LivenessUtils.setStatusBarColor(DistanceFlashFaceLivenessDetectActivity.this, bgColor);
                        }
                        if (curStep == 1) {
                            // 状态机更改
                            if (attemptState == AttemptState.INITIAL) {
                                attemptState = AttemptState.FIRST_ATTEMPT;
                            } else if (attemptState == AttemptState.FIRST_ATTEMPT) {
                                attemptState = AttemptState.RETRY;
                            }

                            if (voicePlayer != null) {
                                voicePlayer.reset();
                            }

                            if (offsetOpen) {
                                cameraView.setScale(config.offsetX, config.offsetY);
                            }

                            detectFinished = false;
                            updateCloseButton();

                            eggView.setAnimationState(EggView.AnimationState.FarMirror);
                            eggView.startAnimation();

                            // Any running pulse is cancelled before a new one replaces it.
                            // Otherwise two infinite animators would fight over the egg's alpha,
                            // which pulses 255 to 76 to 255 every 1.5 s.
                            if (eggView.alphaAnimator != null && eggView.alphaAnimator.isRunning()) {
                                eggView.alphaAnimator.cancel();
                            }
                            ValueAnimator alphaAnimator = ValueAnimator.ofInt(255, 76, 255);
                            alphaAnimator.setInterpolator(new LinearInterpolator());
                            alphaAnimator.addUpdateListener(new EggAnimationListener(eggView));
                            alphaAnimator.setDuration(1500);
                            alphaAnimator.setRepeatCount(ValueAnimator.INFINITE);
                            eggView.alphaAnimator = alphaAnimator;
                            alphaAnimator.start();

                            radarView.setVisibility(View.GONE);

                            statusTipsView.setVisibility(View.VISIBLE);
                            finishTipsView.setVisibility(View.GONE);
                        } else if (curStep == 2) {
                            showTip(getStatusTextView(),
                                    getCustomText(R.string.key_liveness_home_closer_prompt_text, -1), tipColor);

                            eggView.setAnimationState(EggView.AnimationState.Moving);
                            ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
                            animator.setDuration(1000);
                            animator.addUpdateListener(
                                    new CloserAnimationListener(DistanceFlashFaceLivenessDetectActivity.this));
                            animator.start();

                            requestAudio(AudioType.AUDIO_TYPE_SLOWLY_APPROACH);
                        } else if (curStep == 3) {
                            if (DebugFlags.longTipsMode) {
                                showTip(getStatusTextView(),
                                        getCustomText(R.string.key_liveness_home_closer_prompt_image_text, -1), tipColor);
                            }

                            eggView.setAnimationState(EggView.AnimationState.Guide_Strong);

                            if (eggView.guideAnimator != null && eggView.guideAnimator.isRunning()) {
                                eggView.guideAnimator.cancel();
                            }
                            ValueAnimator guideAnimator = ValueAnimator.ofFloat(0f, 1f);
                            guideAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                            guideAnimator.addUpdateListener(new GuideAnimationListener(eggView));
                            guideAnimator.setDuration(1000);
                            guideAnimator.setRepeatCount(ValueAnimator.INFINITE);
                            eggView.guideAnimator = guideAnimator;
                            guideAnimator.start();

                            eggView.startAnimation();
                            cameraView.setScale(0, 0);
                        } else if (curStep == 4) {
                            statusTipsView.setVisibility(View.VISIBLE);

                            eggView.setAnimationState(EggView.AnimationState.NearMirror);
                            eggView.startAnimation();
                        } else if (curStep == 14) {
                            if (config.showCloseButton && config.bgColorEnabled) {
                                closeButton.setImageDrawable(closeDrawableOnColor);
                            }

                            if (!config.showCloseButton) {
                                closeLayout.setVisibility(View.GONE);
                            }

                            // 添加过度动画
                            eggView.setAnimationState(EggView.AnimationState.Progressing);

                            TextView view = getStatusTextView();
                            // Ongoing spoken feedback is interrupted so the hold-still tip is
                            // announced without delay.
                            if (accessibilityOn) {
                                ((AccessibilityManager) SystemServiceUtils.getSystemService(view.getContext(),
                                        Context.ACCESSIBILITY_SERVICE)).interrupt();
                            }
                            // A colour of -1 equals Color.WHITE, used for the tip when background
                            // colours may tint the screen.
                            if (bgColorEnabled) {
                                showTip(getStatusTextView(), getCustomText(R.string.key_liveness_home_promptStayStill_text, -1), -1);
                            } else {
                                showTip(getStatusTextView(), getCustomText(R.string.key_liveness_home_promptStayStill_text, -1), tipColor);
                            }

                            requestAudio(AudioType.AUDIO_TYPE_HOLD_ON);
                        } else if (curStep == 17) {
                            eggView.setAnimationState(EggView.AnimationState.WhiteBlance);

                            radarView.setCenterYParam(eggView.getCenterYOrg());
                            radarView.setSpeed(6);
                            radarView.setScaning(true);
                            radarView.setVisibility(View.VISIBLE);
                            CameraRenderer.stopped = true;
                        } else if (curStep == 16) {
                            CameraRenderer.stopped = true;
                            closeLayout.setVisibility(View.GONE);

                            // 停止扫描效果
                            radarView.setScaning(false);
                            radarView.setVisibility(View.GONE);

                            eggView.setAnimationState(EggView.AnimationState.Finish);
                            finishTipsView.setVisibility(View.VISIBLE);
                            showTip(finishTipsView, getCustomText(R.string.key_liveness_home_promptWait_text, -1),
                                    -1);
                        } else if (curStep == 13) {
                            statusTipsView.setVisibility(View.VISIBLE);
                            finishTipsView.setVisibility(View.GONE);
                            if (attemptState == AttemptState.FIRST_ATTEMPT) {
                                showTip(getStatusTextView(), getCustomText(R.string.key_liveness_too_bright_text, -1), tipColor);
                            } else {
                                showTip(getStatusTextView(), getCustomText(R.string.key_liveness_too_bright_text, -1), warnTipColor);
                            }
                        }
                    }
                    break;
                    case 117: {
                        Bundle bundle = msg.getData();
                        float progress = bundle.getFloat("progress");
                        eggView.setProgressRatio(progress);

                    }
                    break;
                    case 118: {
                        Bundle bundle = msg.getData();
                        String color = bundle.getString("color");
                        // Returns without any change when the colour is empty or background
                        // colours are disabled. Otherwise the string must be in a form
                        // Color.parseColor accepts, such as #RRGGBB.
                        if (color == null || color.length() <= 0 || !bgColorEnabled) {
                            return;
                        }
                        // 允许设置背景时进入
                        eggView.setBgColor(Color.parseColor(color));
                        LivenessUtils.setStatusBarColor(DistanceFlashFaceLivenessDetectActivity.this, Color.parseColor(color));
                    }
                    break;
                }
            }
        };
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        release();
    }

    /**
     * Ends the session on pause only when the config does not ask to wait for onStop and the
     * device is not foldable. On a foldable with finishOnStop off, neither callback ends it.
     */
    @Override
    public void onPause() {
        super.onPause();

        if (shouldSkipLifecycle()) {
            return;
        }

        if (!config.finishOnStop && !LivenessUtils.isFoldableScreen()) {
            finishDetectSession();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();

        if (shouldSkipLifecycle()) {
            return;
        }

        // 配置为停止时结束，否则已在 onPause 中处理
        if (config.finishOnStop) {
            finishDetectSession();
        }
    }

    /**
     * Holds the activity weakly, so the views and dialog that keep this listener do not keep a
     * finished activity alive. Clicks after the activity is gone or finishing are ignored.
     */
    public static class DistanceClickListener implements View.OnClickListener {

        public WeakReference<DistanceFlashFaceLivenessDetectActivity> activityRef;

        public DistanceClickListener(DistanceFlashFaceLivenessDetectActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onClick(View view) {
            final DistanceFlashFaceLivenessDetectActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }

            if (activity.isFinishing()) {
                return;
            }

            // The close control only asks the base class to handle closing; the dialog's left
            // button resumes detection and the right button confirms quitting.
            if (view.getId() == R.id.ll_detect_close) {
                activity.onCloseClicked();
            } else if (view.getId() == R.id.tv_face_dialog_left) {
                Dialog dialog = activity.quitDialog;
                if (dialog != null) {
                    dialog.dismiss();
                }

                TrackEvent.tag = activity.pageName;
                LogUtil2.report(TrackEvent.Holder.INSTANCE.buildEvent("click_cancel_quit", activity.bizToken,
                        activity.flowType));

                //重置状态机，还原为初始状态
                activity.attemptState = AttemptState.INITIAL;

                activity.retryCount++;
                // Works because showQuitDialog called stopDetect, which cleared detectStarted.
                activity.startDetect();

                LivenessUtils.refreshSystemUi(activity);
            } else if (view.getId() == R.id.tv_face_dialog_right) {
                activity.onConfirmQuit();
            }
        }
    }

    @Override
    public void setStatusBarColor(int color) {
        statusBarView.setBackgroundColor(color);
        LivenessUtils.setStatusBarColor(this, color);
    }

    /**
     * 关闭、成功、失败异常销毁时调用
     */
    public final void release() {
        // Callers include onDestroy and finishDetectSession, so this guard makes repeated calls
        // harmless.
        if (released) {
            return;
        }

        // released is set only at the end of the try, so if any step throws, a later call runs the
        // cleanup again.
        try {
            FaceLivenessManager manager = FaceLivenessManager.Holder.INSTANCE;
            synchronized (manager) {
                manager.detectCallback = null;
            }
            manager.statusCallback = null;

            cameraView.onPause();

            if (handler != null) {
                // Passing null removes every pending message, so no queued UI update runs against
                // a released activity.
                handler.removeCallbacksAndMessages(null);
            }

            if (voicePlayer != null) {
                voicePlayer.release();
            }

            if (eggView != null) {
                eggView.stopAnimation();
            }

            if (quitDialog != null) {
                quitDialog.dismiss();
            }

            released = true;
        } catch (Throwable ignore) {
        }
    }

    public final void stopDetect() {
        // Clearing the flag first lets startDetect run again, as it does after the quit dialog is
        // cancelled.
        detectStarted.set(false);

        // 停止并移除所有Handler消息
        handler.removeCallbacksAndMessages(null);
        FaceLivenessManager manager = FaceLivenessManager.Holder.INSTANCE;
        FaceLivenessDetector detector = manager.detector;
        // A failure while releasing the engine is printed and ignored, so the detector is still
        // told to stop.
        try {
            EngineHolder engineHolder = detector.engineHolder;
            if (engineHolder != null) {
                engineHolder.engine.release();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        manager.detector.stopDetect();

        eggView.stopAnimation();

        if (voicePlayer != null) {
            voicePlayer.reset();
            voicePlayer.playLooped(-1, null);
        }
    }

    /**
     * Long-tips mode routes status text to the multi-line view; every caller uses this instead of
     * choosing itself.
     */
    public final TextView getStatusTextView() {
        return DebugFlags.longTipsMode ? longStatusTips : statusTipsView;
    }

    @Override
    public void onQualityResult(int code) {
        Bundle bundle = new Bundle();
        bundle.putInt("qualityResult", code);
        // The check follows building the bundle, so a dropped result just discards it.
        if (accessibilityOn && !qualityOk) {
            return;
        }
        sendMessage(102, bundle);
    }

    @Override
    public void onConfirmQuit() {
        if (quitDialog != null) {
            quitDialog.dismiss();
        }

        TrackEvent.tag = pageName;
        LogUtil2.report(TrackEvent.Holder.INSTANCE.buildEvent("click_confirm_quit", bizToken, flowType));
        // Cancelling is reported as a detection failure with USER_CANCEL, which produces the
        // "user_cancel" tracking reason.
        onDetectFailed(ErrorCode2.USER_CANCEL, bizToken);
    }

    @Override
    public void onProgressChanged(float progress) {
        Bundle bundle = new Bundle();
        bundle.putFloat("progress", progress);
        sendMessage(117, bundle);
    }

    @Override
    public void onTipChanged(int tip, int code) {
    }

    @Override
    public void onStatusChanged(int status, int liveStatus) {
    }

    @Override
    public void onColorChanged(String color) {
        Bundle bundle = new Bundle();
        bundle.putString("color", color);
        sendMessage(118, bundle);
    }

    /**
     * currentStep and detectFinished are updated on the calling thread right away, so pause and
     * quit handling see a finished state before message 115 is processed.
     */
    @Override
    public void onStepChanged(int curStep) {
        this.currentStep = curStep;

        if (curStep == 16 || curStep == 17) {
            detectFinished = true;
        }

        Bundle bundle = new Bundle();
        bundle.putInt("curStep", curStep);
        sendMessage(115, bundle);
    }

    /**
     * Applies immediately without going through the handler; turning the offset off also resets
     * the camera scale to 0,0.
     */
    @Override
    public void onOffsetStateChanged(boolean open) {
        offsetOpen = open;
        offsetEnabled = open;
        if (!open) {
            eggView.setOffsetOpen(false);
            cameraView.setScale(0, 0);
        } else {
            eggView.setOffsetOpen(true);
            cameraView.setScale(config.offsetX, config.offsetY);
        }
    }

    /**
     * resultInfo is set directly, while the other values travel in the bundle to message 104. The
     * imageData reference is captured now, so images set later are not included.
     */
    @Override
    public void onDetectResult(int errorCode, final String errorMsg, RequestInfo requestInfo, byte[] delta, byte[] deltaTemp) {
        Bundle b = new Bundle();
        b.putString("bizToken", bizToken);
        b.putInt("errorcode", errorCode);
        b.putString("errormessage", errorMsg);
        b.putByteArray("delta", delta);
        b.putSerializable("imagedata", imageData);
        resultInfo = LivenessUtils.toResultInfo(requestInfo);
        sendMessage(104, b);
    }

    /**
     * Ends with code 1005, the stack trace wrapped in braces as the message, and an empty delta.
     */
    @Override
    public void onError(Throwable throwable) {
        String errorMsg =
                String.format("{%s}", LivenessUtils.getStackTraceString(throwable));
        byte[] result = "".getBytes();
        finishWithResult(1005, errorMsg, bizToken, result, null);
    }

    @Override
    public void setImageData(HashMap<String, byte[]> imageData) {
        this.imageData = imageData;
    }

    /**
     * Maps the error to a tracking reason. Codes outside the three handled groups leave it empty,
     * giving the event "fail_detect:". The result is then passed to the shared controller.
     */
    @Override
    public void onDetectFailed(ErrorCode2 errorcode, String errorMsg) {
        String reason = "";
        if (errorcode == ErrorCode2.CAMERA_FAIL || errorcode == ErrorCode2.CAMERA_OPEN_FAIL) {
            reason = "camera_fail";
        } else if (errorcode == ErrorCode2.GO_TO_BACKGROUND) {
            reason = "go_to_background";
        } else if (errorcode == ErrorCode2.USER_CANCEL) {
            reason = "user_cancel";
        }

        TrackEvent.tag = pageName;

        LogUtil2.report(TrackEvent.Holder.INSTANCE.buildEvent("fail_detect:" + reason, bizToken, flowType));
        LivenessResult error = LivenessUtils.toLivenessResult(errorcode);
        LivenessController.Holder.INSTANCE.onProcessResult(error);
    }

    @Override
    public void run2() {
    }

    /**
     * Stores the texture, queues the camera layout, and refreshes the detector's rotation. A back
     * camera subtracts 180, so 270 becomes 90. If the layout already ran, detection starts now;
     * otherwise message 100 starts it.
     */
    public void onSurfaceTextureReady(SurfaceTexture surfaceTexture) {
        this.surfaceTexture = surfaceTexture;
        sendMessage(100, new Bundle());
        FaceLivenessDetector detector = FaceLivenessManager.Holder.INSTANCE.detector;
        if (detector != null) {
            detector.context = this;
            detector.rotation = com.megvii.liveness.OrientationState.rotation = detector.camera.getCameraRotation(this);
            if (!detector.camera.isFrontCamera()) {
                detector.rotation -= 180;
            }
        }
        if (cameraReady) {
            startDetect();
        }
    }

    /**
     * Allocates a fresh YUV 4:2:0-sized buffer per frame, so 640x480 gives 640 × 480 × 3 / 2 =
     * 460800 bytes. Frame data is passed on only while the renderer's frameCount is below 2, and a
     * render is requested each time.
     */
    @Override
    public void onPreviewFrame(byte[] data, int width, int height) {
        CameraRenderer renderer = cameraView.renderer;
        renderer.frameReady.set(true);
        renderer.frameBuffer = new byte[width * height * 3 / 2];
        if (renderer.frameCount < 2) {
            renderer.updateFrame(data, width, height, null);
        }
        cameraView.requestRender();
    }

    /**
     * Empty text clears the view. With accessibility on, only non-blank text that differs from the
     * last announcement is spoken. The colour is applied in every case.
     */
    public final void showTip(final TextView tip, final String text, final int color) {
        if (TextUtils.isEmpty(text)) {
            tip.setText("");
        } else {
            tip.setText(text);
            if (accessibilityOn) {
                if (!TextUtils.isEmpty(text.trim()) && !lastAnnounced.equals(text)) {
                    lastAnnounced = text;
                    tip.announceForAccessibility(text);
                    if (firstAnnounce) {
                        firstAnnounce = false;
                        if (accessibilityOn) {
                            tip.requestFocus();
                            tip.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                        }
                    }
                }
            }
        }

        tip.setTextColor(color);
    }

    /**
     * Also used on step 1 to show the close control again after steps that hid it.
     */
    public final void updateCloseButton() {
        if (config.showCloseButton) {
            closeButton.setImageDrawable(closeDrawable);
            closeLayout.setVisibility(View.VISIBLE);
        } else {
            closeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 开启检测
     */
    public final void startDetect() {
        // Returns early once started; each blocked case below sets pendingStart so a later trigger
        // retries.
        if (detectStarted.get()) {
            return;
        }

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                startDetect();
            }
        };

        // When the base class defers, it keeps the runnable, which calls this method again later.
        if (deferIfNeeded(runnable)) {
            pendingStart = true;
            return;
        }

        // Without a texture the start waits for onSurfaceTextureReady, which calls this method
        // again.
        if (surfaceTexture == null) {
            pendingStart = true;
            return;
        }
        // Queues the camera layout, whose handler sees pendingStart and calls this method once
        // cameraReady is set.
        if (!cameraReady) {
            pendingStart = true;
            sendMessage(100, new Bundle());
            return;
        }

        pendingStart = false;
        LivenessController.Holder.INSTANCE.startLiveness(surfaceTexture);
        // The flag is set only after startLiveness has been called, so an exception there leaves
        // detection marked as not started.
        detectStarted.set(true);
    }

    /**
     * Stops detection, then reports a background failure with code 1017 unless the activity is
     * already finishing or detection already finished. Cleanup runs only if the activity is
     * finishing, whether it was already or finishWithResult made it so.
     */
    public final void finishDetectSession() {
        try {
            stopDetect();
            if (!isFinishing() && !detectFinished) {
                TrackEvent.wentBackground = true;
                onDetectFailed(ErrorCode2.GO_TO_BACKGROUND, bizToken);
                finishWithResult(1017, ErrorCode2.GO_TO_BACKGROUND.message, bizToken,
                        null, null);
            }
            if (this.isFinishing()) {
                release();
            }

        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
    }

    /**
     * The handler is created in onCreate, so this must not be called before that.
     */
    public final void sendMessage(int messageId, Bundle inputData) {
        Message message = new Message();
        message.what = messageId;
        message.setData(inputData);
        handler.sendMessage(message);
    }


    /**
     * Repeats the rotation refresh from onSurfaceTextureReady so the detector follows orientation
     * changes.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        FaceLivenessDetector detector = FaceLivenessManager.Holder.INSTANCE.detector;
        if (detector != null) {
            detector.context = this;
            detector.rotation = com.megvii.liveness.OrientationState.rotation = detector.camera.getCameraRotation(this);
            if (!detector.camera.isFrontCamera()) {
                detector.rotation -= 180;
            }
        }
    }

    /**
     * These static helpers set a field and return the same value, so a caller can assign and test
     * in one expression.
     */
    public static boolean setCameraReady(DistanceFlashFaceLivenessDetectActivity activity, boolean ready) {
        activity.cameraReady = ready;
        return ready;
    }

    public static boolean setQualityOk(DistanceFlashFaceLivenessDetectActivity activity, boolean ok) {
        activity.qualityOk = ok;
        return ok;
    }

    public static boolean setDetectFinished(DistanceFlashFaceLivenessDetectActivity activity, boolean finished) {
        activity.detectFinished = finished;
        return finished;
    }

    /**
     * A new type records the time and plays right away only for slow-approach and hold-on; other
     * types arm the 500 ms wait. For example: NONE, then CLOSER plays nothing. A CLOSER 600 ms
     * later plays and sets audioPending, and further CLOSER requests stay silent until the type
     * changes.
     */
    public final void requestAudio(AudioType audioType) {
        long now = System.currentTimeMillis();
        if (audioType != lastAudioType) {
            lastAudioType = audioType;
            lastAudioTime = now;
            if (audioType == AudioType.AUDIO_TYPE_SLOWLY_APPROACH
                    || audioType == AudioType.AUDIO_TYPE_HOLD_ON) {
                audioPending = true;
                playVoicePrompt(audioType);
            } else {
                audioPending = false;
            }
            return;
        }

        if (now - lastAudioTime < 500) {
            return;
        }

        // already pending
        if (audioPending) {
            return;
        }

        audioPending = true;
        playVoicePrompt(audioType);
    }

    /**
     * Text last spoken through accessibility; showTip compares against it so the same tip is not
     * announced twice in a row.
     */
    public String lastAnnounced = "";


    /**
     * Resolves the raw resource id from the name held in a string resource, and a custom key for
     * the same prompt. Nothing plays when the id was not found, voicePlayer is null, or the type
     * is NONE, which leaves the id at -1.
     */
    public final void playVoicePrompt(AudioType audioType) {
        int soundId = -1;
        switch (audioType) {
            case AUDIO_TYPE_CLOSER:
                soundId =
                        ResourceLoader2.getInstance(this).getIdentifier(getResources().getString(R.string.key_distance_move_forward_m4a), "raw");
                break;

            case AUDIO_TYPE_FARER:
                soundId =
                        ResourceLoader2.getInstance(this).getIdentifier(getResources().getString(R.string.key_distance_move_back_m4a), "raw");
                break;

            case AUDIO_TYPE_SLOWLY_APPROACH:
                soundId =
                        ResourceLoader2.getInstance(this).getIdentifier(getResources().getString(R.string.key_distance_approach_slowly_m4a), "raw");
                break;
            case AUDIO_TYPE_HOLD_ON:
                soundId =
                        ResourceLoader2.getInstance(this).getIdentifier(getResources().getString(R.string.key_distance_hold_still_m4a), "raw");
                break;
        }

        String key = null;
        switch (audioType) {
            case AUDIO_TYPE_CLOSER:
                key = getCustomString(R.string.key_distance_move_forward_m4a);
                break;

            case AUDIO_TYPE_FARER:
                key = getCustomString(R.string.key_distance_move_back_m4a);
                break;

            case AUDIO_TYPE_SLOWLY_APPROACH:
                key = getCustomString(R.string.key_distance_approach_slowly_m4a);
                break;
            case AUDIO_TYPE_HOLD_ON:
                key = getCustomString(R.string.key_distance_hold_still_m4a);
                break;
        }

        if (soundId != -1 && voicePlayer != null) {
            voicePlayer.play(soundId, key);
        }
    }
}
