/*
 * Runs a guide screen shown before a capture. It fills the bound view from the model's card
 * settings, handles the voice switch, the guide button, album picking, link clicks and cancel or
 * back, and sends a tracking event at each step. The guide button may first request camera
 * permission, then asks the collect manager to start collecting in camera mode. An album pick
 * starts collecting in album mode, decodes the image on a background handler, and posts the bitmap
 * back to the main-thread handler, which processes it and finishes the activity. The voice
 * preference lives in JalnoVel.getPrefs() under a key for each business type and is read again on
 * every use. Errors and user cancel all end in onFinishWithError.
 */
package xe;

import android.animation.Animator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.didi.safety.onesdk.BIZ_TYPE;
import com.didi.safety.onesdk.R;
import com.didi.safety.onesdk.business.AlivePlanHelper;
import com.didi.safety.onesdk.business.ApolloHolder;
import com.didi.safety.onesdk.business.BuryPoint;
import com.didi.safety.onesdk.business.BusinessManager;
import com.didi.safety.onesdk.business.SafetyBusinessConfig;
import com.didi.safety.onesdk.business.model.GuideResponseResult;
import com.didi.safety.onesdk.callback.OneSdkCameraInfo;
import com.didichuxing.dfbasesdk.utils.DiSafetyLoading;
import com.didichuxing.omega.sdk.Omega;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import df.DialogConfig;

import jalnovel.CollectManager;
import jalnovel.JalnoVel;

import rf.SafetyDialog;

import result.ResultCode;

import sf.AlbumImageDecoder;
import sf.PickerUtils;
import sf.VoiceResources;
import sf.WindowUtils;

import sz.MainThreadHandler;

import ue.GuideCardModel;

import uz.AudioPlayer;
import uz.BackgroundHandler;
import uz.WebLauncher;

import ve.DetectionEvent;
import ve.DetectionResult;
import ve.DetectionState;

/**
 * Holds the activity, the model and, after bindView, the view. It serves both as the presenter for
 * that view and as its own BusinessManager. Many detection and camera callbacks do nothing here
 * and return null, false or 0.
 */
public class GuideCardPresenter extends BaseCardPresenter implements BusinessManager {
    public FragmentActivity activity;
    public GuideCardView cardView;
    public GuideCardModel model;
    /**
     * Counts album picker opens since the last onPause. The first open uses a gallery pick intent
     * and later ones use a content chooser.
     */
    public int pickCount = 0;

    /**
     * Combines a fixed prefix with the business type's string form, so each business type keeps
     * its own voice switch.
     */
    private String voiceSwitchKey() {
        return "voiceOn_" + this.model.businessType.toString();
    }

    /**
     * cardView stays null until bindView runs, so every method that reads cardView needs bindView
     * to have been called first.
     */
    public GuideCardPresenter(FragmentActivity fragmentActivity, GuideCardModel model) {
        this.activity = fragmentActivity;
        this.model = model;
    }

    @Override
    public DiSafetyLoading buildLoading() {
        return new DiSafetyLoading(this.activity).setLoadingIcon(R.drawable.safety_jalnovel_loading);
    }

    @Override
    public void bindView(GuideCardView guideCardView) {
        this.cardView = guideCardView;
        // The guide-show event is tracked once per bind, before any view setup.
        getBuryPoint().trackGuideShow();
        this.cardView.setViewColor(this.model.card.viewColor);
        this.cardView.setVoiceOn(isVoiceOn());
        this.cardView.setVoiceSwitchVisible(this.model.card.voicebroadcastSwitch);
        this.cardView.setCardDesc(this.model.card.cardImgDesc);
        this.cardView.setHintTitle(this.model.card.hintWritingTitle);
        this.cardView.setHint(this.model.card.hintWriting);
        this.cardView.setPreviewUrl(this.model.card.previewUrl);
        this.cardView.setFrameUrl(this.model.card.guidePageFrameUrl);
        this.cardView.setImageDesc(this.model.card.cardImgDesc);
        this.cardView.setLinkText(this.model.card.linkWriting);
        this.cardView.setAlbumUploadEnabled(this.model.card.albumUploadSwitch);
        this.cardView.setRedirectText(this.model.card.guideRedirectWriting);
        // The album entry event is sent only when album upload is enabled for this card. Its voice
        // state is 0 when the card has no voice switch, or 1 or 2 for voice on or off.
        if (this.model.card.albumUploadSwitch) {
            BuryPoint buryPoint = getBuryPoint();
            // 0: no voice broadcast, 1: voice on, 2: voice off
            int voiceState = 0;
            if (this.model.card.voicebroadcastSwitch) {
                voiceState = isVoiceOn() ? 1 : 2;
            }
            buryPoint.trackAlbumEntryShow(voiceState);
        }
    }

    @Override
    public void toggleVoice() {
        // isVoiceOn holds the old value. When voice was on, false is saved and the view is
        // updated, and then the player is stopped. Turning voice on plays nothing until playVoice
        // is next called.
        boolean isVoiceOn = isVoiceOn();
        boolean voiceOn = !isVoiceOn;
        saveVoiceSwitch(voiceOn);
        this.cardView.setVoiceOn(voiceOn);
        if (isVoiceOn) {
            AudioPlayer.getInstance().stop();
        }
        getBuryPoint().trackVoiceToggle();
    }

    @Override
    public Bitmap processBitmap(Bitmap bitmap) {
        return null;
    }

    /**
     * Sends no result JSON, so the exit carries only the code.
     */
    private void finishWithState(ResultCode resultCode) {
        onFinishWithError(resultCode, null);
    }

    @Override
    public void onGuideClick() {
        // The click is tracked before the permission flow, so it is counted even when permission
        // is later refused.
        reportGuideShown();
        Map<String, Object> eventParams = new HashMap<>();
        if (this.model.businessType == BIZ_TYPE.TYPE_OCR) {
            eventParams.put("ocr_type", this.model.card.cardName);
        }
        Omega.trackEvent("pub_sstg_jalnovel_guide_ck", JalnoVel.buildEventParams(eventParams));
        // With requestPermission set, capture starts only from the permission callback's
        // onSuccess. A missing collect manager ends the flow with STATE_EXCEPTION.
        if (this.model.requestPermission) {
            if (JalnoVel.getCollectManager() == null) {
                finishWithState(ResultCode.STATE_EXCEPTION);
            } else {
                JalnoVel.getCollectManager().requestCameraPermission(getCardIndex(), new CollectManager.PermissionCallback() {
                    @Override
                    public void onSuccess() {
                        GuideCardPresenter.this.startCapture();
                    }

                    @Override
                    public void onError(ResultCode resultCode) {
                        // An unavailable camera is only tracked and leaves the guide screen open.
                        // Any other permission error ends the flow with that code.
                        if (ResultCode.CAMERA_UNAVAILABLE.code == resultCode.code) {
                            GuideCardPresenter.this.getBuryPoint().trackError(resultCode.code);
                        } else {
                            GuideCardPresenter.this.finishWithState(resultCode);
                        }
                    }

                    @Override
                    public void onResult(int result, String message) {
                        // Maps the callback result to a tracked code: 0 to 0, 1 to the SUCCESS
                        // code, 2 to the CAMERA_UNAVAILABLE code, and 3 to -1 with the message.
                        // Any other value is not tracked.
                        if (result == 0) {
                            GuideCardPresenter.this.getBuryPoint().trackPermissionResult(0, null);
                        } else if (1 == result) {
                            GuideCardPresenter.this.getBuryPoint().trackPermissionResult(ResultCode.SUCCESS.code, null);
                        } else if (2 == result) {
                            GuideCardPresenter.this.getBuryPoint().trackPermissionResult(ResultCode.CAMERA_UNAVAILABLE.code, null);
                        } else if (3 == result) {
                            GuideCardPresenter.this.getBuryPoint().trackPermissionResult(-1, message);
                        }
                    }
                });
            }
        } else {
            startCapture();
        }
    }

    public final void startCapture() {
        if (JalnoVel.getCollectManager() == null) {
            finishWithState(ResultCode.STATE_EXCEPTION);
        } else {
            // The false flag selects camera collection.
            JalnoVel.getCollectManager().startCollect(this.model.cardIndex, this.activity, false);
        }
    }

    public void startAlbumCapture() {
        // The true flag selects album collection. This method relies on its caller having checked
        // getCollectManager() for null, as onAlbumResult does.
        JalnoVel.getCollectManager().startCollect(this.model.cardIndex, this.activity, true);
    }

    @Override
    public void openPicker(Activity activity) {
        // The count goes up before tracking, so the first click reports 1.
        this.pickCount++;
        BuryPoint buryPoint = getBuryPoint();
        int voiceState = 1;
        // Voice state is 0 when the switch is hidden, 1 when voice is on and 2 when it is off.
        if (this.cardView.isVoiceSwitchVisible()) {
            if (!isVoiceOn()) {
                voiceState = 2;
            }
        } else {
            voiceState = 0;
        }
        buryPoint.trackAlbumClick(voiceState, this.pickCount);
        try {
            // The first attempt uses the gallery picker, later ones fall back to a content chooser
            Intent intent = this.pickCount < 2 ? new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI) : new Intent("android.intent.action.GET_CONTENT");
            if (this.pickCount >= 2) {
                intent.setType("image/*");
                intent.addCategory("android.intent.category.OPENABLE");
            }
            // The intent is launched directly only when the remote flag allows it and a default
            // picker exists. Otherwise a chooser is shown. Either way the result comes back under
            // request code 4.
            if (ApolloHolder.isDirectPickEnabled() && PickerUtils.hasDefaultPicker(activity)) {
                activity.startActivityForResult(intent, 4);
            } else {
                activity.startActivityForResult(Intent.createChooser(intent, "Select Picture"), 4);
            }
        } catch (Throwable unused) {
        }
    }

    @Override
    public void onImagePicked(Uri uri) {
    }

    @Override
    public void onAlbumResult(Uri uri, int resultCode) {
        if (JalnoVel.getCollectManager() == null) {
            finishWithState(ResultCode.STATE_EXCEPTION);
        } else {
            int voiceState = 0;
            // -1 and 0 are Activity.RESULT_OK and RESULT_CANCELED. Only an OK result with a URI
            // starts album collection and decoding. Cancel and any other outcome are only tracked,
            // with different codes.
            if (uri != null && -1 == resultCode) {
                BuryPoint buryPoint = getBuryPoint();
                if (this.cardView.isVoiceSwitchVisible()) {
                    if (isVoiceOn()) {
                        voiceState = 1;
                    } else {
                        voiceState = 2;
                    }
                }
                buryPoint.trackAlbumResult(voiceState, 100000);
                // Album collection is started before decoding begins on the background handler.
                startAlbumCapture();
                processPickedUri(uri);
            } else if (resultCode == 0) {
                BuryPoint buryPoint = getBuryPoint();
                if (this.cardView.isVoiceSwitchVisible()) {
                    if (isVoiceOn()) {
                        voiceState = 1;
                    } else {
                        voiceState = 2;
                    }
                }
                buryPoint.trackAlbumResult(voiceState, 100002);
            } else {
                BuryPoint buryPoint = getBuryPoint();
                if (this.cardView.isVoiceSwitchVisible()) {
                    if (isVoiceOn()) {
                        voiceState = 1;
                    } else {
                        voiceState = 2;
                    }
                }
                buryPoint.trackAlbumResult(voiceState, 100001);
            }
        }
    }

    /**
     * Runs on the background handler. The decoder is limited by the card's albumUploadImgLength
     * and albumUploadImgSize. When decoding fails, the tracked text joins the decoder's error info
     * with the exception text, or with "null" if no exception was thrown.
     */
    public final void processPickedUri(final Uri uri) {
        BackgroundHandler.getHandler().post(new Runnable() {
            @Override
            public void run() {
                int decodeState;
                Bitmap bitmap = null;
                if (uri != null) {
                    AlbumImageDecoder decoder = new AlbumImageDecoder(GuideCardPresenter.this.activity, GuideCardPresenter.this.model.card.albumUploadImgLength, GuideCardPresenter.this.model.card.albumUploadImgSize);
                    String error;
                    try {
                        bitmap = decoder.decode(uri);
                        error = null;
                    } catch (Throwable th) {
                        error = "" + th;
                        th.printStackTrace();
                    }
                    if (bitmap == null) {
                        GuideCardPresenter.this.getBuryPoint().trackAlbumDecodeFailed(decoder.getErrorInfo() + "," + error);
                    }
                    decodeState = decoder.getDecodeState();
                } else {
                    GuideCardPresenter.this.getBuryPoint().trackAlbumDecodeFailed("imageUri=null");
                    // A null URI skips decoding and reports decode state 0.
                    decodeState = 0;
                }
                // Results always go back to the main thread, failures included, so the user always
                // sees an outcome.
                GuideCardPresenter.this.handleCapturedImage(uri, bitmap, decodeState);
            }
        });
    }

    /**
     * Runs on the main-thread handler. A null bitmap shows the decode-failed state and keeps the
     * screen open. A bitmap is processed first and then onImageUploaded is called.
     */
    public final void handleCapturedImage(final Uri uri, final Bitmap bitmap, final int decodeState) {
        MainThreadHandler.getHandler().post(new Runnable() {
            @Override
            public void run() {
                if (bitmap == null) {
                    GuideCardPresenter.this.showDecodeFailed();
                    GuideCardPresenter.this.getBuryPoint().trackImageEmpty();
                    return;
                }
                GuideCardPresenter.this.processCapture(uri, bitmap, decodeState);
                GuideCardPresenter.this.onImageUploaded();
            }
        });
    }

    /**
     * Subclasses can override this public hook. Here it finishes the activity.
     */
    public void onImageUploaded() {
        finishActivity();
    }

    @Override
    public Bitmap decodeFrame(byte[] bArr, int i, int i2, int i3) {
        return null;
    }

    @Override
    public void onBackPressed() {
        // Back does not close the screen directly; the user must confirm in the dialog.
        showCancelDialog();
    }

    @Override
    public void onCancel() {
        // Unlike back, an explicit cancel is tracked before the same confirmation dialog is shown.
        getBuryPoint().trackCancel();
        showCancelDialog();
    }

    public void showCancelDialog() {
        // The cancel button gets no listener. Only confirming ends the flow, with USER_CANCEL.
        showDialog(null, new SafetyDialog.ClickListener() {
            @Override
            public void onClick() {
                GuideCardPresenter.this.finishWithState(ResultCode.USER_CANCEL);
            }
        });
    }

    @Override
    public void setWindowBrightness(int brightness) {
        Activity activity = this.activity;
        // Does nothing when there is no activity.
        if (activity != null) {
            WindowUtils.setBrightness(activity.getWindow(), brightness);
        }
    }

    @Override
    public void onFragmentBound(Fragment fragment) {
    }

    @Override
    public void onViewStateChanged(DetectionState detectionState) {
    }

    @Override
    public void onDetectionResult(DetectionResult detectionResult) {
    }

    @Override
    public void onDetectionEvent(DetectionEvent detectionEvent) {
    }

    @Override
    public void showHint(String hint) {
    }

    @Override
    public void onFlashChanged(boolean flashOn) {
    }

    @Override
    public void onCaptureStateChanged(boolean z) {
    }

    @Override
    public void onCaptureStart() {
    }

    @Override
    public void onCaptureStop() {
    }

    @Override
    public void setProcessing(boolean processing) {
    }

    @Override
    public void showToast(String message) {
    }

    @Override
    public void onCameraReady() {
    }

    @Override
    public void onStartDetect() {
    }

    @Override
    public void onStopDetect() {
    }

    @Override
    public void showMessage(String message, int i) {
    }

    @Override
    public void setDetectEnabled(boolean enabled) {
    }

    @Override
    public void onCaptureTimeout() {
    }

    @Override
    public void onRetry() {
    }

    @Override
    public void onPreviewStarted() {
    }

    @Override
    public void playVoice(String voiceText) {
        playVoiceClip(voiceText, null);
    }

    @Override
    public void playVoiceClip(String voiceText, MediaPlayer.OnCompletionListener onCompletionListener) {
        // Plays only when the card allows voice and the stored switch is on. A raw resource is
        // tried first, and a resource id of 0 or more counts as found. Otherwise a file path is
        // used, but only if that file exists. The completion listener is attached after play
        // starts and only when one is passed.
        if (this.model.card.voicebroadcastSwitch && isVoiceOn()) {
            int rawResId = VoiceResources.getRawResId(this.model.businessType, voiceText);
            if (rawResId >= 0) {
                AudioPlayer.getInstance().play(rawResId);
                if (onCompletionListener != null) {
                    AudioPlayer.getInstance().setOnCompletionListener(onCompletionListener);
                }
                return;
            }
            String filePath = VoiceResources.getFilePath(this.model.businessType, voiceText);
            if (!TextUtils.isEmpty(filePath)) {
                boolean fileExists = false;
                // Any exception during the existence check is treated as a missing file, so
                // nothing plays.
                try {
                    if (new File(filePath).exists()) {
                        fileExists = true;
                    }
                } catch (Throwable unused) {
                }
                if (fileExists) {
                    AudioPlayer.getInstance().play(filePath);
                    if (onCompletionListener != null) {
                        AudioPlayer.getInstance().setOnCompletionListener(onCompletionListener);
                    }
                }
            }
        }
    }

    @Override
    public boolean isVoiceOn() {
        // Car face, OCR and global OCR default to voice on; every other type defaults to off. The
        // two OCR types write the value they read back, so the default is stored on the first
        // read.
        if (this.model.businessType == BIZ_TYPE.TYPE_CAR_FACE) {
            return ((Boolean) JalnoVel.getPrefs().get(voiceSwitchKey(), Boolean.TRUE)).booleanValue();
        } else if (this.model.businessType == BIZ_TYPE.TYPE_OCR) {
            boolean voiceOn = ((Boolean) JalnoVel.getPrefs().get(voiceSwitchKey(), Boolean.TRUE)).booleanValue();
            saveVoiceSwitch(voiceOn);
            return voiceOn;
        } else if (this.model.businessType == BIZ_TYPE.TYPE_GLOBAL_OCR) {
            boolean voiceOn = ((Boolean) JalnoVel.getPrefs().get(voiceSwitchKey(), Boolean.TRUE)).booleanValue();
            saveVoiceSwitch(voiceOn);
            return voiceOn;
        } else {
            return ((Boolean) JalnoVel.getPrefs().get(voiceSwitchKey(), Boolean.FALSE)).booleanValue();
        }
    }

    public void saveVoiceSwitch(boolean voiceOn) {
        JalnoVel.getPrefs().put(voiceSwitchKey(), voiceOn).apply();
    }

    @Override
    public void onLinkClick() {
        BuryPoint buryPoint = getBuryPoint();
        // Voice state is 0 when the switch is hidden, 1 when voice is on and 2 when it is off.
        buryPoint.trackLinkClick(this.cardView.isVoiceSwitchVisible() ? isVoiceOn() ? 1 : 2 : 0);
        // An empty link address is tracked but opens nothing.
        if (!TextUtils.isEmpty(this.model.card.linkAddress)) {
            WebLauncher.open(this.activity, getCard().linkAddress);
        }
    }

    public void showDialog(SafetyDialog.ClickListener cancelListener, SafetyDialog.ClickListener confirmListener) {
        // A new business config is built on every call, so the dialog uses the current tracking
        // parameters and theme color.
        getBusinessConfig().showConfirmDialog(cancelListener, confirmListener);
    }

    @Override
    public void onFinishWithError(ResultCode resultCode, JSONObject result) {
        // The code is tracked as both an error and an exit. The activity is finished before the
        // result is sent back through JalnoVel.exitWithResult.
        getBuryPoint().trackError(resultCode.code);
        getBuryPoint().trackExit(resultCode.code);
        finishActivity();
        JalnoVel.exitWithResult(resultCode, result);
    }

    public void reportGuideShown() {
        BuryPoint buryPoint = getBuryPoint();
        // Voice state is 0 when the switch is hidden, 1 when voice is on and 2 when it is off.
        buryPoint.trackGuideClick(this.cardView.isVoiceSwitchVisible() ? isVoiceOn() ? 1 : 2 : 0);
    }

    @Override
    public void finishActivity() {
        this.activity.finish();
    }

    @Override
    public void onPause() {
        // Resets the picker count, so the next open counts from 1 again and uses the gallery pick
        // intent. Playback is stopped while paused.
        this.pickCount = 0;
        AudioPlayer.getInstance().stop();
    }

    @Override
    public void onResume() {
        // getVoiceText returns null in this class, so any clip played on resume comes from a
        // subclass override.
        playVoice(getVoiceText());
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public BusinessManager getBusinessManager() {
        return this;
    }

    @Override
    public DialogConfig getDialogConfig() {
        return null;
    }

    @Override
    public void onPermissionResult(String[] permissions) {
    }

    @Override
    public void startAnimation(Animator.AnimatorListener animatorListener) {
    }

    @Override
    public int getCardIndex() {
        return this.model.cardIndex;
    }

    @Override
    public boolean isAlgoEnabled() {
        return this.model.card.algoModelSwitch;
    }

    @Override
    public boolean onTouchEvent(int i, int i2, float f, float f2, float f3, float f4) {
        return false;
    }

    @Override
    public float getTouchScale(int i, int i2, float f, float f2, float f3, float f4) {
        return 0.0F;
    }

    @Override
    public SafetyBusinessConfig getBusinessConfig() {
        // Builds the tracking parameters from the model. The page id comes from getPageId, and
        // algo is 1 or 0 from the card's algorithm switch. The theme color is parsed from the
        // card's view color, falling back to the df_theme_color resource.
        BuryPoint.Params params = new BuryPoint.Params();
        params.oneId = this.model.oneId;
        params.token = this.model.token;
        params.bizCode = this.model.bizCode;
        params.cardArray = this.model.cardArray;
        GuideResponseResult.Card card = this.model.card;
        params.collectCard = card.cardName;
        params.algo = card.algoModelSwitch ? 1 : 0;
        params.alivePlan = AlivePlanHelper.format(card.alivePlan);
        params.pageId = getPageId();
        return new SafetyBusinessConfig(this.activity).setBuryParams(params).setThemeColor(sf.DrawableUtils.parseColorOrDefault(this.model.card.viewColor.themeColor, this.activity.getResources().getColor(R.color.df_theme_color)));
    }

    @Override
    public BuryPoint getBuryPoint() {
        // A fresh BuryPoint is built on every call. Unlike getBusinessConfig it also carries the
        // card's real-time upload flag, and its page id is fixed rather than taken from getPageId.
        BuryPoint.Params params = new BuryPoint.Params();
        params.oneId = this.model.oneId;
        params.token = this.model.token;
        params.bizCode = this.model.bizCode;
        params.cardArray = this.model.cardArray;
        GuideResponseResult.Card card = this.model.card;
        params.collectCard = card.cardName;
        params.algo = card.algoModelSwitch ? 1 : 0;
        params.alivePlan = AlivePlanHelper.format(card.alivePlan);
        params.isRealTimeUpload = this.model.card.isRealTimeUpload;
        params.pageId = "guidepg";
        return new BuryPoint(params);
    }

    @Override
    public GuideResponseResult.Card getCard() {
        return this.model.card;
    }

    @Override
    public String getPageId() {
        // This page id is shared by the business config and by every guide tracking event.
        return "guidepg";
    }

    public String getVoiceText() {
        return null;
    }

    @Override
    public OneSdkCameraInfo getCameraInfo() {
        return null;
    }
}
