/*
 * Turns per-frame bank card detection results into a capture state and the feedback that goes with
 * it. shouldSkip filters out frames without a usable card result and calls updateState for the
 * rest, which stores the outcome in the shared state field. isQualified, getStateCode and
 * getTipText all read that field rather than the bean they are passed. cropBitmap cuts the image
 * to the first detected box, and isBetter compares frames by their quality value.
 */
package quatelin;

import android.graphics.Bitmap;

import com.didichuxing.alphaonesdk.databean.DetectResultBean;
import com.didichuxing.alphaonesdk.databean.bankcard.BankcardResultBean;
import com.didichuxing.alphaonesdk.databean.bankcard.bankcardinner.BankcardDetectBean;
import com.didichuxing.security.ocr.R;
import com.didichuxing.security.ocr.DetectController;
import com.didichuxing.security.ocr.DetectStrategy;

import jalnovel.JalnoVel;

import image.BitmapUtils;

public class BankcardDetectStrategy extends DetectStrategy {
    /**
     * Written only by updateState. It holds one of the constants below and starts at 0, the same
     * value as stateOk, before any frame is processed.
     */
    public int state;

    public final int stateOk = 0;
    public final int stateNoCard = 2;
    public final int stateIncomplete = 3;
    public final int stateTooFar = 4;
    public final int stateTooClose = 5;
    public final int stateDetected = 1;

    public BankcardDetectStrategy(DetectController detectController) {
        super(detectController);
    }

    @Override
    public boolean isQualified(DetectResultBean faceDetectDataBean, int rows, int cols) {
        return 0 == state;
    }

    @Override
    public void onRecognizeStart() {
        controller.getSession().playSound("safety_god_sound_step_recognize.mp3");
    }

    @Override
    public void onUploadStart() {
        controller.getSession().playSound("safety_god_sound_step_upload.mp3");
    }

    @Override
    public void showAdjustTip() {
        controller.showToast(JalnoVel.getString2(R.string.safety_jalnovel_please_adjust_bankcard),
                0);
    }

    @Override
    public boolean shouldSkip(DetectResultBean faceDetectDataBean, int rows, int cols, boolean needLocal) {
        // Returns false, meaning the frame is processed, only for result_flag 0 or 1. Any other
        // flag, or a missing bean, skips the frame and leaves state untouched.
        if (null == faceDetectDataBean) {
            return true;
        }
        if (null == faceDetectDataBean.bankcardResultBean) {
            return true;
        }
        if (1 == faceDetectDataBean.bankcardResultBean.result_flag) {
            updateState(faceDetectDataBean, rows, cols);
            return false;
        } else if (0 == faceDetectDataBean.bankcardResultBean.result_flag) {
            updateState(faceDetectDataBean, rows, cols);
            return false;
        } else {
            return true;
        }
    }

    @Override
    public boolean isAlgoModelDisabled() {
        return !controller.getSession().getConfig().algoModelSwitch;
    }

    public final void updateState(DetectResultBean faceDetectDataBean, int rows, int cols) {
        // Set first so that if the bean or its bankcard result is null, or the flag is neither 0
        // nor 1, state ends as stateDetected. getStateCode maps that state to 1, and getTipText
        // gives no tip for it.
        state = stateDetected;
        if (null == faceDetectDataBean) {
            return;
        }
        if (null == faceDetectDataBean.bankcardResultBean) {
            return;
        }

        if (1 == faceDetectDataBean.bankcardResultBean.result_flag) {
            // Only the first detection box is used; a null entry skips the area check below
            // instead of failing it.
            BankcardDetectBean bankcardDetectBean = faceDetectDataBean.bankcardResultBean.detection_result[0];

            // complete must equal exactly 1.0f. Any smaller value, or a box outside the detection
            // area, gives stateIncomplete.
            if (1.0f == faceDetectDataBean.bankcardResultBean.complete
                    && (null == bankcardDetectBean ||
                    controller.getSession().isInDetectArea(rows, cols, bankcardDetectBean.x1, bankcardDetectBean.y1,
                            bankcardDetectBean.x2, bankcardDetectBean.y2))) {

                //距离判断
                //16、53
                if (faceDetectDataBean.bankcardResultBean.ratio < 0.16f) {
                    state = stateTooFar;
                } else if (faceDetectDataBean.bankcardResultBean.ratio > 0.53f) {
                    state = stateTooClose;
                } else {
                    // Example: ratio 0.30 is neither below 0.16 nor above 0.53, so state becomes
                    // stateOk; the bounds 0.16 and 0.53 themselves also land here.
                    state = stateOk;
                }
            } else {
                state = stateIncomplete;
            }
        } else if (0 == faceDetectDataBean.bankcardResultBean.result_flag) {
            state = stateNoCard;
        }
    }

    @Override
    public boolean isBetter(DetectResultBean faceDetectDataBean, DetectResultBean bestFaceDetectResultBean) {
        // With no best frame the result is false, and with no new frame it is true. Otherwise the
        // new frame counts as better only if its quality value is strictly lower than the best's.
        if (null == bestFaceDetectResultBean) {
            return false;
        } else if (null == faceDetectDataBean) {
            return true;
        } else if (faceDetectDataBean.bankcardResultBean.quality < bestFaceDetectResultBean.bankcardResultBean.quality) {
            return true;
        }
        return false;
    }

    @Override
    public Bitmap cropBitmap(Bitmap bitmap, Bitmap nirBitmap, DetectResultBean faceDetectResultBean) {
        if (null != faceDetectResultBean && null != faceDetectResultBean.bankcardResultBean
                && null != faceDetectResultBean.bankcardResultBean.detection_result) {
            BankcardDetectBean bankcardDetectBean = faceDetectResultBean.bankcardResultBean.detection_result[0];
            if (null == bankcardDetectBean) {
                // Falls back to the uncropped image when the first box is null, as also happens
                // below when the bean, its result or the box array is null.
                return bitmap;
            }
            return BitmapUtils.crop(bitmap, bankcardDetectBean.x1, bankcardDetectBean.y1, bankcardDetectBean.x2, bankcardDetectBean.y2);
        }
        return bitmap;
    }

    @Override
    public int getStateCode(DetectResultBean bankcardDetectResultBean, int rows, int cols) {
        int result = 0;
        // Maps too close to 2, too far to 3, incomplete to 4 and ok to 0; stateDetected and
        // stateNoCard both fall through to 1.
        switch (state) {
            case stateTooClose:
                result = 2;
                break;
            case stateTooFar:
                result = 3;
                break;
            case stateIncomplete:
                result = 4;
                break;
            case stateOk:
                result = 0;
                break;
            default:
                result = 1;
                break;
        }
        return result;
    }

    @Override
    public String getTipText(DetectResultBean bankcardDetectResultBean, int rows, int cols) {
        // Only the two distance states play a sound. Incomplete and no-card share one adjust
        // message, while ok and detected return null.
        switch (state) {
            case stateTooClose:
                controller.getSession().playSound("safety_god_sound_too_close.mp3");
                return JalnoVel.getString2(R.string.safety_jalnovel_too_close);
            case stateTooFar:
                controller.getSession().playSound("safety_god_sound_too_far.mp3");
                return JalnoVel.getString2(R.string.safety_jalnovel_too_far);
            case stateIncomplete:
                return JalnoVel.getString2(R.string.safety_jalnovel_please_adjust_bankcard);
            case stateNoCard:
                return JalnoVel.getString2(R.string.safety_jalnovel_please_adjust_bankcard);
            default:
                return null;
        }
    }
}
