/*
 * Runs a flash-style face liveness screen by joining a camera preview view and a circular cover
 * view to a shared liveness manager. Detection callbacks (step changes, quality, progress, colour,
 * results, errors) can come from any thread. Most of them are packed into a Bundle on a Message
 * and handled by a Handler on the main looper, which updates the views. Starting the preview has
 * to wait for a surface texture, for the layout message that sets cameraStarted, and for the base
 * activity to be ready; pendingStart records a request made before those are in place. The quit
 * dialog, the pause and stop hooks and the close button all pass through stopDetection, onFail and
 * releaseResources, and the last of these unregisters from the manager once.
 */
package com.evvemex.csg.lv5.sdk.detect.color;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvemex.csg.lv5.sdk.R;
import com.evvemex.csg.lv5.sdk.base.DetectBaseActivity;
import com.evvemex.csg.lv5.sdk.view.CameraGLSurfaceView;
import com.evvemex.csg.lv5.sdk.view.CircleLoadingCoverView;
import com.evvemex.csg.lv5.sdk.view.RadarView;
import com.peltelin.driver.util.SystemServiceUtils;
import com.megvii.liveness.ShowTipsRunnable;
import com.megvii.liveness.StatusCallback;
import com.megvii.liveness.DensityUtils;
import com.megvii.liveness.AgreementPrefs;
import com.megvii.liveness.LogUtil2;
import com.megvii.liveness.LivenessTask;
import com.megvii.liveness.LivenessCoordinator;
import com.megvii.liveness.TrackEvent;
import com.megvii.liveness.FaceLivenessDetector;
import com.megvii.liveness.FrameListener;
import com.megvii.liveness.ProgressUpdateListener;
import com.megvii.liveness.ProgressAnimatorListener;
import com.megvii.liveness.DetectFlags;
import com.megvii.liveness.OrientationState;
import com.megvii.liveness.ErrorCode2;
import com.megvii.liveness.LivenessTaskHolder;
import com.megvii.liveness.LivenessResult;
import com.megvii.liveness.LayoutCalculator;
import com.megvii.liveness.Callback2;
import com.megvii.liveness.LivenessUtils;
import com.megvii.liveness.ExpandState;
import com.megvii.liveness.StateCallback2;
import com.megvii.liveness.RequestInfo;
import com.megvii.liveness.FaceLivenessManager;
import com.megvii.liveness.ResourceLoader2;
import com.megvii.liveness.RemoteSettings;
import com.megvii.liveness.DetectCallback2;
import com.megvii.liveness.DebugFlags;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * The activity is the callback target for several collaborators: the cover view's progress and
 * status-bar hooks, the camera view renderer, and the manager's detect and status slots. Each
 * interface method below is therefore an entry point that either changes a flag at once or posts a
 * numbered message to the handler.
 */
public class CircleFlashLivenessActivity extends DetectBaseActivity implements View.OnClickListener, Callback2,
        DetectFlags.Listener, DetectCallback2, FrameListener, StateCallback2, StatusCallback {

    public static final int DEFAULT_ARG = 0;

    public String logTag = "CircleFlashLivenessActivity";
    /**
     * Read from agreement prefs in initData and attached to tracking events, failure results and
     * the bundle built in onResult.
     */
    public String bizToken;
    /**
     * Stored by onImageData and serialized into the result bundle when onResult runs. If no image
     * data has arrived before a result, null is packed instead.
     */
    public HashMap<String, byte[]> imageDataMap;
    public CameraGLSurfaceView cameraView;
    public CircleLoadingCoverView loadingCoverView;
    public RadarView radarView;
    public ImageView colorFrameImage;
    public ImageView colorLineImage;
    public ImageView colorEyeImage;
    public ImageView closeImage;
    public ImageView verticalBgImage;
    public ImageView poweredByImage;
    public RemoteSettings livenessConfig;
    public View.OnClickListener closeClickListener;
    /**
     * Cleared by the first spoken hint, so focus is requested and a focus event is sent only once
     * for each activity instance.
     */
    public boolean firstAnnounce = true;
    /**
     * True makes hints use hintColorNormal. It is cleared when step 14 or message 105 arrives, and
     * set back to true when the user cancels the quit dialog.
     */
    public volatile boolean useDefaultColor = true;
    /**
     * Marks that detection has passed the point of no return. onStepChanged sets it on steps 16
     * and 17, and message 111 also sets it; step 4 clears it. While it is set, onQuitRequested
     * shows no dialog and finishDetection reports no background failure.
     */
    public volatile boolean finalStepReached = false;
    /**
     * Sampled once in initViews. It gates spoken hints, interrupting ongoing speech, and holding
     * back quality messages.
     */
    public boolean accessibilityEnabled = false;
    public boolean hintEnabled = false;
    /**
     * Set only after message 100 has applied the preview layout. startCamera refuses to start the
     * preview until it is true.
     */
    public volatile boolean cameraStarted = false;
    /**
     * Remembers that startCamera was called before the surface, the layout or the base activity
     * was ready, so message 100 can call it again.
     */
    public boolean pendingStart = false;
    /**
     * Stops a second preview start while one is running. stopDetection clears it so a later
     * startCamera can start the preview again.
     */
    public boolean starting = false;
    /**
     * Makes releaseResources idempotent. It is set only after every release step has finished
     * without throwing.
     */
    public boolean released = false;
    /**
     * With accessibility on, onQualityResult drops results until this turns true, which happens
     * when enableQualityRunnable runs 3500 ms after being posted.
     */
    public boolean qualityCallbackEnabled = false;
    private final Runnable enableQualityRunnable = new Runnable() {
        @Override
        public void run() {
            qualityCallbackEnabled = true;
        }
    };
    /**
     * Taken from remote settings in initData and overwritten by setUseDefaultColorFlag. It decides
     * which scale applyMirrorState uses and whether the eye image shows on step 4.
     */
    public boolean mirrorEnabled = false;
    public int cancelCount = 0;
    public int mode = 1;
    /**
     * Copied into TrackEvent.sdkName before most tracking events; initData's enter event uses a
     * fixed name instead.
     */
    public String pageName = "";
    public TextView topTipsText;
    public TextView flashTipsText;
    public TextView finishTipsText;
    public TextView verticalTipsText;
    public RelativeLayout bottomPoweredByLayout;
    public ObjectAnimator eyeAnimator;
    public LinearLayout closeLayout;
    /**
     * The text most recently formatted from a quality result.
     */
    public String lastHintText;
    /**
     * Filled by the one-shot layout listener. In landscape or full-expand it holds the longer side
     * of the camera view, otherwise the shorter side, so a 1080x1920 portrait view gives 1080 here
     * and 1920 in previewOtherSize.
     */
    public int previewSize;
    public int previewOtherSize;
    public int topMarginOffset;
    /**
     * Null until onSurfaceAvailable runs. startCamera defers while it is null and passes it to the
     * coordinator's startPreview.
     */
    public SurfaceTexture surfaceTexture;

    /**
     * Static and holding only a weak reference, so views or a dialog that keep this listener do
     * not keep a destroyed activity reachable. It serves the close button and both buttons of the
     * quit dialog.
     */
    public static class ActivityClickListener implements View.OnClickListener {
        public WeakReference<CircleFlashLivenessActivity> activityRef;

        public ActivityClickListener(CircleFlashLivenessActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onClick(View v) {
            CircleFlashLivenessActivity activity = this.activityRef.get();
            // Clicks are ignored once the activity is gone or finishing, so a late tap cannot
            // restart the camera or report a second cancel.
            if (activity != null && !activity.isFinishing()) {
                if (v.getId() == R.id.ll_detect_close) {
                    activity.onCloseClick();
                } else if (v.getId() == R.id.tv_face_dialog_left) {
                    if (activity.dialog != null) {
                        activity.dialog.dismiss();
                    }
                    TrackEvent.sdkName = activity.pageName;
                    LogUtil2.log(TrackEvent.EventFactory.INSTANCE.create("click_cancel_quit", activity.bizToken, activity.mode));
                    activity.useDefaultColor = true;
                    ++activity.cancelCount;
                    activity.startCamera();
                    // stopDetection cleared every handler callback when the dialog opened,
                    // including a pending enableQualityRunnable. If the gate was still closed, the
                    // 3.5 s delay is posted again so quality hints resume.
                    if (activity.accessibilityEnabled && !activity.qualityCallbackEnabled) {
                        activity.handler.postDelayed(activity.enableQualityRunnable, 3500L);
                    }
                    LivenessUtils.resetLiveness(activity);
                } else if (v.getId() == R.id.tv_face_dialog_right) {
                    // Confirm on the quit dialog ends the session as a user cancel.
                    activity.onConfirmQuit();
                }
            }
        }
    }

    @Override
    public void run2() {
    }

    @Override
    public void onStepChanged(int step) {
        // The flag is set directly on the calling thread, not in the handler, so onQuitRequested
        // and finishDetection see it even before message 103 is processed.
        if (step == 16 || step == 17) {
            this.finalStepReached = true;
        }
        Bundle data = new Bundle();
        data.putInt("curStep", step);
        this.sendMessage(103, data);
    }

    @Override
    public void onConfirmQuit() {
        if (null != this.dialog) {
            this.dialog.dismiss();
        }
        TrackEvent.sdkName = this.pageName;
        LogUtil2.log(TrackEvent.EventFactory.INSTANCE.create("click_confirm_quit", this.bizToken, this.mode));
        this.onFail(ErrorCode2.USER_CANCEL, this.bizToken);
    }

    @Override
    public void setBackground(int color) {
        this.rootView.setBackgroundColor(color);
        LivenessUtils.setStatusBarColor(this, color);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_circle_flash_liveness_ex;
    }

    @Override
    public void initData() {
        FaceLivenessManager mgr = FaceLivenessManager.Holder.INSTANCE;
        synchronized (mgr) {
            Thread.currentThread().getName();
            mgr.detectCallback = this;
        }
        mgr.statusCallback = this;
        this.bizToken = AgreementPrefs.getAgreementToken(this.getApplicationContext());
        this.livenessConfig = AgreementPrefs.getRemoteSettings(this);
        this.mirrorEnabled = this.livenessConfig.mirrorEnabled;
        this.mode = this.livenessConfig.mode;
        this.verticalBgImage.setImageDrawable(this.verticalBgDrawable);
        this.topTipsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.hintTextSize);
        this.finishTipsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.finishTextSize);
        this.finishTipsText.setTextColor(-1);
        this.verticalTipsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.verticalTextSize);
        this.verticalTipsText.setTextColor(this.verticalTextColor);
        if (DebugFlags.enabled) {
            LivenessUtils.applyTextStyle(this.verticalTipsText, 3, 8);
            LivenessUtils.applyTextStyle(this.topTipsText, 3, 8);
            LivenessUtils.applyTextStyle(this.finishTipsText, 2, 8);
        }

        // When a navigation bar is present, the bottom badge is lifted by the smaller of the
        // navigation-bar and status-bar heights, but only if that exceeds 100 px. For example, 126
        // and 72 give 72, so nothing changes; 150 and 120 lift it by 120. Any failure while
        // measuring only skips the margin.
        if (!this.showPoweredBy) {
            this.poweredByImage.setVisibility(View.GONE);
        } else {
            try {
                boolean hasNavigationBar = LivenessUtils.hasNavigationBar(this);
                int navBarHeight = LivenessUtils.getNavBarHeight(this);
                int statusBarHeight = LivenessUtils.getStatusBarHeight(this);
                if (hasNavigationBar) {
                    int bottomMargin = Math.min(navBarHeight, statusBarHeight);
                    if (bottomMargin > 100) {
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.bottomPoweredByLayout.getLayoutParams();
                        layoutParams.setMargins(0, 0, 0, bottomMargin);
                    }
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }

            this.poweredByImage.setImageDrawable(this.poweredByDrawable);
            this.poweredByImage.setVisibility(View.VISIBLE);
        }

        // Prompt mode 1 shows a top tip. The text comes from the localized resource key and falls
        // back to the remote promptText. Nothing is shown if both are empty, and a background or
        // text colour of 0 keeps the layout's own value.
        if (this.livenessConfig.promptMode == 1) {
            String hintText = this.getResources().getString(ResourceLoader2.getInstance(this.context).getString(this.getString(R.string.key_liveness_home_flash_prompt_mode_text)));
            if (TextUtils.isEmpty(hintText))
                hintText = this.livenessConfig.promptText;
            if (!TextUtils.isEmpty(hintText)) {
                this.topTipsText.setVisibility(View.VISIBLE);
                this.topTipsText.setText(hintText);
                if (topTipsBackground != 0) {
                    this.topTipsText.setBackgroundColor(this.topTipsBackground);
                }
                if (topTipsTextColor != 0) {
                    this.topTipsText.setTextColor(this.topTipsTextColor);
                }
                this.topTipsText.post(new ShowTipsRunnable(this));
            }
        }

        this.updateCloseButton();
        this.hintEnabled = AgreementPrefs.getRemoteSettings(this).hintEnabled;
        // Gives the close control a spoken label and holds back quality hints for 3.5 s after the
        // page opens.
        if (this.accessibilityEnabled) {
            this.closeLayout.setContentDescription(this.getResources().getString(ResourceLoader2.getInstance(this.context).getString(this.getString(R.string.key_liveness_home_close_button_text))));
            this.handler.postDelayed(this.enableQualityRunnable, 3500L);
        }

        TrackEvent.sdkName = "liveness-sdk";
        LogUtil2.log(TrackEvent.EventFactory.INSTANCE.create("enter_page_success", this.bizToken, this.mode));
    }

    @Override
    public void initViews() {
        cameraView = this.findViewById(R.id.liveness_layout_cameraView);
        cameraView.setVisibility(View.VISIBLE);
        cameraView.initRenderer(this, this);
        radarView = (RadarView) this.findViewById(R.id.radar_view);
        this.colorFrameImage = (ImageView) this.findViewById(R.id.liveness_img_color_frame);
        this.colorLineImage = (ImageView) this.findViewById(R.id.liveness_img_color_line);
        this.colorEyeImage = (ImageView) this.findViewById(R.id.liveness_img_color_eye);
        this.eyeAnimator = ObjectAnimator.ofFloat(this.colorEyeImage, "alpha", 1.0f, 0.3f, 1.0f);
        this.eyeAnimator.setDuration(1500L);
        this.eyeAnimator.setRepeatCount(ValueAnimator.INFINITE);
        this.eyeAnimator.start();
        loadingCoverView = this.findViewById(R.id.liveness_layout_lcv);
        loadingCoverView.colorFrameView = colorFrameImage;
        loadingCoverView.colorLineView = colorLineImage;
        loadingCoverView.colorEyeView = colorEyeImage;
        loadingCoverView.setmProgressCallback(this);
        loadingCoverView.setStatusBarColorCallback(this);
        closeClickListener = new CircleFlashLivenessActivity.ActivityClickListener(this);
        topTipsText = (TextView) this.findViewById(R.id.tv_liveness_top_tips);
        flashTipsText = (TextView) this.findViewById(R.id.tv_flash_tips);
        finishTipsText = (TextView) this.findViewById(R.id.tv_finish_tips);
        verticalTipsText = (TextView) this.findViewById(R.id.tv_vertical_tips);
        this.poweredByImage = (ImageView) this.findViewById(R.id.iv_face_powerby);
        this.closeImage = (ImageView) this.findViewById(R.id.iv_liveness_homepage_close);
        this.closeLayout = (LinearLayout) this.findViewById(R.id.ll_detect_close);
        this.closeLayout.setOnClickListener(closeClickListener);
        this.verticalBgImage = (ImageView) this.findViewById(R.id.iv_bg_vertical);
        this.accessibilityEnabled = LivenessUtils.isAccessibilityEnabled(this);
        this.bottomPoweredByLayout = (RelativeLayout) this.findViewById(R.id.rl_bottom_powerby);
        // Runs once after the first layout pass, when the camera view has real measured sizes. It
        // removes itself first so later layouts do not overwrite the preview sizes.
        this.cameraView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                CircleFlashLivenessActivity.this.cameraView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // In landscape or full-expand mode previewSize takes the longer side; otherwise it
                // takes the shorter side, with previewOtherSize holding the other side.
                if (AgreementPrefs.getRemoteSettings(CircleFlashLivenessActivity.this.context).landscape || CircleFlashLivenessActivity.this.expandState == ExpandState.FULL_EXPAND) {
                    CircleFlashLivenessActivity.this.previewSize = Math.max(CircleFlashLivenessActivity.this.cameraView.getMeasuredWidth(), CircleFlashLivenessActivity.this.cameraView.getMeasuredHeight());
                    CircleFlashLivenessActivity.this.previewOtherSize = Math.min(CircleFlashLivenessActivity.this.cameraView.getMeasuredWidth(), CircleFlashLivenessActivity.this.cameraView.getMeasuredHeight());
                } else {
                    CircleFlashLivenessActivity.this.previewSize = Math.min(CircleFlashLivenessActivity.this.cameraView.getMeasuredWidth(), CircleFlashLivenessActivity.this.cameraView.getMeasuredHeight());
                    CircleFlashLivenessActivity.this.previewOtherSize = Math.max(CircleFlashLivenessActivity.this.cameraView.getMeasuredWidth(), CircleFlashLivenessActivity.this.cameraView.getMeasuredHeight());
                }

                CircleFlashLivenessActivity.this.loadingCoverView.setForegroundColor(CircleFlashLivenessActivity.this.foregroundColor);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (this.isFinishing()) {
            return;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        sendMessageDelayed(100, new Bundle(), 200L);
        FaceLivenessDetector detector = FaceLivenessManager.Holder.INSTANCE.detector;
        if (detector != null) {
            detector.activity = this;
            detector.rotation = OrientationState.rotation = detector.holder.getDisplayRotation(this);
            if (!detector.holder.isFrontFacing()) {
                detector.rotation -= 180;
            }
        }
    }

    @Override
    public void onQuitRequested() {
        if (!this.finalStepReached && this.livenessConfig.closeEnabled && (this.dialog == null || !this.dialog.isShowing())) {
            View view = this.flashTipsText;
            if (this.accessibilityEnabled) {
                AccessibilityManager am = (AccessibilityManager) SystemServiceUtils.getSystemService(view.getContext(), "accessibility");
                am.interrupt();
            }

            this.dialog = this.dialogFactory.createQuitDialog(!this.livenessConfig.landscape, closeClickListener);
            TrackEvent.sdkName = this.pageName;
            LogUtil2.log(TrackEvent.EventFactory.INSTANCE.create("click_quit_icon", this.bizToken, this.mode));
            stopDetection();
        }
    }

    @Override
    public void onQualityResult(int result) {
        Bundle data = new Bundle();
        data.putInt("qualityResult", result);
        if (!this.accessibilityEnabled || this.qualityCallbackEnabled) {
            this.sendMessage(102, data);
        }
    }

    @Override
    public void onPreviewSize(int width, int height) {
    }

    @Override
    public void onViewSize(int width, int height) {
    }

    @Override
    public void onColorChanged(String color) {
        Bundle data = new Bundle();
        data.putString("color", color);
        this.sendMessage(114, data);
    }

    @Override
    public void setUseDefaultColorFlag(boolean enabled) {
        this.mirrorEnabled = enabled;
        this.mirrorFlag = enabled;
        this.applyMirrorState(this.mirrorEnabled);
    }

    @Override
    public void onProgress(float progress) {
        Bundle data = new Bundle();
        data.putFloat("progress", progress);
        this.sendMessage(113, data);
    }

    /**
     * Does nothing until both views and the remote settings exist. When off, it passes (0, 0) to
     * both views; when on, it passes the configured scaleX and scaleY, keeping the preview and the
     * cover in step.
     */
    public final void applyMirrorState(boolean mirror) {
        if (this.cameraView != null && this.loadingCoverView != null) {
            if (this.livenessConfig != null) {
                if (!mirror) {
                    this.cameraView.setScale(0.0f, 0.0f);
                    this.loadingCoverView.setScale(0.0f, 0.0f);
                } else {
                    float scaleX = this.livenessConfig.scaleX;
                    float scaleY = this.livenessConfig.scaleY;
                    this.cameraView.setScale(scaleX, scaleY);
                    this.loadingCoverView.setScale(scaleX, scaleY);
                }
            }
        }
    }

    /**
     * Safe to call from any thread because the handler is bound to the main looper. The handler is
     * created in onCreate, so it must exist before callbacks arrive.
     */
    public final void sendMessage(int msgNumber, Bundle bundle) {
        Message message = new Message();
        message.what = msgNumber;
        message.setData(bundle);
        this.handler.sendMessage(message);
    }

    public final void sendMessageDelayed(int msgNumber, Bundle bundle, long delayedTime) {
        Message message = new Message();
        message.what = msgNumber;
        message.setData(bundle);
        this.handler.sendMessageDelayed(message, delayedTime);
    }

    @Override
    public void onFail(ErrorCode2 errorCode, String token) {
        String eventName = "";
        if (errorCode == ErrorCode2.CAMERA_FAIL || errorCode == ErrorCode2.CAMERA_ERROR) {
            eventName = "camera_fail";
        } else if (errorCode == ErrorCode2.GO_TO_BACKGROUND) {
            eventName = "go_to_background";
        } else if (errorCode == ErrorCode2.USER_CANCEL) {
            eventName = "user_cancel";
        }

        TrackEvent.sdkName = this.pageName;
        LogUtil2.log(TrackEvent.EventFactory.INSTANCE.create("fail_detect:" + eventName, this.bizToken, this.mode));
        LivenessResult result = LivenessUtils.buildResult(errorCode);
        LivenessCoordinator.Holder.INSTANCE.finish(result);
    }

    @Override
    public void onFrame(byte[] yuvData, int width, int height) {
        this.cameraView.onPreviewFrame(yuvData, width, height);
    }

    @Override
    public void onResult(int code, String message, RequestInfo requestInfo, byte[] imageData, byte[] extraData) {
        Bundle data = new Bundle();
        data.putString("bizToken", this.bizToken);
        data.putInt("errorcode", code);
        data.putString("errormessage", message);
        data.putByteArray("delta", imageData);
        data.putSerializable("imagedata", this.imageDataMap);
        this.resultInfo = LivenessUtils.buildResult(requestInfo);
        this.sendMessage(104, data);
    }

    @Override
    public void onImageData(HashMap<String, byte[]> imageDataMap) {
        this.imageDataMap = imageDataMap;
    }

    @Override
    public void onError(Throwable error) {
        String desc = LivenessUtils.describe(error);
        desc = String.format("{%s}", desc);
        this.reportError(1005, desc, this.bizToken, "".getBytes(), null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.handler = new Handler(Looper.getMainLooper()) {
            @SuppressLint("HandlerLeak")
            @Override
            public void handleMessage(Message message) {
                super.handleMessage(message);
                int occasionNumber = message.what;
                switch (occasionNumber) {
                    // Sizes the camera view from the cover view's size and the configured preview
                    // resolution, then places the tip texts and the vertical-hint image. The
                    // second configure call, which uses the cover's size, is the one whose values
                    // are read. The camera's top margin is coverHeight times topPaddingPercent
                    // minus half the view height; for example, 1600 × 0.4 − 800/2 = 240.
                    case 100: {
                        int[] resolution = livenessConfig.previewResolution;
                        int width = resolution[0];
                        int height = resolution[1];
                        LayoutCalculator calculator = LayoutCalculator.INSTANCE;
                        calculator.configure(CircleFlashLivenessActivity.this.context.getApplicationContext(), previewSize, previewOtherSize, width, height);
                        RelativeLayout.LayoutParams params = null;

                        calculator.configure(loadingCoverView.appContext, loadingCoverView.getWidth(), loadingCoverView.getHeight(), width, height);
                        int viewWidth = (int) calculator.viewWidth;
                        int viewHeight = (int) calculator.viewHeight;
                        params = new RelativeLayout.LayoutParams(viewWidth, viewHeight);
                        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                        params.setMargins(0, (int) (loadingCoverView.getHeight() * loadingCoverView.topPaddingPercent - viewHeight / 2), 0, 0);
                        cameraView.setLayoutParams(params);
                        cameraView.setVisibility(View.VISIBLE);
                        applyMirrorState(mirrorEnabled);
                        // Only now may the preview start. A startCamera call made before this
                        // point left pendingStart set and is retried here.
                        cameraStarted = true;
                        if (pendingStart) {
                            startCamera();
                        }

                        int imageSize = (int) getResources().getDimension(R.dimen.liveness_progress_maxsize);
                        float progressY = calculator.progressY;
                        params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                        params.setMargins(0, (int) (progressY - imageSize / 2), 0, 0);
                        // The flash tip and the finish tip are positioned from the calculator's
                        // offsets and made visible.
                        RelativeLayout.LayoutParams topMargins = (RelativeLayout.LayoutParams) flashTipsText.getLayoutParams();
                        int topMargin = (int) calculator.getTipsMarginTop(topMarginOffset);
                        topMargins.setMargins(0, topMargin, 0, 0);
                        flashTipsText.setLayoutParams(topMargins);
                        flashTipsText.setVisibility(View.VISIBLE);
                        topMargins = (RelativeLayout.LayoutParams) finishTipsText.getLayoutParams();
                        topMargins.setMargins(0, (int) calculator.finishTipsMarginTop, 0, 0);
                        finishTipsText.setLayoutParams(topMargins);
                        finishTipsText.setVisibility(View.VISIBLE);
                        // In debug mode the vertical tip is pinned to the top at its computed
                        // offset, and the finish tip is given a fixed width of 240 dp.
                        if (DebugFlags.enabled) {
                            topMargins = (RelativeLayout.LayoutParams) verticalTipsText.getLayoutParams();
                            topMargins.setMargins(0, (int) calculator.verticalTipsMarginTop, 0, 0);
                            topMargins.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                            verticalTipsText.setLayoutParams(topMargins);
                            topMargins = (RelativeLayout.LayoutParams) finishTipsText.getLayoutParams();
                            topMargins.width = DensityUtils.dpToPx(CircleFlashLivenessActivity.this, 240.0f);
                            finishTipsText.setLayoutParams(topMargins);
                        }

                        // The vertical-hint background takes the calculator's position and size.
                        topMargins = (RelativeLayout.LayoutParams) verticalBgImage.getLayoutParams();
                        topMargins.topMargin = (int) calculator.verticalHintTop;
                        topMargins.width = (int) calculator.verticalHintWidth;
                        topMargins.height = (int) calculator.verticalHintHeight;
                        verticalBgImage.setLayoutParams(topMargins);
                        break;
                    }
                    // Quality 15 shows the vertical prompt and its background, and any other value
                    // hides them. The hint colour is the normal colour for 14, the alternate
                    // colour once useDefaultColor is off, and otherwise the normal colour.
                    case 102: {
                        Bundle data = message.getData();
                        int qualityResult = data.getInt("qualityResult");
                        if (qualityResult == 15) {
                            verticalTipsText.setText(CircleFlashLivenessActivity.this.getResources().getString(ResourceLoader2.getInstance(context).getString(CircleFlashLivenessActivity.this.getString(R.string.key_livenessHomePromptVerticalText))));
                            verticalTipsText.setVisibility(View.VISIBLE);
                            verticalBgImage.setVisibility(View.VISIBLE);
                        } else {
                            verticalTipsText.setVisibility(View.GONE);
                            verticalBgImage.setVisibility(View.GONE);
                        }

                        lastHintText = CircleFlashLivenessActivity.this.formatHint(qualityResult, 4);
                        if (qualityResult == 14) {
                            setHintText(CircleFlashLivenessActivity.this.flashTipsText, lastHintText, CircleFlashLivenessActivity.this.hintColorNormal);
                        } else if (!useDefaultColor) {
                            setHintText(flashTipsText, lastHintText, hintColorAlt);
                        } else {
                            setHintText(flashTipsText, lastHintText, CircleFlashLivenessActivity.this.hintColorNormal);
                        }
                        break;
                    }
                    case 109:
                        DetectFlags.sessionActive = true;
                        break;
                    // Redraws the screen for a detection step. Steps other than 14, 16 and 17
                    // reset the cover's colour and progress.
                    case 103: {
                        Bundle stepData = message.getData();
                        int step = stepData.getInt("curStep");
                        if (step != 14 && step != 16 && step != 17) {
                            loadingCoverView.setForegroundColor(foregroundColor);
                            loadingCoverView.setProgress(0.0F);
                        }

                        colorEyeImage.setVisibility(View.GONE);
                        // The mirror guide hides on steps 16 and 17. Its frame, the colour frame
                        // image and hint colour 1 appear only on step 14 when hints are enabled.
                        boolean guideVisible = step != 16 && step != 17;
                        loadingCoverView.setMirrorGuideVisible(guideVisible);
                        loadingCoverView.setMirrorGuideFrameVisible(guideVisible && hintEnabled && step == 14);
                        if (hintEnabled && step == 14) {
                            colorFrameImage.setVisibility(View.VISIBLE);
                            loadingCoverView.setHintColor(1);
                        } else {
                            colorFrameImage.setVisibility(View.GONE);
                            loadingCoverView.setHintColor(0);
                        }

                        if (step != 16 && step != 17) {
                            colorLineImage.setVisibility(View.VISIBLE);
                        } else {
                            colorLineImage.setVisibility(View.GONE);
                            // Step 16 sets the cover's finalStep flag and step 17 clears it; each
                            // redraws the cover.
                            if (step == 16) {
                                loadingCoverView.finalStep = true;
                                loadingCoverView.invalidate();
                            } else {
                                loadingCoverView.finalStep = false;
                                loadingCoverView.invalidate();
                            }
                        }

                        // Step 14 switches to the alternate hint colour and hides the vertical
                        // prompt. It interrupts speech and shows the stay-still hint, in white
                        // with a white progress line when hints are enabled, or in the normal
                        // colours otherwise. With closing disabled the close button is hidden.
                        if (step == 14) {
                            useDefaultColor = false;
                            verticalBgImage.setVisibility(View.GONE);
                            verticalTipsText.setVisibility(View.GONE);
                            View tipsView = flashTipsText;
                            if (accessibilityEnabled) {
                                AccessibilityManager acm = (AccessibilityManager) SystemServiceUtils.getSystemService(tipsView.getContext(), "accessibility");
                                acm.interrupt();
                            }

                            if (hintEnabled) {
                                String stayStillText = CircleFlashLivenessActivity.this.getString(R.string.key_liveness_home_promptStayStill_text);
                                stayStillText = CircleFlashLivenessActivity.this.getResources().getString(ResourceLoader2.getInstance(CircleFlashLivenessActivity.this.context).getString(stayStillText));
                                CircleFlashLivenessActivity.this.setHintText(flashTipsText, stayStillText, -1);
                                CircleFlashLivenessActivity.this.loadingCoverView.setProgressLineColor(-1);
                            } else {
                                CircleFlashLivenessActivity.this.setHintText(flashTipsText, CircleFlashLivenessActivity.this.getResources().getString(ResourceLoader2.getInstance(CircleFlashLivenessActivity.this.context).getString(CircleFlashLivenessActivity.this.getString(R.string.key_liveness_home_promptStayStill_text))), CircleFlashLivenessActivity.this.hintColorNormal);
                                CircleFlashLivenessActivity.this.loadingCoverView.setProgressLineColor(CircleFlashLivenessActivity.this.progressLineColor);
                            }

                            if (CircleFlashLivenessActivity.this.livenessConfig.closeEnabled && CircleFlashLivenessActivity.this.livenessConfig.hintEnabled) {
                                CircleFlashLivenessActivity.this.closeImage.setImageDrawable(CircleFlashLivenessActivity.this.closeDrawableActive);
                            }

                            if (!CircleFlashLivenessActivity.this.livenessConfig.closeEnabled) {
                                CircleFlashLivenessActivity.this.hideCloseButton();
                            }
                        } else if (step == 17) {
                            colorEyeImage.setVisibility(View.GONE);
                            CircleFlashLivenessActivity.this.hideCloseButton();
                            loadingCoverView.setProgress(0.0F);
                            CircleFlashLivenessActivity.this.loadingCoverView.setForegroundColor(CircleFlashLivenessActivity.this.foregroundColor);
                            radarView.setSpeed(6);
                            radarView.setScaning(true);
                            radarView.setVisibility(View.VISIBLE);
                            DetectFlags.sessionActive = true;
                        } else if (step == 12) {
                            ;
                        } else if (step == 16) {
                            DetectFlags.sessionActive = true;
                            colorEyeImage.setVisibility(View.GONE);
                            CircleFlashLivenessActivity.this.radarView.setVisibility(View.GONE);
                            CircleFlashLivenessActivity.this.hideCloseButton();
                            flashTipsText.setVisibility(View.GONE);
                            loadingCoverView.setForegroundColor(CircleFlashLivenessActivity.this.foregroundColor);
                            CircleFlashLivenessActivity.this.finishTipsText.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    CircleFlashLivenessActivity.this.finishTipsText.setVisibility(View.VISIBLE);
                                }
                            }, 100L);
                            CircleFlashLivenessActivity.this.loadingCoverView.setProgress(100.0F);
                            CircleLoadingCoverView coverView = CircleFlashLivenessActivity.this.loadingCoverView;
                            coverView.setForegroundColor(coverView.finishColor);
                            coverView.showProgress = false;
                            coverView.postInvalidate();
                            coverView.loading = true;
                            coverView.state = CircleLoadingCoverView.State.START;
                            if (coverView.loadingAnimator == null) {
                                coverView.loadingAnimator = new ValueAnimator();
                            }
                            coverView.loadingAnimator.setFloatValues(0.0F, 1.0F);
                            coverView.loadingAnimator.setDuration(4000L);
                            coverView.loadingAnimator.setInterpolator(new LinearInterpolator());
                            coverView.loadingAnimator.setRepeatCount(ValueAnimator.INFINITE);
                            coverView.loadingAnimator.addUpdateListener(new ProgressUpdateListener(coverView));
                            coverView.loadingAnimator.addListener(new ProgressAnimatorListener(coverView));
                            coverView.loadingAnimator.start();
                            CircleFlashLivenessActivity.this.loadingCoverView.setProgressLineColor(CircleFlashLivenessActivity.this.progressLineColor);
                            if (CircleFlashLivenessActivity.this.accessibilityEnabled) {
                                AccessibilityManager acm = (AccessibilityManager) SystemServiceUtils.getSystemService(flashTipsText.getContext(), Context.ACCESSIBILITY_SERVICE);
                                acm.interrupt();
                            }

                            CircleFlashLivenessActivity.this.setHintText(CircleFlashLivenessActivity.this.finishTipsText, CircleFlashLivenessActivity.this.getResources().getString(ResourceLoader2.getInstance(CircleFlashLivenessActivity.this.context).getString(CircleFlashLivenessActivity.this.getString(R.string.key_liveness_home_promptWait_text))), -1);
                        } else if (step == 4) {
                            if (mirrorEnabled) {
                                colorEyeImage.setVisibility(View.VISIBLE);
                            } else {
                                colorEyeImage.setVisibility(View.GONE);
                            }

                            applyMirrorState(mirrorEnabled);
                            CircleLoadingCoverView coverView = loadingCoverView;
                            coverView.loading = false;
                            ValueAnimator animator = coverView.loadingAnimator;
                            if (animator != null) {
                                animator.cancel();
                                coverView.loadingAnimator = null;
                            }
                            coverView.showProgress = true;
                            coverView.updateProgress(0.0F, true);
                            CircleFlashLivenessActivity.this.loadingCoverView.setProgress(0.0F);
                            radarView.setVisibility(View.GONE);
                            flashTipsText.setVisibility(View.VISIBLE);
                            finishTipsText.setVisibility(View.GONE);
                            CircleFlashLivenessActivity.this.updateCloseButton();
                            finalStepReached = false;
                        } else if (step == 13) {
                            CircleFlashLivenessActivity.this.flashTipsText.setVisibility(View.VISIBLE);
                            CircleFlashLivenessActivity.this.finishTipsText.setVisibility(View.GONE);
                            if (useDefaultColor) {
                                CircleFlashLivenessActivity.this.setHintText(CircleFlashLivenessActivity.this.flashTipsText, CircleFlashLivenessActivity.this.getResources().getString(ResourceLoader2.getInstance(CircleFlashLivenessActivity.this.context).getString(CircleFlashLivenessActivity.this.getString(R.string.key_liveness_too_bright_text))), CircleFlashLivenessActivity.this.hintColorNormal);
                            } else {
                                CircleFlashLivenessActivity.this.setHintText(CircleFlashLivenessActivity.this.flashTipsText, CircleFlashLivenessActivity.this.getResources().getString(ResourceLoader2.getInstance(CircleFlashLivenessActivity.this.context).getString(CircleFlashLivenessActivity.this.getString(R.string.key_liveness_too_bright_text))), CircleFlashLivenessActivity.this.hintColorAlt);
                            }
                        }
                        break;
                    }
                    // Unpacks the bundle built in onResult and reports it on the main thread.
                    case 104: {
                        Bundle resultData = message.getData();
                        String token = resultData.getString("bizToken");
                        int errorCode = resultData.getInt("errorcode");
                        String errorMessage = resultData.getString("errormessage");
                        byte[] delta = resultData.getByteArray("delta");
                        HashMap imageMap = (HashMap) resultData.getSerializable("imagedata");
                        CircleFlashLivenessActivity.this.reportError(errorCode, errorMessage, token, delta, imageMap);
                        break;
                    }
                    case 105: {
                        useDefaultColor = false;
                        break;
                    }
                    case 107: {
                        message.getData().getLong("duration");
                        break;
                    }
                    case 108: {
                        stopDetection();
                        break;
                    }
                    case 113: {
                        float progress = message.getData().getFloat("progress");
                        CircleFlashLivenessActivity.this.loadingCoverView.setProgress(progress * 100.0F);
                        break;
                    }
                    // Marks the final step and hides the close control, so neither the quit dialog
                    // nor the close button stays reachable.
                    case 111:
                        message.getData();
                        synchronized (this) {
                            finalStepReached = true;
                            CircleFlashLivenessActivity.this.closeLayout.setVisibility(View.GONE);
                            break;
                        }
                    // Applies a colour pushed by onColorChanged, but only when it is non-empty and
                    // hints are enabled.
                    case 114: {
                        Bundle data = message.getData();
                        String color = data.getString("color");
                        if (color != null && color.length() > 0 && CircleFlashLivenessActivity.this.hintEnabled) {
                            CircleFlashLivenessActivity.this.loadingCoverView.setForegroundColor(color);
                        }
                    }
                }
            }
        };
    }

    /**
     * Unregisters from the manager, pauses the camera view, drops queued messages and closes any
     * dialog. Errors are swallowed, and released is set last, so a call that throws partway is
     * tried again in full next time.
     */
    public final void releaseResources() {
        try {
            if (this.released) {
                return;
            }

            FaceLivenessManager mgr = FaceLivenessManager.Holder.INSTANCE;
            synchronized (mgr) {
                Thread.currentThread().getName();
                mgr.detectCallback = null;
            }
            mgr.statusCallback = null;
            cameraView.onPause();

            if (this.handler != null) {
                this.handler.removeCallbacksAndMessages(null);
            }

            if (this.dialog != null) {
                this.dialog.dismiss();
            }

            this.released = true;
        } catch (Throwable ignored) {
        }
    }

    /**
     * Clears starting so startCamera can start the preview again, then empties the handler queue,
     * which also drops a pending layout message or quality delay. Camera release errors are
     * printed and do not stop the preview thread from being stopped.
     */
    public final void stopDetection() {
        this.starting = false;
        this.handler.removeCallbacksAndMessages(null);
        FaceLivenessManager manager = FaceLivenessManager.Holder.INSTANCE;
        LivenessTask task = manager.detector;
        try {
            LivenessTaskHolder holder = task.holder;
            if (holder != null) {
                holder.camera.releaseResources();
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        manager.detector.stopPreviewThread();
    }

    /**
     * When the activity leaves the foreground before the final step without finishing, the session
     * fails as GO_TO_BACKGROUND, both through onFail and as a 1017 report. Resources are released
     * only if the activity is actually finishing.
     */
    public final void finishDetection() {
        try {
            this.stopDetection();
            if (!this.isFinishing() && !this.finalStepReached) {
                TrackEvent.released = true;
                this.onFail(ErrorCode2.GO_TO_BACKGROUND, this.bizToken);
                this.reportError(1017, ErrorCode2.GO_TO_BACKGROUND.message, this.bizToken, null, null);
            }

            if (this.isFinishing()) {
                this.releaseResources();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        try {
            if (this.eyeAnimator != null) {
                this.eyeAnimator.cancel();
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }

        this.releaseResources();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (this.shouldSkipLifecycle()) {
            return;
        }

        if (!this.livenessConfig.finishOnStop && !LivenessUtils.isDebugMode()) {
            this.finishDetection();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (this.shouldSkipLifecycle()) {
            return;
        }

        if (this.livenessConfig.finishOnStop) {
            this.finishDetection();
        }
    }

    /**
     * An empty hint clears the text, and the colour is applied in every case. Only a hint that is
     * not blank is announced. The first announcement also moves focus to the view and sends a
     * view-focused accessibility event.
     */
    public final void setHintText(TextView text, String hint, int color) {
        if (TextUtils.isEmpty(hint)) {
            text.setText("");
        } else {
            text.setText(hint);
            if (this.accessibilityEnabled && !TextUtils.isEmpty(hint.trim())) {
                text.announceForAccessibility(hint);
                if (this.firstAnnounce) {
                    this.firstAnnounce = false;
                    if (this.accessibilityEnabled) {
                        text.requestFocus();
                        text.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                    }
                }
            }
        }

        text.setTextColor(color);
    }

    /**
     * The close control shows with its normal drawable when closing is enabled and is hidden
     * otherwise; step 4 uses this to undo the active drawable from step 14.
     */
    public final void updateCloseButton() {
        if (this.livenessConfig.closeEnabled) {
            this.closeImage.setImageDrawable(this.closeDrawable);
            this.closeLayout.setVisibility(View.VISIBLE);

        } else {
            this.hideCloseButton();
        }
    }

    public final void hideCloseButton() {
        this.closeLayout.setVisibility(View.GONE);
    }

    @Override
    public void onSurfaceAvailable(SurfaceTexture surface) {
        surfaceTexture = surface;
        sendMessageDelayed(100, new Bundle(), 200L);
        FaceLivenessDetector detector = FaceLivenessManager.Holder.INSTANCE.detector;
        if (detector != null) {
            detector.activity = this;
            detector.rotation = OrientationState.rotation = detector.holder.getDisplayRotation(this);
            if (!detector.holder.isFrontFacing()) {
                detector.rotation -= 180;
            }
        }
        if (cameraStarted) {
            startCamera();
        }
    }

    /**
     * Gates the preview start in order: an ongoing start, base readiness, the surface, then
     * layout. Each unmet gate sets pendingStart so a later event can retry.
     */
    public final void startCamera() {
        if (starting) {
            return;
        }

        // retried once the base activity is ready
        if (deferUntilReady(new Runnable() {
            @Override
            public void run() {
                startCamera();
            }
        })) {
            pendingStart = true;
            return;
        }

        // Without a surface there is nothing to render into; onSurfaceAvailable calls back once
        // layout has run.
        if (surfaceTexture == null) {
            pendingStart = true;
            return;
        }

        // If the surface exists but layout has not run, message 100 is scheduled for 200 ms later.
        // It sets cameraStarted and, because pendingStart is set, calls this method again, which
        // then starts the preview.
        if (cameraStarted) {
            pendingStart = false;
            starting = true;
            LivenessCoordinator.Holder.INSTANCE.startPreview(surfaceTexture);
        } else {
            pendingStart = true;
            sendMessageDelayed(100, new Bundle(), 200L);
        }
    }
}
