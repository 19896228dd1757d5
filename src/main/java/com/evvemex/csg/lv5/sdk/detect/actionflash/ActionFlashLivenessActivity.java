/*
 * Runs a face-liveness check that walks the user through one or more face actions and a
 * colour-flash stage, showing a camera preview, a progress cover, text and voice prompts, a step
 * bar and a countdown. Detection callbacks from the shared liveness manager, which initData()
 * points at this activity, only pack their values into a Bundle and post a numbered message. The
 * main-thread handler built in onCreate does all the view work. Detection starts once a surface
 * texture has arrived and message 100 has laid out the screen and set cameraReady. Pausing or
 * stopping aborts the run, and release() detaches everything, guarded by the released flag.
 */
package com.evvemex.csg.lv5.sdk.detect.actionflash;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.evvemex.csg.lv5.sdk.R;
import com.evvemex.csg.lv5.sdk.base.DetectBaseActivity;
import com.evvemex.csg.lv5.sdk.view.CameraGLSurfaceView;
import com.evvemex.csg.lv5.sdk.view.HorizontalMarqueeView;
import com.evvemex.csg.lv5.sdk.view.HorizontalStepView;
import com.evvemex.csg.lv5.sdk.view.LoadingCoverView;
import com.evvemex.csg.lv5.sdk.view.RadarView;
import com.peltelin.driver.util.SystemServiceUtils;
import com.megvii.liveness.ActionCountdownTimer;
import com.megvii.liveness.ActionDetectCallback;
import com.megvii.liveness.ActionFlags;
import com.megvii.liveness.ActionLayoutCalculator;
import com.megvii.liveness.ActionLivenessDetector;
import com.megvii.liveness.ActionLivenessFlow;
import com.megvii.liveness.ActionLivenessManager;
import com.megvii.liveness.ActionLivenessSettings;
import com.megvii.liveness.ActionLivenessUtils;
import com.megvii.liveness.ActionPrefs;
import com.megvii.liveness.ActionStep;
import com.megvii.liveness.ActionTextFadeOutListener;
import com.megvii.liveness.AgreementPrefs;
import com.megvii.liveness.AudioIconController;
import com.megvii.liveness.Callback2;
import com.megvii.liveness.ColorResourceLoader;
import com.megvii.liveness.DensityUtils;
import com.megvii.liveness.DetectFlags;
import com.megvii.liveness.EnableQualityFeedbackRunnable;
import com.megvii.liveness.ErrorCode2;
import com.megvii.liveness.ExpandState;
import com.megvii.liveness.FaceLivenessDetector;
import com.megvii.liveness.FrameListener;
import com.megvii.liveness.HideAudioIconRunnable;
import com.megvii.liveness.LivenessCamera;
import com.megvii.liveness.LivenessResult;
import com.megvii.liveness.LivenessUtils;
import com.megvii.liveness.LogUtil2;
import com.megvii.liveness.OrientationState;
import com.megvii.liveness.RequestInfo;
import com.megvii.liveness.ResourceLoader2;
import com.megvii.liveness.RestartAudioIconRunnable;
import com.megvii.liveness.ShowAudioIconRunnable;
import com.megvii.liveness.ShowCountdownRunnable;
import com.megvii.liveness.StateCallback2;
import com.megvii.liveness.StatusCallback;
import com.megvii.liveness.TopTipsMarginRunnable;
import com.megvii.liveness.TrackEvent;
import com.megvii.liveness.VoicePromptPlayer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * One object receives preview frames, step and action changes, progress, quality results, colour
 * changes and the final result, and answers view callbacks from the loading cover and camera view.
 * Its fields are public, and the step-4 branch of message 115 reaches several of them through the
 * static accessors further down.
 */
public class ActionFlashLivenessActivity extends DetectBaseActivity implements View.OnClickListener, Callback2,
        DetectFlags.Listener, ActionDetectCallback, FrameListener, StateCallback2, StatusCallback {
    public static final int DEFAULT_CODE;

    static {
        DEFAULT_CODE = 0;
    }

    public String bizToken;
    public ActionLivenessSettings detectConfig;
    public SurfaceTexture surfaceTexture;
    public LoadingCoverView loadingCoverView;
    public CameraGLSurfaceView cameraView;
    public ImageView colorFrameView;
    public ImageView colorLineView;
    public RadarView radarView;
    public ImageView closeButton;
    public ImageView poweredByView;
    public ImageView greenSuccessView;
    public TextView topTipsView;
    public ImageView audioView;
    public ViewGroup customMarqueeLayout;
    public HorizontalMarqueeView marqueeView;
    public TextView flashTipsView;
    public TextView verticalTips;
    public HorizontalStepView stepView;
    public TextSwitcher actionTipsSwitcher;
    public TextView actionFailedTips;
    public RelativeLayout poweredByLayout;
    public ImageView verticalBgView;
    public TextView countdownTips;
    public TextView finishTips;
    /**
     * Liveness mode sent with every tracking event. The default 1 is replaced by detectConfig.mode
     * in initData().
     */
    public int livenessType = 1;
    /**
     * Written into TrackEvent.sdkName before the quit, cancel and failure events, whereas
     * initData() writes the fixed "liveness-sdk" name before the page-enter event.
     */
    public String projectName = "";
    /**
     * Passed to ActionLayoutCalculator.getTipsMarginTop(...) in message 100, which gives the top
     * margin shared by the flash tips, the success tick and, outside long-tips mode, the action
     * tips.
     */
    public int topMarginDp;
    /**
     * The single ActivityClickListener that serves both the close control and the buttons of the
     * quit dialog.
     */
    public View.OnClickListener closeClickListener;
    /**
     * Copied from the stored settings in initData(). It turns the stay-still prompt and progress
     * line white, shows the colour frame on step 14 and lets message 118 recolour the cover.
     */
    public boolean colorMode = false;
    /**
     * Latest step from onStepChanged(...) and the one before it. previousStep lets step 10 play
     * the well-done sound only right after step 7, and a currentStep of 4 selects the vertical
     * hint and the colour rules for quality results in message 102.
     */
    public int currentStep;
    public int previousStep;
    /**
     * Raised directly in onStepChanged(...) for steps 16 and 17 and by message 111, and lowered
     * when step 4 starts a new attempt. While it is true, onQuitRequested() ignores the close
     * request and abortDetection() skips the background failure report. It is volatile, so a write
     * on one thread is seen by the next read on another.
     */
    public volatile boolean finishing = false;
    /**
     * With accessibility on, onQualityResult(...) posts message 102 only once this is true.
     * setQualityFeedbackEnabled(...) is its setter.
     */
    public boolean qualityFeedbackEnabled = false;
    /**
     * Measured size of cameraView from its first global layout, passed to
     * ActionLayoutCalculator.configure(...) in message 100. In portrait without full expand they
     * hold the shorter and the longer side. In landscape or full-expand mode the two are swapped.
     */
    public int previewMinSize;
    public int previewMaxSize;
    /**
     * Counts how many times the user backed out of the quit dialog and restarted detection.
     */
    public int attemptCount = 0;
    /**
     * Text of the most recent quality hint from formatHint(...), kept so message 102 can show it
     * in the colour that fits the current step and attempt.
     */
    public String lastPrompt;
    /**
     * Cached raw resource id of the confirm sound. A value of 0 means it has not been looked up
     * yet, so message 113 resolves it only on its first run.
     */
    public int confirmTextId = 0;
    /**
     * Drives the animated audio icon. Its show, hide and restart runnables are sent to
     * runOnUiThread of the controller's own context.
     */
    public AudioIconController promptController;
    public LinearLayout detectCloseLayout;
    /**
     * Created in initViews() and set back to null in initData() when voice is muted or
     * accessibility is on, which is why every use checks for null.
     */
    public VoicePromptPlayer voiceController;
    public AnimationDrawable audioAnimation = null;
    /**
     * Stays null when hiddenActionTime is set. In that case no countdown exists, and every start
     * and cancel below is skipped.
     */
    public ActionCountdownTimer countdownTimer = null;
    /**
     * Copy of detectConfig.actions taken on a restart from the quit dialog and passed to
     * ActionLivenessUtils.setActionsDone(...) with false.
     */
    public int[] actionOrder;
    /**
     * Latest image map from onImageData(...). onResult(...) puts it into the result bundle under
     * imagedata.
     */
    public HashMap<String, byte[]> imageData;
    /**
     * Set to true in initData(). Action sounds in message 114 and playWellDone(...) play only
     * while it is true and the voice player exists.
     */
    public boolean voiceReady = false;
    /**
     * Copied from ActionFlags in initData(). When it is true, message 114 uses only the plain
     * action texts and skips both the action-specific strings and the text from detectConfig.
     */
    public boolean mouthOpenMode = false;
    /**
     * True until announce(...) first speaks. That first announcement also moves accessibility
     * focus to its view.
     */
    public boolean firstAnnouncement = true;
    /**
     * Read once in initData(). It enables spoken announcements and interrupts, holds back quality
     * hints until feedback is enabled, and switches voice prompts off.
     */
    public boolean accessibilityEnabled = false;
    /**
     * Fade animations for the action tips, loaded only when there are several actions in long-tips
     * mode. They carry the text swap between actions, and the first action, step changes and step
     * 4 cancel them.
     */
    public Animation textInAnimation;
    public Animation textOutAnimation;
    /**
     * Set by message 100 once the preview has been sized. startDetection() will not start until it
     * is true, and onSurfaceAvailable(...) starts detection at once when it already is.
     */
    public volatile boolean cameraReady = false;
    /**
     * Records that startDetection() was called but had to wait. Message 100 calls it again when
     * this is set, and it is cleared once the preview actually starts.
     */
    public boolean pendingStart = false;
    /**
     * True from the moment the texture is handed to the coordinator until stopDetection().
     * Repeated startDetection() calls return early while it is set.
     */
    public boolean startRequested = false;

    /**
     * Attempt counter advanced each time step 4 arrives. INITIAL becomes FIRST_ATTEMPT,
     * FIRST_ATTEMPT becomes RETRY, and RETRY stays. Cancelling the quit dialog resets it to
     * INITIAL. Message 102 on step 4 and the step-13 branch read it to choose between
     * hintColorNormal and hintColorAlt. For example, two step-4 events in a row leave it at RETRY.
     */
    public enum AttemptState {
        INITIAL,
        FIRST_ATTEMPT,
        RETRY,
    }

    public volatile AttemptState attemptState = AttemptState.INITIAL;

    /**
     * Set at the end of a release() that completes, so later calls from onDestroy() or
     * abortDetection() return at once.
     */
    public boolean released = false;
    /**
     * Last text spoken by announce(...). It starts empty, and the same text is not spoken twice in
     * a row.
     */
    public String lastAnnouncement = "";

    @Override
    public void onCreate(Bundle bundle) {
        // The handler runs on the main looper, so every branch below touches views on the UI
        // thread, whichever thread posted the message.
        super.onCreate(bundle);

        // Dispatches UI updates posted from the detection callbacks, keyed by message code.
        handler = new Handler(Looper.getMainLooper()) {
            @SuppressLint("HandlerLeak")
            @Override
            public void handleMessage(Message message) {
                super.handleMessage(message);
                // Codes handled: 100 layout, 102 quality hint, 103 stay-still, 104 result, 108
                // stop, 109 and 111 session and finish flags, 113 start of the action phase, 114
                // action change, 115 step change, 116 action failure, 117 progress and 118 cover
                // colour. Unknown codes fall to default.
                switch (message.what) {
                    // Posted 200 ms after the surface arrives, after a configuration change, and
                    // while startDetection() waits for the camera. It sizes the preview and places
                    // every overlay from ActionLayoutCalculator, and it may run several times
                    // because each run recomputes the margins from the calculator.
                    case 100: {
                        // detectConfig.previewResolution supplies the preview size. Index 0 and
                        // index 1 are passed on unchanged as previewWidth and previewHeight.
                        int[] previewSize = ActionFlashLivenessActivity.this.detectConfig.previewResolution;
                        final int previewWidth = previewSize[0];
                        final int previewHeight = previewSize[1];
                        ActionLayoutCalculator sizeHelper = ActionLayoutCalculator.INSTANCE;
                        Context context = ActionFlashLivenessActivity.this.context;
                        int previewMaxWidth = ActionFlashLivenessActivity.this.previewMaxSize;
                        int previewMaxHeight = ActionFlashLivenessActivity.this.previewMinSize;
                        // configure(...) runs before any position is read from the calculator,
                        // since every margin set below comes from it.
                        sizeHelper.configure(context.getApplicationContext(), previewMaxHeight, previewMaxWidth, previewWidth, previewHeight);

                        // LoadingCoverView turns the preview resolution into the camera view's
                        // layout params, and the view becomes visible only once they are applied.
                        RelativeLayout.LayoutParams cameraParams =
                                ActionFlashLivenessActivity.this.loadingCoverView.getCameraLayoutParams(previewWidth, previewHeight);
                        ActionFlashLivenessActivity.this.cameraView.setLayoutParams(cameraParams);
                        ActionFlashLivenessActivity.this.cameraView.setVisibility(View.VISIBLE);

                        // cameraReady is raised before the pending start is retried.
                        // startDetection() checks it, and if it were still false it would only
                        // mark the start pending again and post another message 100.
                        ActionFlashLivenessActivity.setCameraReady(ActionFlashLivenessActivity.this, true);
                        if (ActionFlashLivenessActivity.this.pendingStart) {
                            ActionFlashLivenessActivity.this.startDetection();
                        }

                        float progressCenterY = sizeHelper.progressY;

                        int dimension = (int) ActionFlashLivenessActivity.this.getResources().getDimension(R.dimen.liveness_progress_maxsize);
                        RelativeLayout.LayoutParams progressParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        progressParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                        // The progress view is centred on sizeHelper.progressY. Its top margin is
                        // the centre minus half the maximum size. For example, progressY = 600 and
                        // a size of 200 give 500.
                        progressParams.setMargins(0, (int) (progressCenterY - dimension / 2), 0, 0);

                        RelativeLayout.LayoutParams flashTipsParams = (RelativeLayout.LayoutParams)
                                ActionFlashLivenessActivity.this.flashTipsView.getLayoutParams();
                        // The same tips margin is reused for the green success image below, so the
                        // tick appears where the flash tips were.
                        int tipsTopMargin = (int) sizeHelper.getTipsMarginTop(ActionFlashLivenessActivity.this.topMarginDp);
                        flashTipsParams.setMargins(0, tipsTopMargin, 0, 0);
                        ActionFlashLivenessActivity.this.flashTipsView.setLayoutParams(flashTipsParams);
                        // The tips view is positioned but kept invisible until a prompt arrives.
                        ActionFlashLivenessActivity.this.flashTipsView.setVisibility(View.INVISIBLE);

                        // When ActionFlags.longTipsMode is true, the action tips and the countdown
                        // are placed from fixed helper offsets. Otherwise the countdown is anchored
                        // below the action tips.
                        if (ActionFlags.longTipsMode) {
                            RelativeLayout.LayoutParams actionTipsParams = (RelativeLayout.LayoutParams)
                                    ActionFlashLivenessActivity.this.actionTipsSwitcher.getLayoutParams();
                            actionTipsParams.setMargins(0, (int) sizeHelper.actionTipsTop, 0, 0);
                            ActionFlashLivenessActivity.this.actionTipsSwitcher.setLayoutParams(actionTipsParams);
                            ActionFlashLivenessActivity.this.actionTipsSwitcher.setVisibility(View.VISIBLE);

                            RelativeLayout.LayoutParams countdownParams = (RelativeLayout.LayoutParams)
                                    ActionFlashLivenessActivity.this.countdownTips.getLayoutParams();
                            countdownParams.setMargins(0, (int) sizeHelper.countdownTop, 0, 0);
                            ActionFlashLivenessActivity.this.countdownTips.setLayoutParams(countdownParams);
                        } else {
                            RelativeLayout.LayoutParams actionTipsParams = (RelativeLayout.LayoutParams)
                                    ActionFlashLivenessActivity.this.actionTipsSwitcher.getLayoutParams();
                            actionTipsParams.setMargins(0, (int) sizeHelper.getTipsMarginTop(ActionFlashLivenessActivity.this.topMarginDp), 0, 0);
                            ActionFlashLivenessActivity.this.actionTipsSwitcher.setLayoutParams(actionTipsParams);

                            RelativeLayout.LayoutParams countdownParams = (RelativeLayout.LayoutParams)
                                    ActionFlashLivenessActivity.this.countdownTips.getLayoutParams();
                            // Outside long-tips mode the countdown keeps its own margins and is
                            // only anchored under tv_action_tips, so it moves with the switcher's
                            // height.
                            countdownParams.addRule(RelativeLayout.BELOW, R.id.tv_action_tips);
                            ActionFlashLivenessActivity.this.countdownTips.setLayoutParams(countdownParams);
                        }

                        RelativeLayout.LayoutParams successParams = (RelativeLayout.LayoutParams)
                                ActionFlashLivenessActivity.this.greenSuccessView.getLayoutParams();
                        successParams.setMargins(0, tipsTopMargin, 0, 0);
                        ActionFlashLivenessActivity.this.greenSuccessView.setLayoutParams(successParams);

                        RelativeLayout.LayoutParams finishTipsParams = (RelativeLayout.LayoutParams)
                                ActionFlashLivenessActivity.this.finishTips.getLayoutParams();
                        finishTipsParams.setMargins(0, (int) sizeHelper.finishTipsMarginTop, 0, 0);
                        ActionFlashLivenessActivity.this.finishTips.setLayoutParams(finishTipsParams);
                        ActionFlashLivenessActivity.this.finishTips.setVisibility(View.VISIBLE);

                        // In long-tips mode the vertical hint takes the countdown's offset from
                        // the top of the parent, and the finish text is limited to 240 dp wide.
                        if (ActionFlags.longTipsMode) {
                            RelativeLayout.LayoutParams verticalTipsParams = (RelativeLayout.LayoutParams)
                                    ActionFlashLivenessActivity.this.verticalTips.getLayoutParams();
                            verticalTipsParams.setMargins(0, (int) sizeHelper.countdownTop, 0, 0);
                            verticalTipsParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                            ActionFlashLivenessActivity.this.verticalTips.setLayoutParams(verticalTipsParams);

                            RelativeLayout.LayoutParams finishTipsWidthParams = (RelativeLayout.LayoutParams)
                                    ActionFlashLivenessActivity.this.finishTips.getLayoutParams();
                            finishTipsWidthParams.width = DensityUtils.dpToPx(ActionFlashLivenessActivity.this, 240.0f);
                            ActionFlashLivenessActivity.this.finishTips.setLayoutParams(finishTipsWidthParams);
                        }

                        // promptMode 0 leaves the close control where the layout puts it. A value
                        // of 1 places it below the top tips text, and any other value places it
                        // below the custom marquee.
                        int tipsMode = ActionFlashLivenessActivity.this.detectConfig.promptMode;
                        RelativeLayout.LayoutParams closeParams = (RelativeLayout.LayoutParams)
                                ActionFlashLivenessActivity.this.detectCloseLayout.getLayoutParams();
                        if (tipsMode != 0) {
                            closeParams.addRule(RelativeLayout.BELOW, tipsMode == 1 ? R.id.tv_liveness_top_tips : R.id.ll_custom_marquee);
                        }
                        ActionFlashLivenessActivity.this.detectCloseLayout.setLayoutParams(closeParams);

                        // Once placed, the close control is shown or hidden according to
                        // detectConfig.closeEnabled.
                        ActionFlashLivenessActivity.updateDetectClose(ActionFlashLivenessActivity.this);

                        // The vertical hint background takes its top, width and height from the
                        // calculator, not from the layout file.
                        RelativeLayout.LayoutParams verticalBgParams = (RelativeLayout.LayoutParams)
                                ActionFlashLivenessActivity.this.verticalBgView.getLayoutParams();
                        verticalBgParams.topMargin = (int) sizeHelper.verticalHintTop;
                        verticalBgParams.width = (int) sizeHelper.verticalHintWidth;
                        verticalBgParams.height = (int) sizeHelper.verticalHintHeight;
                        ActionFlashLivenessActivity.this.verticalBgView.setLayoutParams(verticalBgParams);

                        RelativeLayout.LayoutParams stepParams = (RelativeLayout.LayoutParams)
                                ActionFlashLivenessActivity.this.stepView.getLayoutParams();
                        stepParams.setMargins(0, (int) sizeHelper.getStepBarTop(), 0, 0);
                        ActionFlashLivenessActivity.this.stepView.setLayoutParams(stepParams);

                        RelativeLayout.LayoutParams failedTipsParams = (RelativeLayout.LayoutParams)
                                ActionFlashLivenessActivity.this.actionFailedTips.getLayoutParams();
                        // The failed-action text is placed at the progress centre line itself, not
                        // at the centre minus half the progress size used for the progress view
                        // above.
                        failedTipsParams.topMargin = (int) sizeHelper.progressY;
                        ActionFlashLivenessActivity.this.actionFailedTips.setLayoutParams(failedTipsParams);
                        break;
                    }
                    case 102: {
                        // Result 15 on step 4 shows the vertical hint over its background and
                        // stops the marquee. Any other result or step hides both.
                        int qualityResult = message.getData().getInt("qualityResult");
                        if (qualityResult == 15 && ActionFlashLivenessActivity.this.currentStep == 4) {
                            ActionFlashLivenessActivity.this.verticalTips.setText(ActionFlashLivenessActivity.this.getCustomText(R.string.key_livenessHomePromptVerticalText, -1));
                            ActionFlashLivenessActivity.this.verticalTips.setVisibility(View.VISIBLE);
                            ActionFlashLivenessActivity.this.verticalBgView.setVisibility(View.VISIBLE);
                            ActionFlashLivenessActivity.this.marqueeView.stopMarquee();
                        } else {
                            ActionFlashLivenessActivity.this.verticalTips.setVisibility(View.GONE);
                            ActionFlashLivenessActivity.this.verticalBgView.setVisibility(View.GONE);
                        }

                        // formatHint(...) turns the result and step into prompt text. It is stored
                        // so that every colour branch below shows the same string.
                        ActionFlashLivenessActivity.this.lastPrompt = ActionFlashLivenessActivity.this.formatHint(qualityResult, ActionFlashLivenessActivity.this.currentStep);
                        if (ActionFlashLivenessActivity.this.currentStep == 4) {
                            // On step 4, result 14 and the first attempt use colour hintColorNormal. Later
                            // attempts use hintColorAlt. Away from step 4, result 14 shows the holding text
                            // instead of the prompt.
                            if (qualityResult == 14) {
                                ActionFlashLivenessActivity.this.showTip(ActionFlashLivenessActivity.this.flashTipsView, ActionFlashLivenessActivity.this.lastPrompt,
                                        ActionFlashLivenessActivity.this.hintColorNormal);
                            } else if (ActionFlashLivenessActivity.this.attemptState != AttemptState.FIRST_ATTEMPT) {
                                ActionFlashLivenessActivity.this.showTip(ActionFlashLivenessActivity.this.flashTipsView, ActionFlashLivenessActivity.this.lastPrompt,
                                        ActionFlashLivenessActivity.this.hintColorAlt);
                            } else {
                                ActionFlashLivenessActivity.this.showTip(ActionFlashLivenessActivity.this.flashTipsView, ActionFlashLivenessActivity.this.lastPrompt,
                                        ActionFlashLivenessActivity.this.hintColorNormal);
                            }
                        } else if (qualityResult == 14) {
                            ActionFlashLivenessActivity.this.showTip(ActionFlashLivenessActivity.this.flashTipsView,
                                    ActionFlashLivenessActivity.this.getCustomText(R.string.key_liveness_home_buffer_holding_text, -1), ActionFlashLivenessActivity.this.hintColorNormal);
                        } else {
                            ActionFlashLivenessActivity.this.showTip(ActionFlashLivenessActivity.this.flashTipsView, ActionFlashLivenessActivity.this.lastPrompt,
                                    ActionFlashLivenessActivity.this.hintColorAlt);
                        }
                        break;
                    }
                    // Posted from the step-14 branch of message 115. Any vertical hint is cleared
                    // and the screen reader is cut off before the stay-still prompt appears.
                    case 103: {
                        ActionFlashLivenessActivity.this.verticalBgView.setVisibility(View.GONE);
                        ActionFlashLivenessActivity.this.verticalTips.setVisibility(View.GONE);
                        ActionFlashLivenessActivity.this.interruptAccessibility(ActionFlashLivenessActivity.this.flashTipsView);
                        // In colour mode the text and the progress line use -1, which is opaque
                        // white as an ARGB int. Otherwise they use the configured hint and
                        // progress-line colours.
                        if (ActionFlashLivenessActivity.this.colorMode) {
                            ActionFlashLivenessActivity.this.showTip(ActionFlashLivenessActivity.this.flashTipsView,
                                    ActionFlashLivenessActivity.this.getCustomText(R.string.key_liveness_home_promptStayStill_text, -1), -1);
                            ActionFlashLivenessActivity.this.loadingCoverView.setProgressLineColor(-1);
                        } else {
                            ActionFlashLivenessActivity.this.showTip(ActionFlashLivenessActivity.this.flashTipsView,
                                    ActionFlashLivenessActivity.this.getCustomText(R.string.key_liveness_home_promptStayStill_text, -1), ActionFlashLivenessActivity.this.hintColorNormal);
                            ActionFlashLivenessActivity.this.loadingCoverView.setProgressLineColor(ActionFlashLivenessActivity.this.progressLineColor);
                        }

                        // Then the close icon switches to its active drawable in colour mode, or
                        // the control is hidden when closing is disabled.
                        ActionFlashLivenessActivity.updateCloseIconForColorMode(ActionFlashLivenessActivity.this);
                        break;
                    }
                    // Posted by onResult(...) with the token, code, message, delta bytes and image
                    // map, so reportError(...) receives them on the main thread.
                    case 104: {
                        Bundle data = message.getData();
                        String token = data.getString("bizToken");
                        int errorCode = data.getInt("errorcode");
                        String errorMessage = data.getString("errormessage");
                        byte[] delta = data.getByteArray("delta");
                        // The image map comes back through getSerializable and is cast to a raw
                        // HashMap. It is null when onImageData(...) never ran.
                        HashMap imgData = (HashMap) data.getSerializable("imagedata");
                        ActionFlashLivenessActivity.this.reportError(errorCode, errorMessage, token, delta, imgData);
                        break;
                    }
                    case 107: {
                        message.getData().getLong("duration");
                        break;
                    }
                    case 108: {
                        // stopDetection() also clears this handler's queue, so any message still
                        // waiting behind this one is dropped.
                        ActionFlashLivenessActivity.this.stopDetection();
                        break;
                    }
                    case 109: {
                        // Sets the shared session flag that steps 16 and 17 also set.
                        DetectFlags.sessionActive = true;
                        break;
                    }
                    case 111: {
                        message.getData();
                        // The lock here is the anonymous Handler object, because this inside
                        // handleMessage refers to the handler, not the activity.
                        synchronized (this) {
                            // The finishing flag is raised before the close button and marquee are
                            // hidden, so a quit tap arriving now is ignored by onQuitRequested().
                            ActionFlashLivenessActivity.setFinishing(ActionFlashLivenessActivity.this, true);
                            ActionFlashLivenessActivity.this.customMarqueeLayout.setVisibility(View.GONE);
                            ActionFlashLivenessActivity.this.detectCloseLayout.setVisibility(View.GONE);
                        }

                        break;
                    }
                    // Starts the action phase and is posted from the step-6 branch of message 115.
                    // It restores the stay-still text and hides the success tick and countdown. It
                    // then shows the marquee with the action prompt, starts the audio icon
                    // animation and plays the confirm cue.
                    case 113: {
                        String tip = ActionFlashLivenessActivity.this.getCustomText(R.string.key_liveness_home_promptStayStill_text, -1);
                        ActionFlashLivenessActivity.this.greenSuccessView.setVisibility(View.GONE);
                        ActionFlashLivenessActivity.this.flashTipsView.setVisibility(View.VISIBLE);
                        ActionFlashLivenessActivity.this.flashTipsView.setText(tip);
                        ActionFlashLivenessActivity.this.flashTipsView.setTextColor(ActionFlashLivenessActivity.this.hintColorNormal);
                        ActionFlashLivenessActivity.this.customMarqueeLayout.setVisibility(View.VISIBLE);
                        ActionFlashLivenessActivity.this.countdownTips.setVisibility(View.GONE);
                        if (ActionFlashLivenessActivity.this.countdownTimer != null) {
                            ActionFlashLivenessActivity.this.countdownTimer.cancel();
                        }

                        AudioIconController controller = ActionFlashLivenessActivity.this.promptController;
                        ((Activity) controller.context).runOnUiThread(new ShowAudioIconRunnable(controller, ActionFlashLivenessActivity.this.audioAnimation));
                        // The custom prompt text wins, and detectConfig.actionPromptText is used
                        // when it is empty.
                        String flashPrompt = ActionFlashLivenessActivity.this.textOrDefault(ActionFlashLivenessActivity.this.getCustomText(
                                R.string.key_liveness_home_dynamic_action_prompt_text,
                                -1), ActionFlashLivenessActivity.this.detectConfig.actionPromptText);
                        ActionFlashLivenessActivity.this.marqueeView.setMarqueeTv(flashPrompt);
                        ActionFlashLivenessActivity.this.marqueeView.setMarqueeTextSize(15);
                        // A zero colour means not configured, so the layout's own background and
                        // text colour are kept.
                        if (ActionFlashLivenessActivity.this.topTipsBackground != 0) {
                            ActionFlashLivenessActivity.this.customMarqueeLayout.setBackgroundColor(ActionFlashLivenessActivity.this.topTipsBackground);
                        }

                        if (ActionFlashLivenessActivity.this.topTipsTextColor != 0) {
                            ActionFlashLivenessActivity.this.marqueeView.setMarqueeTextColor(ActionFlashLivenessActivity.this.topTipsTextColor);
                        }

                        // The confirm sound's raw id is looked up from the file name held in
                        // key_liveness_action_confirm and cached in confirmTextId.
                        if (ActionFlashLivenessActivity.this.confirmTextId == 0) {
                            ActionFlashLivenessActivity.this.confirmTextId = ResourceLoader2.getInstance(ActionFlashLivenessActivity.this.context)
                                    .getIdentifier(ActionFlashLivenessActivity.this.getResources().getString(R.string.key_liveness_action_confirm), "raw");
                        }

                        String prompt = ActionFlashLivenessActivity.this.getCustomString(R.string.key_liveness_action_confirm);
                        // The confirm cue plays when either a raw sound id or a custom prompt
                        // string exists, and only while the voice player has not been set to null.
                        if (ActionFlashLivenessActivity.this.confirmTextId > 0 || !TextUtils.isEmpty(prompt)) {
                            if (ActionFlashLivenessActivity.this.voiceController != null) {
                                ActionFlashLivenessActivity.this.voiceController.play(ActionFlashLivenessActivity.this.confirmTextId, prompt);
                            }
                        }

                        ActionFlashLivenessActivity.this.marqueeView.setMarqueeRunning(true);
                        break;
                    }
                    // Posted by onActionChanged(...) with the zero-based actionIndex and an action
                    // code. Codes 1 to 4 pick the blink, open-mouth, shake-head and nod texts and
                    // sounds.
                    case 114: {
                        Bundle data = message.getData();
                        int actionIndex = data.getInt("actionIndex");
                        int currentAction = data.getInt("currentAction");
                        int actionCount = ActionFlashLivenessActivity.this.getActionCount();
                        String actionText = "";
                        // In mouth-open mode only the plain texts are used. Otherwise the
                        // action-specific string comes first, then the text from detectConfig,
                        // then the plain text, each tried only while the result is still empty.
                        if (ActionFlashLivenessActivity.this.mouthOpenMode) {
                            if (currentAction == 1) {
                                actionText = ActionFlashLivenessActivity.this.getCustomText(R.string.key_liveness_home_dynamic_blink_text, -1);
                            } else if (currentAction == 2) {
                                actionText = ActionFlashLivenessActivity.this.getCustomText(R.string.key_liveness_home_dynamic_open_mouth_text, -1);
                            } else if (currentAction == 3) {
                                actionText = ActionFlashLivenessActivity.this.getCustomText(R.string.key_liveness_home_dynamic_shake_head_text, -1);
                            } else if (currentAction == 4) {
                                actionText = ActionFlashLivenessActivity.this.getCustomText(R.string.key_liveness_home_dynamic_nod_text, -1);
                            }
                        } else {
                            if (currentAction == 1) {
                                actionText = ActionFlashLivenessActivity.this.getCustomText(R.string.key_liveness_home_dynamic_action_blink_text, -1);
                            } else if (currentAction == 2) {
                                actionText = ActionFlashLivenessActivity.this.getCustomText(R.string.key_liveness_home_dynamic_action_open_mouth_text, -1);
                            } else if (currentAction == 3) {
                                actionText = ActionFlashLivenessActivity.this.getCustomText(R.string.key_liveness_home_dynamic_action_shake_head_text, -1);
                            } else if (currentAction == 4) {
                                actionText = ActionFlashLivenessActivity.this.getCustomText(R.string.key_liveness_home_dynamic_action_nod_text, -1);
                            }

                            // Action codes outside 1 to 4 leave actionText empty through all three
                            // lookups.
                            if (TextUtils.isEmpty(actionText)) {
                                if (currentAction == 1) {
                                    actionText = ActionFlashLivenessActivity.this.detectConfig.blinkText;
                                } else if (currentAction == 2) {
                                    actionText = ActionFlashLivenessActivity.this.detectConfig.openMouthText;
                                } else if (currentAction == 3) {
                                    actionText = ActionFlashLivenessActivity.this.detectConfig.shakeHeadText;
                                } else if (currentAction == 4) {
                                    actionText = ActionFlashLivenessActivity.this.detectConfig.nodText;
                                }
                            }

                            if (TextUtils.isEmpty(actionText)) {
                                if (currentAction == 1) {
                                    actionText = ActionFlashLivenessActivity.this.getCustomText(R.string.key_liveness_home_dynamic_blink_text, -1);
                                } else if (currentAction == 2) {
                                    actionText = ActionFlashLivenessActivity.this.getCustomText(R.string.key_liveness_home_dynamic_open_mouth_text, -1);
                                } else if (currentAction == 3) {
                                    actionText = ActionFlashLivenessActivity.this.getCustomText(R.string.key_liveness_home_dynamic_shake_head_text, -1);
                                } else if (currentAction == 4) {
                                    actionText = ActionFlashLivenessActivity.this.getCustomText(R.string.key_liveness_home_dynamic_nod_text, -1);
                                }
                            }
                        }

                        // soundId stays -1 and actionPrompt stays null for a code outside 1 to 4.
                        int soundId = -1;
                        String actionPrompt = null;
                        // With several actions the step bar is rebuilt as 1 for done, 0 for the
                        // current action and -1 for pending. For example, three actions with
                        // actionIndex 1 give 1, 0, -1.
                        if (actionCount > 1) {
                            ArrayList<ActionStep> stepData = new ArrayList<>();
                            for (int stepIndex = 0; stepIndex < actionCount; ++stepIndex) {
                                if (stepIndex < actionIndex) {
                                    stepData.add(new ActionStep(1));
                                } else if (stepIndex == actionIndex) {
                                    stepData.add(new ActionStep(0));
                                } else {
                                    stepData.add(new ActionStep(-1));
                                }
                            }

                            HorizontalStepView steps = ActionFlashLivenessActivity.this.stepView;
                            steps.actionSteps = stepData;
                            steps.stepBar.setStepNum(stepData);
                            ActionFlashLivenessActivity.this.stepView.setVisibility(View.VISIBLE);
                            // On the first action any fade still running is cancelled, and the
                            // fade-out listener is cleared so it cannot swap in an older text. The
                            // new text is then set straight away.
                            if (actionIndex == 0) {
                                if (ActionFlashLivenessActivity.this.textOutAnimation != null) {
                                    ActionFlashLivenessActivity.this.textOutAnimation.setAnimationListener(null);
                                    ActionFlashLivenessActivity.this.textOutAnimation.cancel();
                                }

                                if (ActionFlashLivenessActivity.this.textInAnimation != null) {
                                    ActionFlashLivenessActivity.this.textInAnimation.cancel();
                                }

                                ActionFlashLivenessActivity.this.actionTipsSwitcher.setVisibility(View.VISIBLE);
                                ActionFlashLivenessActivity.this.interruptAccessibility(ActionFlashLivenessActivity.this.flashTipsView);
                                ActionFlashLivenessActivity.this.actionTipsSwitcher.setText(actionText);
                                ActionFlashLivenessActivity.this.announce(ActionFlashLivenessActivity.this.actionTipsSwitcher, actionText);
                            } else if (actionIndex > 0) {
                                // Outside long-tips mode each later action slides in through the
                                // switcher's in and out animations, which are set just before the
                                // text.
                                if (!ActionFlags.longTipsMode) {
                                    ActionFlashLivenessActivity.this.actionTipsSwitcher.setInAnimation(ActionFlashLivenessActivity.this, R.anim.text_swicher_in);
                                    ActionFlashLivenessActivity.this.actionTipsSwitcher.setOutAnimation(ActionFlashLivenessActivity.this, R.anim.text_swicher_out);
                                    ActionFlashLivenessActivity.this.actionTipsSwitcher.setText(actionText);
                                    ActionFlashLivenessActivity.this.announce(ActionFlashLivenessActivity.this.actionTipsSwitcher, actionText);
                                } else {
                                    // textOutAnimation is non-null here. It is loaded in initData()
                                    // whenever there are several actions and
                                    // ActionFlags.longTipsMode is true, and that is the only way to
                                    // reach this branch. ActionTextFadeOutListener sets the new
                                    // text when the fade-out ends.
                                    ActionFlashLivenessActivity.this.textOutAnimation.setAnimationListener(new ActionTextFadeOutListener(ActionFlashLivenessActivity.this, actionText));
                                    ActionFlashLivenessActivity.this.actionTipsSwitcher.startAnimation(ActionFlashLivenessActivity.this.textOutAnimation);
                                    ActionFlashLivenessActivity.this.countdownTips.startAnimation(ActionFlashLivenessActivity.this.textOutAnimation);
                                }
                            }
                        } else {
                            ActionFlashLivenessActivity.this.interruptAccessibility(ActionFlashLivenessActivity.this.flashTipsView);
                            ActionFlashLivenessActivity.this.actionTipsSwitcher.setText(actionText);
                            ActionFlashLivenessActivity.this.announce(ActionFlashLivenessActivity.this.actionTipsSwitcher, actionText);
                        }

                        // Each sound's raw id is resolved from the file name held in a string
                        // resource, and getCustomString(...) on the same key gives an optional
                        // custom prompt.
                        if (currentAction == 1) {
                            soundId = ResourceLoader2.getInstance(ActionFlashLivenessActivity.this)
                                    .getIdentifier(ActionFlashLivenessActivity.this.getResources().getString(R.string.key_facelive_eye_blink_m4a), "raw");
                            actionPrompt = ActionFlashLivenessActivity.this.getCustomString(R.string.key_facelive_eye_blink_m4a);
                        } else if (currentAction == 2) {
                            soundId = ResourceLoader2.getInstance(ActionFlashLivenessActivity.this)
                                    .getIdentifier(ActionFlashLivenessActivity.this.getResources().getString(R.string.key_facelive_mouth_open_m4a), "raw");
                            actionPrompt = ActionFlashLivenessActivity.this.getCustomString(R.string.key_facelive_mouth_open_m4a);
                        } else if (currentAction == 3) {
                            soundId = ResourceLoader2.getInstance(ActionFlashLivenessActivity.this)
                                    .getIdentifier(ActionFlashLivenessActivity.this.getResources().getString(R.string.key_facelive_yaw_m4a), "raw");
                            actionPrompt = ActionFlashLivenessActivity.this.getCustomString(R.string.key_facelive_yaw_m4a);
                        } else if (currentAction == 4) {
                            soundId = ResourceLoader2.getInstance(ActionFlashLivenessActivity.this)
                                    .getIdentifier(ActionFlashLivenessActivity.this.getResources().getString(R.string.key_facelive_pitch_down_m4a), "raw");
                            actionPrompt = ActionFlashLivenessActivity.this.getCustomString(R.string.key_facelive_pitch_down_m4a);
                        }

                        if (ActionFlashLivenessActivity.this.voiceReady && ActionFlashLivenessActivity.this.voiceController != null) {
                            // The first action plays only its own sound. Later actions first play
                            // the well-done sound and then the action sound through playNext(...).
                            if (actionIndex == 0) {
                                if (soundId != -1) {
                                    ActionFlashLivenessActivity.this.voiceController.play(soundId, actionPrompt);
                                }
                            } else {
                                String wellDonePrompt = ActionFlashLivenessActivity.this.getCustomString(R.string.key_facelive_well_done_m4a);
                                // The well-done sound is queued with play(...), and the action
                                // sound follows through playNext(...) when it has an id or a
                                // prompt.
                                ActionFlashLivenessActivity.this.voiceController.play(ResourceLoader2.getInstance(ActionFlashLivenessActivity.this)
                                        .getIdentifier(ActionFlashLivenessActivity.this.getResources().getString(R.string.key_facelive_well_done_m4a), "raw"), wellDonePrompt);
                                if (soundId != -1 || !TextUtils.isEmpty(actionPrompt)) {
                                    ActionFlashLivenessActivity.this.voiceController.playNext(soundId, actionPrompt);
                                }
                            }
                        }

                        View countdownView = ActionFlashLivenessActivity.this.countdownTips;
                        // After the first action, the countdown is hidden and ShowCountdownRunnable
                        // runs 500 ms later on the countdown view.
                        if (actionIndex > 0) {
                            countdownView.setVisibility(View.GONE);
                            ActionFlashLivenessActivity.this.countdownTips.postDelayed(new ShowCountdownRunnable(ActionFlashLivenessActivity.this), 500L);
                        } else {
                            countdownView.setVisibility(View.VISIBLE);
                        }

                        // The countdown restarts for every action, the first one included.
                        if (ActionFlashLivenessActivity.this.countdownTimer != null) {
                            ActionFlashLivenessActivity.this.countdownTimer.start();
                        }
                        break;
                    }
                    // Posted by onStepChanged(...) with the new step in curStep. It first clears
                    // the action UI and animations, then sets the cover, colour frame and colour
                    // line, and then runs the branch for the step.
                    case 115: {
                        if (ActionFlashLivenessActivity.this.textOutAnimation != null) {
                            ActionFlashLivenessActivity.this.textOutAnimation.setAnimationListener(null);
                            ActionFlashLivenessActivity.this.textOutAnimation.cancel();
                        }

                        if (ActionFlashLivenessActivity.this.textInAnimation != null) {
                            ActionFlashLivenessActivity.this.textInAnimation.cancel();
                        }

                        ActionFlashLivenessActivity.this.actionTipsSwitcher.setVisibility(View.INVISIBLE);
                        ActionFlashLivenessActivity.this.stepView.setVisibility(View.GONE);
                        ActionFlashLivenessActivity.this.actionFailedTips.setVisibility(View.GONE);

                        int currentStep = message.getData().getInt("curStep");
                        if (currentStep != 4) {
                            ActionFlashLivenessActivity.this.verticalBgView.setVisibility(View.GONE);
                            ActionFlashLivenessActivity.this.verticalTips.setVisibility(View.GONE);
                        }

                        // Steps 14, 16 and 17 keep the cover's current colour and progress. Every
                        // other step resets it to the foreground colour and zero progress.
                        if (currentStep != 14 && currentStep != 16 && currentStep != 17) {
                            ActionFlashLivenessActivity.this.loadingCoverView.setForegroundColor(ActionFlashLivenessActivity.this.foregroundColor);
                            ActionFlashLivenessActivity.this.loadingCoverView.setProgress(0.0F);
                        }

                        // Only step 14 in colour mode shows the colour frame and sets the cover's
                        // hint colour to 1. Every other case sets 0.
                        if (ActionFlashLivenessActivity.this.colorMode && currentStep == 14) {
                            ActionFlashLivenessActivity.this.colorFrameView.setVisibility(View.VISIBLE);
                            ActionFlashLivenessActivity.this.loadingCoverView.setHintColor(1);
                        } else {
                            ActionFlashLivenessActivity.this.colorFrameView.setVisibility(View.GONE);
                            ActionFlashLivenessActivity.this.loadingCoverView.setHintColor(0);
                        }

                        // The colour line stays visible only on steps 4 and 14. Among the rest,
                        // step 16 calls enterFinalStep() on the cover and all others call leaveFinalStep().
                        if (currentStep != 4 && currentStep != 14) {
                            ActionFlashLivenessActivity.this.colorLineView.setVisibility(View.GONE);
                            if (currentStep == 16) {
                                ActionFlashLivenessActivity.this.loadingCoverView.enterFinalStep();
                            } else {
                                ActionFlashLivenessActivity.this.loadingCoverView.leaveFinalStep();
                            }
                        } else {
                            ActionFlashLivenessActivity.this.colorLineView.setVisibility(View.VISIBLE);
                        }

                        // Step 17 hides the close control, resets the progress, starts the radar
                        // scanning at speed 6 and marks the session active before returning.
                        if (currentStep == 17) {
                            ActionFlashLivenessActivity.this.hideDetectClose();
                            ActionFlashLivenessActivity.this.loadingCoverView.setProgress(0.0F);
                            ActionFlashLivenessActivity.this.loadingCoverView.setForegroundColor(ActionFlashLivenessActivity.this.foregroundColor);
                            ActionFlashLivenessActivity.this.radarView.setSpeed(6);
                            ActionFlashLivenessActivity.this.radarView.setScaning(true);
                            ActionFlashLivenessActivity.this.radarView.setVisibility(View.VISIBLE);
                            DetectFlags.sessionActive = true;
                            return;
                        } else {
                            // Step 7 brings the action tips back and hides the flash tips.
                            if (currentStep == 7) {
                                ActionFlashLivenessActivity.this.flashTipsView.setTextColor(ActionFlashLivenessActivity.this.hintColorNormal);
                                ActionFlashLivenessActivity.this.actionTipsSwitcher.setVisibility(View.VISIBLE);
                                ActionFlashLivenessActivity.this.flashTipsView.setVisibility(View.GONE);
                                return;
                            }

                            // Step 9 shows the success tick and hides the flash tips, countdown
                            // and step bar. The marquee is hidden too when there is no flash
                            // prompt text.
                            if (currentStep == 9) {
                                String flashPrompt = ActionFlashLivenessActivity.this.textOrDefault(ActionFlashLivenessActivity.this.getCustomText(R.string.key_liveness_home_dynamic_flash_prompt_text, -1),
                                        ActionFlashLivenessActivity.this.detectConfig.flashPromptText);
                                if (TextUtils.isEmpty(flashPrompt)) {
                                    ActionFlashLivenessActivity.this.customMarqueeLayout.setVisibility(View.GONE);
                                }

                                ActionFlashLivenessActivity.this.greenSuccessView.setVisibility(View.VISIBLE);
                                ActionFlashLivenessActivity.this.flashTipsView.setVisibility(View.GONE);
                                ActionFlashLivenessActivity.this.countdownTips.setVisibility(View.GONE);
                                ActionFlashLivenessActivity.this.stepView.setVisibility(View.GONE);
                                if (ActionFlashLivenessActivity.this.countdownTimer != null) {
                                    ActionFlashLivenessActivity.this.countdownTimer.cancel();
                                }
                                return;
                            }

                            // Step 10 puts the flash prompt into a visible marquee with scrolling
                            // stopped, cancels the countdown, and brings back the flash tips in
                            // the normal hint colour.
                            if (currentStep == 10) {
                                if (ActionFlashLivenessActivity.this.previousStep == 7) {
                                    ActionFlashLivenessActivity.playWellDone(ActionFlashLivenessActivity.this);
                                }

                                if (ActionFlashLivenessActivity.this.customMarqueeLayout.getVisibility() == View.VISIBLE) {
                                    String flashPrompt = ActionFlashLivenessActivity.this.textOrDefault(ActionFlashLivenessActivity.this.getCustomText(
                                            R.string.key_liveness_home_dynamic_flash_prompt_text,
                                            -1), ActionFlashLivenessActivity.this.detectConfig.flashPromptText);
                                    ActionFlashLivenessActivity.this.marqueeView.setMarqueeTv(flashPrompt);
                                    ActionFlashLivenessActivity.this.marqueeView.stopMarquee();
                                    ActionFlashLivenessActivity.this.marqueeView.setMarqueeRunning(false);
                                }

                                ActionFlashLivenessActivity.this.countdownTips.setVisibility(View.GONE);
                                if (ActionFlashLivenessActivity.this.countdownTimer != null) {
                                    ActionFlashLivenessActivity.this.countdownTimer.cancel();
                                }

                                ActionFlashLivenessActivity.this.greenSuccessView.setVisibility(View.GONE);
                                ActionFlashLivenessActivity.this.flashTipsView.setTextColor(ActionFlashLivenessActivity.this.hintColorNormal);
                                ActionFlashLivenessActivity.this.flashTipsView.setVisibility(View.VISIBLE);
                                return;
                            }

                            // Step 12 cancels the fade-in and removes the action tips, then falls
                            // through to the line that shows the flash tips.
                            if (currentStep == 12) {
                                if (ActionFlashLivenessActivity.this.textInAnimation != null) {
                                    ActionFlashLivenessActivity.this.textInAnimation.cancel();
                                }

                                ActionFlashLivenessActivity.this.actionTipsSwitcher.setVisibility(View.GONE);
                            } else {
                                if (currentStep == 14) {
                                    ActionFlashLivenessActivity.this.sendHandlerMessage(103, new Bundle());
                                } else if (currentStep == 16) {
                                    DetectFlags.sessionActive = true;
                                    ActionFlashLivenessActivity.this.radarView.setVisibility(View.GONE);
                                    ActionFlashLivenessActivity.this.hideDetectClose();
                                    ActionFlashLivenessActivity.this.flashTipsView.setVisibility(View.GONE);
                                    ActionFlashLivenessActivity.this.finishTips.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            ActionFlashLivenessActivity.this.finishTips.setVisibility(View.VISIBLE);
                                        }
                                    }, 100L);
                                    ActionFlashLivenessActivity.this.loadingCoverView.setProgress(100.0F);
                                    ActionFlashLivenessActivity.this.loadingCoverView.startLoading();
                                    ActionFlashLivenessActivity.this.loadingCoverView.setProgressLineColor(ActionFlashLivenessActivity.this.progressLineColor);
                                    ActionFlashLivenessActivity.this.showTip(ActionFlashLivenessActivity.this.finishTips, ActionFlashLivenessActivity.this.getCustomText(R.string.key_liveness_home_promptWait_text, -1), -1);
                                } else if (currentStep == 4) {
                                    if (ActionFlashLivenessActivity.this.attemptState == AttemptState.INITIAL) {
                                        ActionFlashLivenessActivity.this.attemptState = AttemptState.FIRST_ATTEMPT;
                                    } else if (ActionFlashLivenessActivity.this.attemptState == AttemptState.FIRST_ATTEMPT) {
                                        ActionFlashLivenessActivity.this.attemptState = AttemptState.RETRY;
                                    }

                                    ActionFlashLivenessActivity.this.loadingCoverView.g0 = true;
                                    ActionFlashLivenessActivity.this.greenSuccessView.setVisibility(View.GONE);
                                    ActionFlashLivenessActivity.this.radarView.setVisibility(View.GONE);
                                    ActionFlashLivenessActivity.this.flashTipsView.setVisibility(View.VISIBLE);
                                    ActionFlashLivenessActivity.this.finishTips.setVisibility(View.GONE);
                                    ActionFlashLivenessActivity.updateDetectClose(ActionFlashLivenessActivity.this);
                                    ActionFlashLivenessActivity.setFinishing(ActionFlashLivenessActivity.this, false);
                                    ActionFlashLivenessActivity.getCustomMarqueeLayout(ActionFlashLivenessActivity.this).setVisibility(View.GONE);
                                    ActionFlashLivenessActivity.getMarqueeView(ActionFlashLivenessActivity.this).stopMarquee();
                                    ActionFlashLivenessActivity.getCountdownTips(ActionFlashLivenessActivity.this).setVisibility(View.GONE);
                                    if (ActionFlashLivenessActivity.getCountdownTimer(ActionFlashLivenessActivity.this) != null) {
                                        ActionFlashLivenessActivity.getCountdownTimer(ActionFlashLivenessActivity.this).cancel();
                                    }

                                    ActionFlashLivenessActivity.getPromptController(ActionFlashLivenessActivity.this).hide();
                                    if (ActionFlashLivenessActivity.getVoiceController(ActionFlashLivenessActivity.this) != null) {
                                        ActionFlashLivenessActivity.getVoiceController(ActionFlashLivenessActivity.this).stop();
                                    }

                                    if (ActionFlashLivenessActivity.getTextOutAnimation(ActionFlashLivenessActivity.this) != null) {
                                        ActionFlashLivenessActivity.getTextOutAnimation(ActionFlashLivenessActivity.this).setAnimationListener(null);
                                        ActionFlashLivenessActivity.getTextOutAnimation(ActionFlashLivenessActivity.this).cancel();
                                    }

                                    if (ActionFlashLivenessActivity.getTextInAnimation(ActionFlashLivenessActivity.this) != null) {
                                        ActionFlashLivenessActivity.getTextInAnimation(ActionFlashLivenessActivity.this).cancel();
                                    }

                                    ActionFlashLivenessActivity.getActionTips(ActionFlashLivenessActivity.this).setVisibility(View.INVISIBLE);
                                } else if (currentStep == 13) {
                                    ActionFlashLivenessActivity.this.flashTipsView.setVisibility(View.VISIBLE);
                                    ActionFlashLivenessActivity.this.finishTips.setVisibility(View.GONE);
                                    // On the first attempt the too-bright text uses colour hintColorNormal. On
                                    // later attempts it uses hintColorAlt.
                                    if (ActionFlashLivenessActivity.this.attemptState == AttemptState.FIRST_ATTEMPT) {
                                        ActionFlashLivenessActivity.this.showTip(ActionFlashLivenessActivity.this.flashTipsView,
                                                ActionFlashLivenessActivity.this.getCustomText(R.string.key_liveness_too_bright_text, -1), ActionFlashLivenessActivity.this.hintColorNormal);
                                    } else {
                                        ActionFlashLivenessActivity.this.showTip(ActionFlashLivenessActivity.this.flashTipsView,
                                                ActionFlashLivenessActivity.this.getCustomText(R.string.key_liveness_too_bright_text, -1), ActionFlashLivenessActivity.this.hintColorAlt);
                                    }
                                } else if (currentStep == 6) {
                                    ActionFlashLivenessActivity.this.sendHandlerMessage(113, new Bundle());
                                }
                                return;
                            }
                        }

                        // Only step 12 reaches this line, because every other step has returned
                        // above.
                        ActionFlashLivenessActivity.this.flashTipsView.setVisibility(View.VISIBLE);
                        return;
                    }

                    // Posted by onActionFailed(...). showActionFailed(...) marks the failed action
                    // on the step bar and shows the timeout or wrong-action text.
                    case 116: {
                        Bundle data = message.getData();
                        int resultType = data.getInt("result_type");
                        int actionIndex = data.getInt("action_index");
                        ActionFlashLivenessActivity.showActionFailed(ActionFlashLivenessActivity.this, resultType, actionIndex);
                        break;
                    }
                    case 117: {
                        float progress = message.getData().getFloat("progress");
                        // The fraction from the callback becomes a percentage on the cover. For
                        // example, 0.35 becomes 35.
                        ActionFlashLivenessActivity.this.loadingCoverView.setProgress(progress * 100.0F);
                        break;
                    }
                    case 118: {
                        String color = message.getData().getString("color");
                        // A colour string is applied only when it is non-null, non-empty and
                        // colour mode is on.
                        if (color != null && color.length() > 0) {
                            if (ActionFlashLivenessActivity.this.colorMode) {
                                ActionFlashLivenessActivity.this.loadingCoverView.setForegroundColor(color);
                            }
                        }
                        break;
                    }
                    default: {
                        break;
                    }
                }
            }
        };
    }

    /**
     * These static accessors return the fields themselves. The step-4 branch of message 115
     * reaches several fields through them.
     */
    public static TextSwitcher getActionTips(ActionFlashLivenessActivity activity) {
        return activity.actionTipsSwitcher;
    }

    public static TextView getCountdownTips(ActionFlashLivenessActivity activity) {
        return activity.countdownTips;
    }

    /**
     * Uses the active close drawable when both closing and colour mode are enabled, and hides the
     * close control when closing is disabled. With closing enabled but colour mode off, nothing
     * changes.
     */
    public static void updateCloseIconForColorMode(ActionFlashLivenessActivity activity) {
        ActionLivenessSettings config = activity.detectConfig;
        if (config.closeEnabled && config.colorMode) {
            activity.closeButton.setImageDrawable(activity.closeDrawableActive);
        }
        if (!activity.detectConfig.closeEnabled) {
            activity.hideDetectClose();
        }
    }

    public static Animation getTextInAnimation(ActionFlashLivenessActivity activity) {
        return activity.textInAnimation;
    }

    public static ViewGroup getCustomMarqueeLayout(ActionFlashLivenessActivity activity) {
        return activity.customMarqueeLayout;
    }

    public static ActionCountdownTimer getCountdownTimer(ActionFlashLivenessActivity activity) {
        return activity.countdownTimer;
    }

    /**
     * Plays the well-done sound only when voice is ready and the player exists, then passes -1 and
     * null to playNext(...), the same pair stopDetection() uses after stopping.
     */
    public static void playWellDone(ActionFlashLivenessActivity activity) {
        if (activity.voiceReady && activity.voiceController != null) {
            String prompt = activity.getCustomString(R.string.key_facelive_well_done_m4a);
            activity.voiceController.play(ResourceLoader2.getInstance(activity).getIdentifier(activity.getResources().getString(R.string.key_facelive_well_done_m4a), "raw"), prompt);
            activity.voiceController.playNext(-1, null);
        }
    }

    public static HorizontalMarqueeView getMarqueeView(ActionFlashLivenessActivity activity) {
        return activity.marqueeView;
    }

    public static AudioIconController getPromptController(ActionFlashLivenessActivity activity) {
        return activity.promptController;
    }

    public static VoicePromptPlayer getVoiceController(ActionFlashLivenessActivity activity) {
        return activity.voiceController;
    }

    @Override
    public void setBackground(int color) {
        rootView.setBackgroundColor(color);
        LivenessUtils.setStatusBarColor(this, color);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_action_flash_liveness_ex;
    }

    /**
     * Stops a run from any state. Clearing startRequested lets a later startDetection() start
     * again. Removing every handler message and callback also drops delayed layout passes, queued
     * prompts and the quality-feedback runnable posted in initData().
     */
    public final void stopDetection() {
        this.startRequested = false;
        handler.removeCallbacksAndMessages(null);

        boolean managerFlag = ActionLivenessManager.A;
        ActionLivenessManager livenessManager = ActionLivenessManager.Holder.INSTANCE;
        FaceLivenessDetector livenessTask = livenessManager.detector;
        // A failure while stopping the camera is only logged. The task is still stopped and
        // the timer and voice are still cancelled.
        try {
            LivenessCamera camera = livenessTask.camera;
            if (camera != null) {
                camera.releaseResources();
            }
        }
        catch (Throwable error) {
            error.printStackTrace();
        }

        // stopDetect() runs even when releasing the camera above threw.
        livenessManager.detector.stopDetect();
        if (this.countdownTimer != null) {
            this.countdownTimer.cancel();
        }

        AudioIconController controller = this.promptController;
        ((Activity) controller.context).runOnUiThread(new HideAudioIconRunnable(controller));
        if (this.voiceController != null) {
            this.voiceController.stop();
            this.voiceController.playNext(-1, null);
        }
    }

    /**
     * A null action list counts as one action, which keeps the step bar and fade animations off.
     * An empty array gives 0.
     */
    public final int getActionCount() {
        int[] actions = this.detectConfig.actions;
        if (actions == null) {
            return 1;
        } else {
            return actions.length;
        }
    }

    /**
     * Called from onPause() or onStop(). It always stops detection. Unless the activity or the
     * flow is already finishing, it also reports GO_TO_BACKGROUND through onFail(...) and error
     * 1017 through reportError(...). When the activity is finishing, release() runs as well, and
     * any exception is only logged.
     */
    public final void abortDetection() {
        try {
            this.stopDetection();
            if (!this.isFinishing() && !this.finishing) {
                // TrackEvent.released is set before the failure is reported.
                TrackEvent.released = true;
                ErrorCode2 error = ErrorCode2.GO_TO_BACKGROUND;
                this.onFail(error, this.bizToken);
                this.reportError(1017, error.message, this.bizToken, null, null);
            }

            if (this.isFinishing()) {
                this.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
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
        // Rotation re-runs the layout pass after 200 ms, and the task's orientation is recomputed
        // with the same rule as in onSurfaceAvailable.
        this.sendHandlerMessageDelayed(100, new Bundle(), 200L);
        boolean managerFlag = ActionLivenessManager.A;
        ActionLivenessDetector livenessTask = ActionLivenessManager.Holder.INSTANCE.detector;
        if (livenessTask != null) {
            livenessTask.screen = this;
            livenessTask.frameRotation = OrientationState.rotation = livenessTask.holder.getDisplayRotation(this);
            if (!livenessTask.holder.isFrontFacing()) {
                livenessTask.frameRotation -= 180;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // release() runs after the base teardown. The released flag turns it into a no-op when
        // abortDetection() has already completed a release.
        release();
    }

    /**
     * shouldSkipLifecycle() returning true skips the abort entirely. With finishOnStop set, or when
     * LivenessUtils.isDebugMode() is true, the abort is left to onStop instead.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (this.shouldSkipLifecycle()) {
            return;
        }

        if (this.detectConfig.finishOnStop || LivenessUtils.isDebugMode()) {
            return;
        }

        this.abortDetection();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * This is the other half of the rule in onPause. With finishOnStop set, detection aborts on
     * stop rather than on pause.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (this.shouldSkipLifecycle()) {
            return;
        }

        if (this.detectConfig.finishOnStop) {
            this.abortDetection();
        }
    }

    public final void hideDetectClose() {
        this.detectCloseLayout.setVisibility(View.GONE);
    }

    public final void startDetection() {
        // A start already under way is not repeated until stopDetection() clears startRequested.
        if (this.startRequested) {
            return;
        }

        // When this.deferUntilReady(...) returns true it has taken the Runnable to call back later. The start is
        // only marked pending here.
        if (this.deferUntilReady(new Runnable() {
            @Override
            public void run() {
                ActionFlashLivenessActivity.this.startDetection();
            }
        })) {
            this.pendingStart = true;
            return;
        }

        // Without a surface texture there is nothing to preview into. onSurfaceAvailable will call
        // again once the texture exists.
        if (this.surfaceTexture == null) {
            this.pendingStart = true;
            return;
        }

        // Before the first layout pass a delayed message 100 is posted. It sets cameraReady and,
        // finding pendingStart set, calls this method again.
        if (!this.cameraReady) {
            this.pendingStart = true;
            this.sendHandlerMessageDelayed(100, new Bundle(), 200L);
            return;
        }

        this.pendingStart = false;
        this.startRequested = true;
        // Only this point hands the surface texture to the flow coordinator's startPreview(...),
        // after every wait condition has passed.
        ActionLivenessFlow.Coordinator.INSTANCE.startPreview(this.surfaceTexture);
    }

    /**
     * Each setter returns the value it stores, so a caller can use the assignment inside an
     * expression.
     */
    public static AttemptState setAttemptState(ActionFlashLivenessActivity activity, AttemptState attemptState) {
        activity.attemptState = attemptState;
        return attemptState;
    }

    public static boolean setQualityFeedbackEnabled(ActionFlashLivenessActivity activity, boolean enabled) {
        activity.qualityFeedbackEnabled = enabled;
        return enabled;
    }

    public static Animation getTextOutAnimation(ActionFlashLivenessActivity activity) {
        return activity.textOutAnimation;
    }

    @Override
    public void onStepChanged(final int step) {
        // The step pair is updated at once, and finishing is raised here for steps 16 and 17
        // rather than in the handler. A quit tap arriving before message 115 is handled is
        // therefore already refused.
        this.previousStep = this.currentStep;
        this.currentStep = step;
        if (step == 16 || step == 17) {
            this.finishing = true;
        }
        final Bundle data = new Bundle();
        data.putInt("curStep", step);
        this.sendHandlerMessage(115, data);
    }

    @Override
    public void initData() {
        this.mouthOpenMode = ActionFlags.mouthOpenMode;

        boolean managerFlag = ActionLivenessManager.A;
        final ActionLivenessManager livenessManager = ActionLivenessManager.Holder.INSTANCE;
        synchronized (livenessManager) {
            Thread.currentThread().getName();
            // Points the shared manager's detection callback at this activity. release() clears it
            // and the status callback again.
            livenessManager.detectCallback = this;
        }
        livenessManager.statusCallback = this;
        // The token from the stored agreement goes into every tracking event and error report of
        // this screen.
        this.bizToken = AgreementPrefs.getAgreementToken(this.getApplicationContext());
        this.detectConfig = ActionPrefs.getSettings(this);
        this.voiceReady = true;
        this.livenessType = this.detectConfig.mode;
        this.verticalBgView.setImageDrawable(this.verticalBgDrawable);
        (this.audioAnimation = new AnimationDrawable()).addFrame(this.getResources().getDrawable(R.drawable.face_live5_audio_horns_0), 500);
        this.audioAnimation.addFrame(this.getResources().getDrawable(R.drawable.face_live5_audio_horns_1), 500);
        this.audioAnimation.addFrame(this.getResources().getDrawable(R.drawable.face_live5_audio_horns_2), 500);
        this.audioAnimation.setOneShot(false);

        // The switcher animations exist only when there are several actions and
        // ActionFlags.longTipsMode is true.
        // Everywhere else they are guarded by null checks.
        if (this.getActionCount() > 1 && ActionFlags.longTipsMode) {
            this.textOutAnimation = AnimationUtils.loadAnimation(this, R.anim.text_swicher_alpha_out);
            this.textInAnimation = AnimationUtils.loadAnimation(this, R.anim.text_swicher_alpha_in);
        }
        // The audio icon is tinted with the custom prompt colour, with 0 passed as the fallback
        // when that colour is not configured.
        this.audioAnimation.setTintList(ColorStateList.valueOf(ColorResourceLoader.getInstance(this).getColor(this.getString(R.string.key_liveness_liveness_custom_prompt_color), 0)));
        this.flashTipsView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.hintTextSize);
        this.finishTips.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.finishTextSize);
        this.finishTips.setTextColor(-1);
        this.verticalTips.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.verticalTextSize);
        this.verticalTips.setTextColor(verticalTextColor);
        this.countdownTips.setTextColor(this.hintColorNormal);
        this.greenSuccessView.setImageDrawable(this.successDrawable);
        // The audio icon is filtered to fully opaque green.
        this.audioView.setColorFilter(Color.argb(255, 0, 255, 0));
        // The powered-by image is hidden when showPoweredBy is false. Otherwise it is shown,
        // possibly lifted above the bars as below.
        if (!this.showPoweredBy) {
            this.poweredByView.setVisibility(View.GONE);
        } else {
            try {
                final boolean hasNavigationBar = LivenessUtils.hasNavigationBar(this);
                final int navBarHeight = LivenessUtils.getNavBarHeight(this);
                final int statusBarHeight = LivenessUtils.getStatusBarHeight(this);
                if (hasNavigationBar) {
                    // The bottom margin is raised only when the smaller of the navigation and
                    // status bar heights is above 100. A failure here is logged, and the
                    // powered-by image is still shown.
                    final int min = Math.min(navBarHeight, statusBarHeight);
                    if (min > 100) {
                        ((RelativeLayout.LayoutParams) this.poweredByLayout.getLayoutParams()).setMargins(0, 0, 0, min);
                    }
                }
            }
            catch (Throwable t) {
                t.printStackTrace();
            }
            this.poweredByView.setImageDrawable(this.poweredByDrawable);
            this.poweredByView.setVisibility(View.VISIBLE);
        }

        // Top tips are shown only in promptMode 1 and only when the custom or configured text is
        // non-empty. Their margin is adjusted by TopTipsMarginRunnable, which is posted to the
        // view.
        if (this.detectConfig.promptMode == 1) {
            final String promptModeText = this.textOrDefault(this.getCustomText(R.string.key_liveness_home_dynamic_prompt_mode_text, -1), this.detectConfig.promptModeText);
            if (!TextUtils.isEmpty(promptModeText)) {
                this.topTipsView.setVisibility(View.VISIBLE);
                this.topTipsView.setText(promptModeText);
                if (this.topTipsBackground != 0) {
                    this.topTipsView.setBackgroundColor(this.topTipsBackground);
                }
                if (this.topTipsTextColor != 0) {
                    this.topTipsView.setTextColor(this.topTipsTextColor);
                }
                this.topTipsView.post(new TopTipsMarginRunnable(this));
            }
        }
        // colorMode is read from a freshly loaded settings object, not from detectConfig.
        this.colorMode = ActionPrefs.getSettings(this).colorMode;
        this.accessibilityEnabled = LivenessUtils.isAccessibilityEnabled(this);
        // Voice prompts are dropped when muteVoice is set or accessibility is on, so that the
        // screen reader is not talked over.
        if (!this.detectConfig.muteVoice && !this.accessibilityEnabled) {
            // With voice on, the welcome audio plays only when welcomeAudioEnabled is set.
            if (welcomeAudioEnabled) {
                this.playWelcomeAudio(welcomeAudio);
            }
        } else {
            this.voiceController = null;
        }
        // The countdown exists only when hiddenActionTime is false, and its finish listener is
        // empty.
        if (!hiddenActionTime) {
            // The countdown runs for detectConfig.countdownSeconds seconds and ticks every second.
            // For example, countdownSeconds = 10 gives 10000 ms.
            this.countdownTimer = new ActionCountdownTimer(this.countdownTips, this.detectConfig.countdownSeconds * 1000, 1000L, new ActionCountdownTimer.OnFinishListener() {
                @Override
                public void onCountdownFinish() {
                }
            });
        }

        // Long-tips mode restyles the vertical, flash, finish and countdown text views.
        if (ActionFlags.longTipsMode) {
            LivenessUtils.applyTextStyle(this.verticalTips, 3, 8);
            LivenessUtils.applyTextStyle(this.flashTipsView, 3, 8);
            LivenessUtils.applyTextStyle(this.finishTips, 2, 8);
            LivenessUtils.applyTextStyle(this.countdownTips, 1, 8);
        }

        if (this.accessibilityEnabled) {
            // The close control gets the close-button text as its content description for screen
            // readers.
            this.detectCloseLayout.setContentDescription(this.getCustomText(R.string.key_liveness_home_close_button_text, -1));
            // With accessibility on, EnableQualityFeedbackRunnable runs on the handler 3.5 s after
            // setup.
            handler.postDelayed(new EnableQualityFeedbackRunnable(this), 3500L);
        }
        // The fixed name is set just before the page-enter event, and later quit and failure
        // events overwrite it with projectName.
        TrackEvent.sdkName = "liveness-sdk";
        LogUtil2.log(TrackEvent.EventFactory.INSTANCE.create("enter_page_success", this.bizToken, this.livenessType));
    }

    @Override
    public void initViews() {
        (this.cameraView = (CameraGLSurfaceView) findViewById(R.id.liveness_layout_cameraView)).setVisibility(View.VISIBLE);
        this.cameraView.initRenderer(this, this);
        this.radarView = (RadarView) findViewById(R.id.radar_view);
        this.colorFrameView = (ImageView) findViewById(R.id.liveness_img_color_frame);
        this.colorLineView = (ImageView) findViewById(R.id.liveness_img_color_line);
        LoadingCoverView coverView = (LoadingCoverView) findViewById(R.id.liveness_layout_lcv);
        this.loadingCoverView = coverView;
        // The cover holds its own references to the colour frame and line views, besides the
        // activity's fields.
        coverView.colorFrameView = this.colorFrameView;
        coverView.colorLineView = this.colorLineView;
        coverView.setmProgressCallback(this);
        this.loadingCoverView.setStatusBarColorCallback(this);
        // One listener serves the close control and the quit dialog buttons, and it holds this
        // activity only weakly.
        this.closeClickListener = new ActivityClickListener(this);
        this.topTipsView = (TextView) findViewById(R.id.tv_liveness_top_tips);
        this.audioView = (ImageView) findViewById(R.id.img_audio);
        this.marqueeView = (HorizontalMarqueeView) findViewById(R.id.marquee_tips);
        this.customMarqueeLayout = (ViewGroup) findViewById(R.id.ll_custom_marquee);
        this.flashTipsView = (TextView) findViewById(R.id.tv_flash_tips);
        this.countdownTips = (TextView) findViewById(R.id.tv_countdown_tips);
        this.finishTips = (TextView) findViewById(R.id.tv_finish_tips);
        this.verticalTips = (TextView) findViewById(R.id.tv_vertical_tips);
        this.poweredByView = (ImageView) findViewById(R.id.iv_face_powerby);
        this.poweredByLayout = (RelativeLayout) findViewById(R.id.rl_bottom_powerby);
        this.greenSuccessView = (ImageView) findViewById(R.id.img_green_success);
        this.closeButton = (ImageView) findViewById(R.id.iv_liveness_homepage_close);
        (this.detectCloseLayout = (LinearLayout) findViewById(R.id.ll_detect_close)).setOnClickListener(this.closeClickListener);
        this.verticalBgView = (ImageView) findViewById(R.id.iv_bg_vertical);
        this.promptController = new AudioIconController(this, this.audioView);
        this.voiceController = new VoicePromptPlayer(this);
        TextView failedTips = this.actionFailedTips = (TextView) findViewById(R.id.tv_action_failed_tips);
        // In long-tips mode the failed-action text is capped at 281 dp wide.
        if (ActionFlags.longTipsMode) {
            failedTips.setMaxWidth(DensityUtils.dpToPx(this, 281.0F));
        }
        this.stepView = (HorizontalStepView) findViewById(R.id.step_view);
        (this.actionTipsSwitcher = (TextSwitcher) findViewById(R.id.tv_action_tips)).setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                TextView view = new TextView(ActionFlashLivenessActivity.this);
                view.setTextSize(TypedValue.COMPLEX_UNIT_PX, ActionFlashLivenessActivity.this.hintTextSize);
                view.setTextColor(ActionFlashLivenessActivity.this.hintColorNormal);
                view.setGravity(Gravity.CENTER);
                if (ActionFlags.longTipsMode) {
                    view.setMaxLines(3);
                    view.setEllipsize(TextUtils.TruncateAt.END);
                    view.setLineSpacing(8, 1.0F);
                }
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.CENTER_HORIZONTAL;
                view.setLayoutParams(params);
                return view;
            }
        });
        // The listener removes itself on its first call, so the preview sizes are measured once
        // and later layout passes keep that measurement.
        this.cameraView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ActionFlashLivenessActivity activity = ActionFlashLivenessActivity.this;
                activity.cameraView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int width = activity.cameraView.getMeasuredWidth();
                int height = activity.cameraView.getMeasuredHeight();
                // Portrait layout keeps the short side first; full-expand mode swaps them.
                if (!ActionPrefs.getSettings(activity.context).landscape && activity.expandState != ExpandState.FULL_EXPAND) {
                    activity.previewMinSize = Math.min(width, height);
                    activity.previewMaxSize = Math.max(width, height);
                } else {
                    activity.previewMinSize = Math.max(width, height);
                    activity.previewMaxSize = Math.min(width, height);
                }
                int minSize = activity.previewMinSize;
                int maxSize = activity.previewMaxSize;
                activity.loadingCoverView.setForegroundColor(activity.foregroundColor);
            }
        });
    }

    @Override
    public void onQuitRequested() {
        // Ignored while finishing, when closing is disabled, or while the quit dialog is already
        // showing. Otherwise it silences the screen reader, builds the quit dialog with the shared
        // click listener, logs the tap and stops detection. The dialog's cancel button restarts
        // detection.
        if (this.finishing || !this.detectConfig.closeEnabled) {
            return;
        }
        Dialog dialog = this.dialog;
        if (dialog == null || !dialog.isShowing()) {
            this.interruptAccessibility(this.flashTipsView);
            this.dialog = this.dialogFactory.createQuitDialog(!this.detectConfig.landscape, this.closeClickListener);
            TrackEvent.sdkName = this.projectName;
            LogUtil2.log(TrackEvent.EventFactory.INSTANCE.create("click_quit_icon", this.bizToken, this.livenessType));
            this.stopDetection();
        }
    }

    public final void release() {
        // Detaches both manager callbacks, pauses the camera view, cancels the countdown, clears
        // the handler, dismisses the dialog and releases the voice player. Any throwable is
        // swallowed, and released is set only when every step has finished, so a release that
        // threw can run again.
        try {
            if (this.released) {
                return;
            }

            boolean managerFlag = ActionLivenessManager.A;
            ActionLivenessManager livenessManager = ActionLivenessManager.Holder.INSTANCE;
            // The manager's listener is cleared under its lock, just as initData() set it. Callbacks then
            // stop reaching an activity that is gone.
            synchronized (livenessManager) {
                Thread.currentThread().getName();
                livenessManager.detectCallback = null;
            }

            boolean managerFlagAgain = ActionLivenessManager.A;
            livenessManager.statusCallback = null;
            this.cameraView.onPause();
            if (this.countdownTimer != null) {
                this.countdownTimer.cancel();
            }

            Handler handler = this.handler;
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }

            Dialog dialog = this.dialog;
            if (dialog != null) {
                dialog.dismiss();
            }

            if (this.voiceController != null) {
                this.voiceController.release();
            }

            this.released = true;
        } catch (Throwable tr) {
        }
    }

    public static void updateDetectClose(ActionFlashLivenessActivity activity) {
        // Shows the close control with its normal drawable when closing is enabled, and hides it
        // otherwise. Message 100 and the step-4 branch use it to bring the control back.
        if (activity.detectConfig.closeEnabled) {
            activity.closeButton.setImageDrawable(activity.closeDrawable);
            activity.detectCloseLayout.setVisibility(View.VISIBLE);
        }
        else {
            activity.hideDetectClose();
        }
    }

    public final String textOrDefault(String primary, String fallback) {
        // Returns the fallback when primary is null or empty. For example ("", "x") gives "x",
        // while a primary of only spaces is kept.
        return TextUtils.isEmpty(primary) ? fallback : primary;
    }

    @Override
    public void onActionChanged(int actionIndex, int action) {
        // Detector callback for a new action. The view work happens on the main thread in message
        // 114.
        final Bundle data = new Bundle();
        data.putInt("actionIndex", actionIndex);
        data.putInt("currentAction", action);
        this.sendHandlerMessage(114, data);
    }

    public static boolean setCameraReady(ActionFlashLivenessActivity activity, boolean ready) {
        activity.cameraReady = ready;
        return ready;
    }

    @Override
    public void run2() {
    }

    @Override
    public void onProgress(final float progress) {
        // Progress arrives as a fraction, and message 117 turns it into a percentage on the cover.
        final Bundle data = new Bundle();
        data.putFloat("progress", progress);
        this.sendHandlerMessage(117, data);
    }

    @Override
    public void onQualityResult(final int result) {
        final Bundle data = new Bundle();
        data.putInt("qualityResult", result);
        // Without accessibility every quality result becomes message 102. With accessibility on,
        // results are dropped until qualityFeedbackEnabled is set.
        if (!this.accessibilityEnabled || this.qualityFeedbackEnabled) {
            this.sendHandlerMessage(102, data);
        }
    }

    @Override
    public void onConfirmQuit() {
        // Dismisses the dialog, logs the confirm and reports USER_CANCEL through onFail(...),
        // which builds the result and finishes the flow.
        Dialog dialog = this.dialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        TrackEvent.sdkName = this.projectName;
        LogUtil2.log(TrackEvent.EventFactory.INSTANCE.create("click_confirm_quit", this.bizToken, this.livenessType));
        this.onFail(ErrorCode2.USER_CANCEL, this.bizToken);
    }

    @Override
    public void onActionFailed(int resultType, int actionIndex) {
        Bundle bundle = new Bundle();
        bundle.putInt("result_type", resultType);
        bundle.putInt("action_index", actionIndex);
        this.sendHandlerMessage(116, bundle);
    }

    public final void sendHandlerMessage(int what, Bundle bundle) {
        // Needs the handler built in onCreate(). The bundle is attached as the message data and
        // read back by the matching case.
        Message message = new Message();
        message.what = what;
        message.setData(bundle);
        handler.sendMessage(message);
    }

    public final void sendHandlerMessageDelayed(int what, Bundle bundle, long delay) {
        Message msg = new Message();
        msg.what = what;
        msg.setData(bundle);
        handler.sendMessageDelayed(msg, delay);
    }

    @Override
    public void onResult(int errorCode, String errorMessage, RequestInfo result, byte[] delta, byte[] extra) {
        // Packs everything reportError(...) needs into a bundle for message 104.
        Bundle bundle = new Bundle();
        bundle.putString("bizToken", this.bizToken);
        bundle.putInt("errorcode", errorCode);
        bundle.putString("errormessage", errorMessage);
        bundle.putByteArray("delta", delta);
        // The image map is whatever onImageData stored last. It is null if no map was delivered
        // before the result.
        bundle.putSerializable("imagedata", this.imageData);
        // resultInfo is assigned before message 104 is posted, so it is already set when the handler calls
        // reportError(...).
        resultInfo = LivenessUtils.buildResult(result);
        this.sendHandlerMessage(104, bundle);
    }

    public final void interruptAccessibility(View v) {
        // Only with accessibility on, it cuts off any feedback the screen reader is giving so the
        // next prompt is heard at once.
        if (this.accessibilityEnabled) {
            ((AccessibilityManager) SystemServiceUtils.getSystemService(v.getContext(), "accessibility")).interrupt();
        }
    }

    public final void showTip(TextView view, String text, int color) {
        // Null or empty text is shown as an empty string and is not announced. Any other text is
        // announced before it is set. A colour of -1 gives white.
        if (TextUtils.isEmpty(text)) {
            text = "";
        } else {
            this.announce(view, text);
        }

        view.setText(text);
        view.setTextColor(color);
    }

    @Override
    public void onColorChanged(String color) {
        Bundle bundle = new Bundle();
        bundle.putString("color", color);
        this.sendHandlerMessage(118, bundle);
    }

    @Override
    public void onImageData(HashMap<String, byte[]> map) {
        // Only the reference is stored. onResult(...) later puts the last stored map into the
        // result bundle.
        this.imageData = map;
    }

    @Override
    public void setUseDefaultColorFlag(final boolean enabled) {
    }

    @Override
    public void onFrame(byte[] data, int width, int height) {
        // Preview frames go straight to the camera view for drawing, without passing through the
        // handler.
        this.cameraView.onPreviewFrame(data, width, height);
    }

    public static boolean setFinishing(ActionFlashLivenessActivity activity, boolean finishing) {
        activity.finishing = finishing;
        return finishing;
    }

    public static void showActionFailed(ActionFlashLivenessActivity activity, int resultType, int actionIndex) {
        try {
            // Marks completed actions 1, the failed action 2 and later ones -1 on the step bar.
            // For example, three actions failing at index 0 give 2, -1, -1. Any throwable is only
            // logged.
            int actionCount = activity.getActionCount();

            if (actionCount > 1) {
                ArrayList<ActionStep> list = new ArrayList<>();

                for (int index = 0; index < actionCount; ++index) {
                    if (index < actionIndex) {
                        list.add(new ActionStep(1));
                    } else if (index == actionIndex) {
                        list.add(new ActionStep(2));
                    } else {
                        list.add(new ActionStep(-1));
                    }
                }

                HorizontalStepView steps = activity.stepView;
                steps.actionSteps = list;
                steps.stepBar.setStepNum(list);
                activity.stepView.setVisibility(View.VISIBLE);
            }

            // resultType 3 picks the timeout text, and any other value picks the wrong-action
            // text.
            String msg = activity.getCustomText(resultType == 3 ? R.string.key_liveness_home_dynamic_action_timeout_text : R.string.key_liveness_home_dynamic_action_wrong_text, -1);

            activity.interruptAccessibility(activity.actionTipsSwitcher);
            activity.actionFailedTips.setText(msg);
            activity.actionFailedTips.setVisibility(View.VISIBLE);
            activity.announce(activity.actionFailedTips, msg);
            // After a failure the countdown is hidden and voice is stopped, so no action sound
            // carries on.
            activity.countdownTips.setVisibility(View.GONE);
            if (activity.voiceController != null) {
                activity.voiceController.stop();
                activity.voiceController.playNext(-1, null);
            }
        } catch (Throwable error) {
            error.printStackTrace();
        }

    }

    @Override
    public void onFail(ErrorCode2 errorCode, String token) {
        // CAMERA_FAIL and CAMERA_ERROR are reported as camera failure, GO_TO_BACKGROUND as
        // background, and USER_CANCEL as a user cancel. Every other code gives an empty reason.
        String reason = errorCode != ErrorCode2.CAMERA_FAIL && errorCode != ErrorCode2.CAMERA_ERROR
                ? errorCode == ErrorCode2.GO_TO_BACKGROUND ? "go_to_background" : errorCode == ErrorCode2.USER_CANCEL ? "user_cancel" : "" : "camera_fail";
        TrackEvent.sdkName = this.projectName;
        // The event name carries the reason. For example, a user cancel logs
        // fail_detect:user_cancel.
        LogUtil2.log(TrackEvent.EventFactory.INSTANCE.create("fail_detect:" + reason, this.bizToken, this.livenessType));
        LivenessResult result = LivenessUtils.buildResult(errorCode);
        ActionLivenessFlow.Coordinator.INSTANCE.finish(result);
    }

    @Override
    public void onError(Throwable error) {
        // Throwables become error 1005 with the description wrapped in braces, an empty delta
        // array and no image map. For example, a description x gives "{x}".
        this.reportError(1005, String.format("{%s}", LivenessUtils.describe(error)), this.bizToken, "".getBytes(), null);
    }

    @Override
    public void onSurfaceAvailable(SurfaceTexture surface) {
        // The texture is stored and a layout pass is scheduled 200 ms later, before the detector
        // is pointed at this screen.
        this.surfaceTexture = surface;
        this.sendHandlerMessageDelayed(100, new Bundle(), 200L);
        boolean managerFlag = ActionLivenessManager.A;
        ActionLivenessDetector livenessTask = ActionLivenessManager.Holder.INSTANCE.detector;
        if (livenessTask != null) {
            livenessTask.screen = this;
            // The rotation from livenessTask.holder.getDisplayRotation(this) is stored both in the task and in
            // OrientationState.rotation. It is reduced by 180 when livenessTask.holder.isFrontFacing() is
            // false. onConfigurationChanged repeats the same rule, so change both places together.
            livenessTask.frameRotation = OrientationState.rotation = livenessTask.holder.getDisplayRotation(this);
            if (!livenessTask.holder.isFrontFacing()) {
                livenessTask.frameRotation -= 180;
            }
        }

        // If a layout pass has already set cameraReady, detection starts here.
        if (this.cameraReady) {
            this.startDetection();
        }
    }

    // Announces a prompt once per distinct text; the first announcement also moves accessibility focus.
    public final void announce(View view, String text) {
        // Speaks only with accessibility on, for non-blank text that differs from the last
        // announcement. For example, the same prompt posted twice in a row is spoken once.
        if (this.accessibilityEnabled && !TextUtils.isEmpty(text.trim()) && !this.lastAnnouncement.equals(text)) {
            this.lastAnnouncement = text;
            view.announceForAccessibility(text);
            // Only the very first announcement moves focus and sends a view-focused event. Later
            // ones only speak.
            if (this.firstAnnouncement) {
                this.firstAnnouncement = false;
                if (this.accessibilityEnabled) {
                    view.requestFocus();
                    view.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                }
            }
        }
    }

    /**
     * Holds the activity through a WeakReference, so views or the dialog keeping this listener do
     * not keep a destroyed activity alive. Clicks after the activity is collected, or while it is
     * finishing, are ignored.
     */
    public static class ActivityClickListener implements View.OnClickListener
    {
        public WeakReference<ActionFlashLivenessActivity> activityRef;

        public ActivityClickListener(final ActionFlashLivenessActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onClick(final View view) {
            final ActionFlashLivenessActivity detectScreenActivity = this.activityRef.get();
            if (detectScreenActivity == null) {
                return;
            }
            if (detectScreenActivity.isFinishing()) {
                return;
            }
            if (view.getId() == R.id.ll_detect_close) {
                detectScreenActivity.onCloseClick();
            }
            else if (view.getId() == R.id.tv_face_dialog_left) {
                Dialog dialog = detectScreenActivity.dialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
                TrackEvent.sdkName = detectScreenActivity.projectName;
                LogUtil2.log(TrackEvent.EventFactory.INSTANCE.create("click_cancel_quit", detectScreenActivity.bizToken, detectScreenActivity.livenessType));
                detectScreenActivity.attemptState = AttemptState.INITIAL;
                AudioIconController controller = detectScreenActivity.promptController;
                ((Activity) controller.context).runOnUiThread(new RestartAudioIconRunnable(controller));
                ++detectScreenActivity.attemptCount;
                detectScreenActivity.actionOrder = detectScreenActivity.detectConfig.actions;
                detectScreenActivity.getActionCount();
                ActionLivenessUtils.setActionsDone(detectScreenActivity.actionOrder, false);
                detectScreenActivity.startDetection();
                ActionLivenessUtils.resetLiveness(detectScreenActivity);
            }
            else if (view.getId() == R.id.tv_face_dialog_right) {
                detectScreenActivity.onConfirmQuit();
            }
        }
    }
}
