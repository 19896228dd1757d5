/*
 * Abstract base that turns guide-page callbacks into calls of its own abstract hooks, leaving
 * camera, detection, voice and view handling to subclasses. The only state it keeps is the latest
 * capture. processCapture runs a bitmap through the subclass's processBitmap and stores the result
 * with its source Uri and decode state, replacing the previous capture. The many abstract members
 * hold no shared logic here; each subclass decides their order and effects.
 */
package xe;

import android.animation.Animator;
import android.app.Activity;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.didi.safety.onesdk.business.BuryPoint;
import com.didi.safety.onesdk.business.BusinessManager;
import com.didi.safety.onesdk.business.SafetyBusinessConfig;
import com.didi.safety.onesdk.business.model.GuideResponseResult;
import com.didi.safety.onesdk.callback.OneSdkCameraInfo;
import com.didichuxing.dfbasesdk.utils.DiSafetyLoading;

import org.json.JSONObject;

import df.DialogConfig;
import result.ResultCode;
import uz.ToastUtils;
import ve.DetectionEvent;
import ve.DetectionResult;
import ve.DetectionState;

/**
 * A card page's presenter: what its view, the camera and the detection tell it, and what it hands
 * the SDK. A picture taken or picked goes through processBitmap and is kept as the card's capture.
 * As a guide page's listener it takes the page's taps: start, voice, close, album pick and its result.
 */
public abstract class BaseCardPresenter implements base.GuideActionListener {
    /** The last capture of the card (null until one is taken or picked) and how its decode went. */
    public Bitmap capture;
    public Uri captureUri;
    public int captureDecodeState;

    /**
     * Each call overwrites all three fields together, so they always describe the same capture. If
     * processBitmap returns null, the unprocessed bitmap is kept instead of losing the picture.
     */
    public void processCapture(Uri uri, Bitmap bitmap, int decodeState) {
        Bitmap processed = processBitmap(bitmap);
        capture = processed != null ? processed : bitmap;
        captureUri = uri;
        captureDecodeState = decodeState;
    }

    @Override
    public void onStartCapture() {
        // A start tap is handled exactly like a tap on the guide, through the subclass's
        // onGuideClick.
        onGuideClick();
    }

    @Override
    public void onVolumeClick() {
        // The volume button flips the voice setting through the subclass; nothing is stored here.
        toggleVoice();
    }

    @Override
    public void onClose() {
        // Closing the guide counts as a cancel; the subclass's onCancel decides how the page ends.
        onCancel();
    }

    /**
     * Does nothing unless a subclass overrides it.
     */
    @Override
    public void onAlbumCapture() {
    }

    @Override
    public void onAlbumUpload(Activity activity) {
        // Takes the hosting activity, from which the picker is opened.
        openPicker(activity);
    }

    @Override
    public void onAlbumImageResult(Uri uri, int code) {
        // Passes the album's Uri and result code straight on; decoding and any call of
        // processCapture are up to the subclass.
        onAlbumResult(uri, code);
    }

    public void showDecodeFailed() {
        // Shows a short toast from the SDK's string resources; subclasses can call it when a
        // picked image cannot be decoded.
        ToastUtils.showShort(com.didi.safety.onesdk.R.string.safety_jalnovel_album_decode_failed);
    }

    public abstract DiSafetyLoading buildLoading();

    public abstract void bindView(GuideCardView guideCardView);

    public abstract void toggleVoice();

    public abstract Bitmap processBitmap(Bitmap bitmap);

    public abstract void onGuideClick();

    public abstract void openPicker(Activity activity);

    public abstract void onImagePicked(Uri uri);

    public abstract void onAlbumResult(Uri uri, int resultCode);

    /**
     * Turns a raw frame's bytes into a bitmap; how the three ints are read is left to the
     * subclass.
     */
    public abstract Bitmap decodeFrame(byte[] bArr, int i, int i2, int i3);

    public abstract void onBackPressed();

    public abstract void onCancel();

    public abstract void setWindowBrightness(int brightness);

    public abstract void onFragmentBound(Fragment fragment);

    public abstract void onViewStateChanged(DetectionState detectionState);

    public abstract void onDetectionResult(DetectionResult detectionResult);

    public abstract void onDetectionEvent(DetectionEvent detectionEvent);

    public abstract void showHint(String hint);

    public abstract void onFlashChanged(boolean flashOn);

    public abstract void onCaptureStateChanged(boolean z);

    public abstract void onCaptureStart();

    public abstract void onCaptureStop();

    public abstract void setProcessing(boolean processing);

    public abstract void showToast(String message);

    public abstract void onCameraReady();

    public abstract void onStartDetect();

    public abstract void onStopDetect();

    public abstract void showMessage(String message, int i);

    public abstract void setDetectEnabled(boolean enabled);

    public abstract void onCaptureTimeout();

    public abstract void onRetry();

    public abstract void onPreviewStarted();

    public abstract void playVoice(String voiceText);

    public abstract void playVoiceClip(String voiceText, MediaPlayer.OnCompletionListener onCompletionListener);

    public abstract boolean isVoiceOn();

    public abstract void onLinkClick();

    public abstract void onFinishWithError(ResultCode resultCode, JSONObject result);

    public abstract void finishActivity();

    public abstract void onPause();

    public abstract void onResume();

    public abstract void onDestroy();

    public abstract BusinessManager getBusinessManager();

    public abstract DialogConfig getDialogConfig();

    public abstract void onPermissionResult(String[] permissions);

    public abstract void startAnimation(Animator.AnimatorListener animatorListener);

    public abstract int getCardIndex();

    public abstract boolean isAlgoEnabled();

    public abstract boolean onTouchEvent(int i, int i2, float f, float f2, float f3, float f4);

    public abstract float getTouchScale(int i, int i2, float f, float f2, float f3, float f4);

    public abstract SafetyBusinessConfig getBusinessConfig();

    public abstract BuryPoint getBuryPoint();

    public abstract GuideResponseResult.Card getCard();

    public abstract String getPageId();

    public abstract OneSdkCameraInfo getCameraInfo();
}
