/*
 * Turns the detection, quality and screen results of each camera frame into one status code, then
 * maps that code to prompts, voice clips and result numbers. processDetectResult checks that the
 * needed parts are present and calls classifyDetection, which stores resultCode; getPromptMessage,
 * getResultCode and isDetectSuccess read that stored code afterwards, so they must follow it for
 * the same frame. collectGoodFrame keeps a three-frame window and hands the best-quality stored
 * frame to the controller, while updateScreenCandidates keeps the two highest screen scores. The
 * fail, blur and reflect counters are cleared in startDetection and feed getFailMessage.
 */
package nortanix;

import android.graphics.Bitmap;

import com.didichuxing.alphaonesdk.databean.DetectResultBean;
import com.didichuxing.alphaonesdk.databean.doorgod.DoorGodResultBean;
import com.didichuxing.alphaonesdk.databean.doorgod.doorgodinner.DoorGodDetectBean;
import com.didichuxing.alphaonesdk.databean.doorgod.doorgodinner.DoorGodScreenBean;
import com.didichuxing.security.ocr.DetectStrategy;
import com.didichuxing.security.ocr.DetectionManager;
import com.didichuxing.security.ocr.R;

import jalnovel.JalnoVel;

import image.BitmapUtils;

public class NortaNixStrategy extends DetectStrategy {
    public final int codeNone = 0;
    public final int codeNormal = 1;
    public final int codeWrongLabel = 2;
    public final int codeNotInRect = 3;
    public final int codeTooFar = 4;
    public final int codeTooClose = 5;
    public final int codeBlur = 6;
    public final int codeReflect = 7;
    public final int codeDark = 8;
    public final int codeDoorClosed = 9;

    /**
     * Written only by classifyDetection; processDetectResult leaves it unchanged when parts of the
     * result are missing, so it keeps the previous frame's value.
     */
    public int resultCode;

    /**
     * Set only once a frame has passed every earlier check in classifyDetection, so it can hold an
     * older frame's value.
     */
    public float distanceScore;

    /**
     * Blur and reflect rejections are counted here and in reflectCount, not in failCount, so
     * getFailMessage can weigh the three causes against each other.
     */
    public int blurCount;

    public int reflectCount;

    /**
     * Older of the two stored frames; it is filled only when a second good frame arrives and is
     * cleared together with currentResult.
     */
    public DetectResultBean previousResult;
    public byte[] previousBytes;

    public DetectResultBean currentResult;
    public byte[] currentBytes;

    /**
     * Counts every rejection in classifyDetection except blur and reflect, including a negative
     * label; a result whose detection_result is empty returns codeNone without counting.
     */
    public int failCount;

    /**
     * Highest license_score seen since showDetectTip last reset it; it is updated before the
     * threshold check, so frames that are later dropped still raise it.
     */
    public float maxLicenseScore;

    public NortaNixStrategy(DetectionManager config) {
        super(config);
    }

    @Override
    public int getStrategyType() {
        return 1;
    }

    @Override
    public void playUploadSound() {
        // The car types 8 and 88 are checked before isTaxi, so each type gets exactly one upload
        // clip.
        int algoType = controller.getBusinessManager().getConfig().algoType;
        if (8 == algoType) {
            controller.getBusinessManager()
                    .playVoice("safety_god_sound_step_upload_c1.mp3");
        } else if (88 == algoType) {
            controller.getBusinessManager()
                    .playVoice("safety_god_sound_step_upload_c2.mp3");
        } else if (isTaxi()) {
            controller.getBusinessManager()
                    .playVoice("safe_god_sound_uploadpg.mp3");
        } else {
            controller.getBusinessManager()
                    .playVoice("safety_god_sound_step_upload.mp3");
        }
    }

    public final boolean isCar() {
        int algoType = controller.getBusinessManager().getConfig().algoType;
        return 8 == algoType
                || 88 == algoType;
    }

    @Override
    public boolean collectGoodFrame(boolean success, DetectResultBean currentResult, byte[] currentBytes) {
        // Any failed frame empties the window, so the three compared frames always come from one
        // unbroken run of successes.
        if (!success) {
            this.previousResult = null;
            this.currentResult = null;
            this.previousBytes = null;
            this.currentBytes = null;
            return false;
        }

        // The first success is only stored; returning true tells the caller that collection
        // continues.
        if (this.currentResult == null) {
            this.currentResult = currentResult;
            this.currentBytes = currentBytes;
            return true;
        }
        // On the second success the stored frame moves to the previous slot. The third success
        // never becomes a stored frame; it is only used for comparison.
        if (this.previousResult == null) {
            this.previousResult = this.currentResult;
            this.previousBytes = this.currentBytes;
            this.currentResult = currentResult;
            this.currentBytes = currentBytes;
            return true;
        }

        // With three frames collected, hand over the stored one whose quality beats the other two
        if (isLowerQuality(currentResult, this.currentResult)
                && isLowerQuality(this.previousResult, this.currentResult)) {
            // Example: previous quality 0.6, current 0.9, new 0.7; both comparisons against
            // current hold, so current is handed over. If no stored frame strictly beats both
            // others, nothing is handed over.
            controller.onBestFrameSelected(this.currentResult, this.currentBytes);
        } else if (isLowerQuality(currentResult, this.previousResult)
                && isLowerQuality(this.currentResult, this.previousResult)) {
            controller.onBestFrameSelected(this.previousResult, this.previousBytes);
        }

        // After three frames the window always restarts empty and false is returned, whether or
        // not a frame was selected.
        this.previousResult = null;
        this.currentResult = null;
        this.previousBytes = null;
        this.currentBytes = null;
        return false;
    }

    @Override
    public DetectionManager.FrameData[] updateScreenCandidates(DetectionManager.FrameData[] screenedDetectData,
                                                         DetectResultBean detectResultBean, byte[] newFrameData) {
        if (newFrameData == null || detectResultBean == null) {
            return screenedDetectData;
        }

        if (detectResultBean.nortaNixResultBean == null
                || detectResultBean.nortaNixResultBean.screen_result == null) {
            return screenedDetectData;
        }
        DoorGodScreenBean screenBean = detectResultBean.nortaNixResultBean.screen_result;
        // Recorded before the threshold test, so getMaxLicenseScore reflects rejected frames too.
        if (screenBean.license_score > this.maxLicenseScore) {
            this.maxLicenseScore = screenBean.license_score;
        }
        // Frames below the configured license score never enter the candidates and leave the array
        // untouched.
        if (screenBean.license_score < controller.getBusinessManager().getConfig().screenLicenseScore) {
            return screenedDetectData;
        }
        if (screenedDetectData == null) {
            // A fresh array always has length two with slot 1 empty; later calls rely on that
            // length.
            return new DetectionManager.FrameData[] {
                    new DetectionManager.FrameData(detectResultBean,
                            newFrameData),
                    null};
        }

        // Slot 0 holds the best screen score, slot 1 the runner-up
        DetectionManager.FrameData currentData = screenedDetectData[0];
        if (currentData == null) {
            screenedDetectData[0] = new DetectionManager.FrameData(
                    detectResultBean, newFrameData);
            return screenedDetectData;
        }

        float currScore = detectResultBean.nortaNixResultBean.screen_result.screen_score;
        float storedScore = currentData.detectResultBean.nortaNixResultBean.screen_result.screen_score;
        // Ties go to the new frame for slot 0, which pushes the old leader to slot 1 and drops the
        // old slot 1. Example: stored 0.8 and 0.5, new 0.9 gives 0.9 and 0.8.
        if (currScore >= storedScore) {
            screenedDetectData[1] = currentData;
            screenedDetectData[0] = new DetectionManager.FrameData(detectResultBean,
                    newFrameData);
        } else {
            currentData = screenedDetectData[1];
            if (currentData == null) {
                screenedDetectData[1] = new DetectionManager.FrameData(detectResultBean,
                        newFrameData);
            } else {
                storedScore = currentData.detectResultBean.nortaNixResultBean.screen_result.screen_score;
                // Slot 1 is replaced only by a strictly higher score. Example: stored 0.8 and 0.5,
                // new 0.6 gives 0.8 and 0.6; a new 0.5 leaves it unchanged.
                if (currScore > storedScore) {
                    screenedDetectData[1] = new DetectionManager.FrameData(
                            detectResultBean, newFrameData);
                }
            }
        }
        return screenedDetectData;
    }

    @Override
    public boolean processDetectResult(DetectResultBean detectResultBean, int w,
                                  int h, boolean relaxed) {
        // Returning true here skips classification entirely, so resultCode and all counters keep
        // their earlier values.
        if (detectResultBean == null || detectResultBean.nortaNixResultBean == null
                || detectResultBean.nortaNixResultBean.detection_result == null
                || detectResultBean.nortaNixResultBean.quality_result == null
                || detectResultBean.nortaNixResultBean.screen_result == null) {
            return true;
        }

        classifyDetection(detectResultBean, w, h, relaxed);

        // False means the frame was classified, whatever resultCode it received.
        return false;
    }

    public final boolean isTaxi() {
        int algoType = controller.getBusinessManager().getConfig().algoType;

        return 11 == algoType
                || 10 == algoType;
    }

    /**
     * Lists the algorithm types whose quality probabilities are used by isBlurred, isReflective
     * and the relaxed branch of isDetectionUnreliable.
     */
    public final boolean supportsQualityCheck() {
        int algoType = controller.getBusinessManager().getConfig().algoType;
        return 6 == algoType
                || 7 == algoType
                || 1 == algoType
                || 2 == algoType
                || 3 == algoType
                || 4 == algoType;
    }

    /**
     * Runs the checks in a fixed priority order and stops at the first that fails, so each frame
     * gets exactly one code. Moving a check changes which reason is shown when a frame has several
     * problems at once.
     */
    public final void classifyDetection(DetectResultBean detectResultBean, final int w,
                                   final int h, final boolean relaxed) {
        if (detectResultBean == null || detectResultBean.nortaNixResultBean == null
                || detectResultBean.nortaNixResultBean.detection_result == null
                || detectResultBean.nortaNixResultBean.detection_result.length <= 0) {
            resultCode = codeNone;
            return;
        }
        // Only the first detection is judged; any further entries in detection_result are ignored.
        final DoorGodDetectBean detectBean = detectResultBean.nortaNixResultBean.detection_result[0];
        if (detectBean.label < 0) {
            resultCode = codeNone;
            failCount++;
            return;
        }

        // The detected label has to match the configured algorithm type
        if ((float) detectBean.label != controller.getBusinessManager().getConfig().algoType) {
            resultCode = codeWrongLabel;
            failCount++;
            return;
        }

        if (isCar()) {
            // For car types a door-closed probability above 0.99 wins over darkness, since this
            // check runs first.
            if (detectResultBean.nortaNixResultBean.outLook_result != null
                    && detectResultBean.nortaNixResultBean.outLook_result.prob_closedoor > 0.99) {
                resultCode = codeDoorClosed;
                failCount++;
                return;
            }
        }

        if (isCar()) {
            if (detectResultBean.nortaNixResultBean.outLook_result != null
                    && detectResultBean.nortaNixResultBean.outLook_result.prob_dark > 0.99) {
                resultCode = codeDark;
                failCount++;
                return;
            }
        }

        // Runs after the label and car checks, so those messages take priority over low
        // confidence.
        if (isDetectionUnreliable(detectResultBean.nortaNixResultBean, relaxed)) {
            resultCode = codeNone;
            failCount++;
            return;
        }

        // Only the first detection's box, in frame size w by h, is tested against the detection
        // rectangle.
        if (!controller.getBusinessManager().isInDetectRect(w, h, detectBean.x1, detectBean.y1, detectBean.x2, detectBean.y2)) {
            resultCode = codeNotInRect;
            failCount++;
            return;
        }

        // Blur is checked before reflection, so a frame that passes both thresholds counts only as
        // blurred.
        if (isBlurred(detectResultBean.nortaNixResultBean)) {
            resultCode = codeBlur;
            blurCount++;
            return;
        }

        if (isReflective(detectResultBean.nortaNixResultBean)) {
            resultCode = codeReflect;
            reflectCount++;
            return;
        }

        // The score is compared against two configured bounds; a frame passes only if it lies
        // strictly between toFarScore and toCloseScore.
        distanceScore = controller.getBusinessManager().getDistanceScore(w, h, detectBean.x1, detectBean.y1, detectBean.x2, detectBean.y2);
        if (distanceScore <= controller.getBusinessManager().getConfig().toFarScore) {
            resultCode = codeTooFar;
            failCount++;
            return;
        }
        if (distanceScore >= controller.getBusinessManager().getConfig().toCloseScore) {
            resultCode = codeTooClose;
            failCount++;
            return;
        }

        // Only reached when every check passes, which is the single case isDetectSuccess accepts.
        resultCode = codeNormal;
    }

    public final boolean isReflective(DoorGodResultBean nortaNixResultBean) {
        if (nortaNixResultBean.quality_result == null) {
            return false;
        }

        // Types outside supportsQualityCheck are never rejected for reflection.
        if (supportsQualityCheck()) {
            // Example: reflectiveScore 0.8, reflective 0.3, blur 0.1, quality 0.02; the first test
            // fails, but quality is below 0.05 and reflective beats blur, so true.
            return nortaNixResultBean.quality_result.prob_reflectiveCar > controller.getBusinessManager().getConfig().reflectiveScore
                    || (nortaNixResultBean.quality_result.prob_qualityCar < 0.05
                    && nortaNixResultBean.quality_result.prob_reflectiveCar > nortaNixResultBean.quality_result.prob_blurCar);
        }

        return false;
    }

    public final boolean isBlurred(DoorGodResultBean nortaNixResultBean) {
        if (nortaNixResultBean.quality_result == null) {
            return false;
        }

        if (supportsQualityCheck()) {
            // Mirrors isReflective with blur and reflective swapped. Example: quality 0.03, blur
            // 0.4, reflective 0.2 below both thresholds, so blurred and not reflective; with equal
            // blur and reflective the second test holds for neither.
            return nortaNixResultBean.quality_result.prob_blurCar > controller.getBusinessManager().getConfig().blurThreshold
                    || (nortaNixResultBean.quality_result.prob_qualityCar < 0.05
                    && nortaNixResultBean.quality_result.prob_blurCar > nortaNixResultBean.quality_result.prob_reflectiveCar);
        }

        return false;
    }

    /**
     * Returns true when the reference has a quality result and the candidate has none or a lower quality score.
     */
    @Override
    public boolean isLowerQuality(
            DetectResultBean goodDataCandidate, DetectResultBean reference) {
        // A reference without quality data can never be beaten, so no candidate counts as lower
        // against it.
        if (reference == null || reference.nortaNixResultBean == null
                || reference.nortaNixResultBean.quality_result == null) {
            return false;
        }
        if (goodDataCandidate == null || goodDataCandidate.nortaNixResultBean == null
                || goodDataCandidate.nortaNixResultBean.quality_result == null) {
            return true;
        }
        // Example: candidate quality 0.4, reference 0.7, so the candidate is lower; equal scores
        // give false, which is why collectGoodFrame can select nothing on a tie.
        return goodDataCandidate.nortaNixResultBean.quality_result.prob_qualityCar < reference.nortaNixResultBean.quality_result.prob_qualityCar;
    }

    /**
     * A detection is unreliable at a very low probability, or below the configured confidence
     * unless relaxed; in relaxed mode only a very high quality score marks it as unreliable.
     */
    public final boolean isDetectionUnreliable(DoorGodResultBean nortaNixResultBean, boolean relaxed) {
        // Example with dectConf 0.6 and probability 0.5: not relaxed gives true; relaxed gives
        // false unless the type supports quality checks and quality exceeds 0.99. A probability of
        // 0.2 or less is rejected in every mode.
        return nortaNixResultBean.detection_result[0].prob <= 0.2
                || (nortaNixResultBean.detection_result[0].prob < controller.getBusinessManager().getConfig().dectConf
                && (!relaxed || (supportsQualityCheck()
                && nortaNixResultBean.quality_result.prob_qualityCar > 0.99)));
    }

    @Override
    public String getPromptMessage(DetectResultBean detectResultBean, final int w, final int h) {
        // Reads the code stored by classifyDetection; most branches also play a voice clip, so
        // each call has an audible side effect.
        switch (resultCode) {
            // The same card prompt covers both no detection and out-of-rectangle for non-car
            // types.
            case codeNone:
                return (isCar()) ? JalnoVel
                        .getString2(R.string.safety_jalnovel_please_place_car_in_detect_rect)
                        : JalnoVel.getString2(R.string.safety_jalnovel_please_adjust_card);

            case codeNotInRect:
                return (isCar()) ? JalnoVel
                        .getString2(R.string.safety_jalnovel_confirm_car_in_detect_rect)
                        : JalnoVel.getString2(R.string.safety_jalnovel_please_adjust_card);
            case codeWrongLabel:
                // Only types 3 and 5 get a wrong-label clip; other types show the text alone.
                if (3 == controller.getBusinessManager()
                        .getConfig().algoType) {
                    controller.getBusinessManager()
                            .playVoice(
                                    "safety_god_sound_wrong_label_x1.mp3");
                } else if (5 == controller
                        .getBusinessManager().getConfig().algoType) {
                    controller.getBusinessManager()
                            .playVoice(
                                    "safety_god_sound_wrong_label_x2.mp3");
                }

                return (isCar()) ? JalnoVel
                        .getString2(R.string.safety_jalnovel_detection_error_msg_car)
                        : JalnoVel.getString2(R.string.safety_jalnovel_detection_wrong_card);

            case codeDark:
                controller.getBusinessManager()
                        .playVoice(
                                "safety_god_sound_no_good_quality_c1_toodark.mp3");
                return JalnoVel.getString2(R.string.safety_jalnovel_please_place_in_bright);

            case codeDoorClosed:
                controller.getBusinessManager()
                        .playVoice(
                                "safety_god_sound_no_good_quality_c1_nocarnodoor.mp3");
                return JalnoVel.getString2(R.string.safety_jalnovel_please_opendoor);

            case codeReflect:
                controller.getBusinessManager()
                        .playVoice(
                                "safety_god_sound_no_good_quality_r.mp3");
                return JalnoVel.getString2(R.string.safety_jalnovel_image_reflect_light);

            case codeBlur:
                controller.getBusinessManager()
                        .playVoice(
                                "safety_god_sound_no_good_quality_b.mp3");
                return JalnoVel.getString2(R.string.safety_jalnovel_image_too_blur);

            case codeTooClose:
                controller.getBusinessManager()
                        .playVoice(
                                "safety_god_sound_too_close.mp3");
                return JalnoVel.getString2(R.string.safety_jalnovel_too_close);

            case codeTooFar:
                controller.getBusinessManager()
                        .playVoice(
                                "safety_god_sound_too_far.mp3");
                return JalnoVel.getString2(R.string.safety_jalnovel_too_far);

            // codeNormal lands here, so a successful frame yields no prompt.
            default:
                return null;
        }
    }

    @Override
    public int getResultCode(DetectResultBean detectResultBean, int w, int h) {
        // Maps internal codes to the caller's result numbers; codeNone and codeNormal both fall
        // through to 10, so that value alone cannot tell success from no detection.
        switch (resultCode) {
            case codeWrongLabel:
                return 1;
            case codeNotInRect:
                return 5;
            case codeTooFar:
                return 3;
            case codeTooClose:
                return 2;
            case codeBlur:
                return 8;
            case codeReflect:
                return 9;
            case codeDark:
                return 12;
            case codeDoorClosed:
                return 11;
            default:
                return 10;
        }
    }

    @Override
    public int getFailCount() {
        return failCount;
    }

    @Override
    public int getReflectCount() {
        return reflectCount;
    }

    @Override
    public int getBlurCount() {
        return blurCount;
    }

    @Override
    public void startDetection() {
        // maxLicenseScore is not reset here; showDetectTip clears it instead.
        reflectCount = blurCount = failCount = 0;
        controller.getBusinessManager()
                .playVoice("safety_god_sound_step_recognize.mp3");
    }



    @Override
    public Bitmap cropResultBitmap(Bitmap cachedBitmap, Bitmap goodDataCandidate,
                                   DetectResultBean gdrb) {
        // Only the first detection's box is used for cropping; with no detection data the
        // candidate bitmap is returned unchanged.
        if (gdrb != null && gdrb.nortaNixResultBean != null
                && gdrb.nortaNixResultBean.detection_result != null) {
            return BitmapUtils.crop(cachedBitmap,
                    gdrb.nortaNixResultBean.detection_result[0].x1,
                    gdrb.nortaNixResultBean.detection_result[0].y1,
                    gdrb.nortaNixResultBean.detection_result[0].x2,
                    gdrb.nortaNixResultBean.detection_result[0].y2);
        }
        return goodDataCandidate;
    }

    @Override
    public boolean isDetectSuccess(DetectResultBean detectResultBean, int w, int h) {
        return codeNormal == resultCode;
    }

    @Override
    public boolean isAlgoModelDisabled() {
        return !controller.getBusinessManager().getConfig().algoModelSwitch;
    }

    @Override
    public boolean shouldUseScreenModel(int screenFailCount) {
        // The screen model is used only while fewer than two screen failures have occurred, that
        // is for counts 0 and 1, and only when its switch is on.
        return screenFailCount < 2
                && controller.getBusinessManager().getConfig().screenModelSwitch;
    }

    @Override
    public float getMaxLicenseScore() {
        return maxLicenseScore;
    }

    @Override
    public void showDetectTip() {
        // Starting a new prompt clears the highest license score so it covers only the coming
        // attempt.
        maxLicenseScore = 0;

        if (isCar()) {
            controller.getBusinessManager()
                    .showTip(
                            JalnoVel.getString2(R.string.safety_jalnovel_please_place_car_in_detect_rect),
                            0);
        } else if (isTaxi()) {
            controller
                    .getBusinessManager()
                    .showTip(
                            JalnoVel.getString2(R.string.safety_god_taxi_capture_require),
                            0);
            controller.getBusinessManager()
                    .playVoice("safe_god_sound_collectpg_focus.mp3");
        } else {
            // Non-car, non-taxi types build the tip from the configured card description between
            // two fixed strings.
            controller.getBusinessManager()
                    .showTip(
                            JalnoVel.getString2(R.string.safety_jalnovel_ocr_detect_please)
                                    + controller.getBusinessManager().getConfig().cardImgDesc
                                    + JalnoVel.getString2(R.string.safety_jalnovel_ocr_detect_tip), 0);
            controller.getBusinessManager()
                    .playVoice("safety_god_sound_pos_not_centered.mp3");
        }
    }

    @Override
    public String getFailMessage() {
        // Car types always get one failure message regardless of the counters.
        if (isCar()) {
            return JalnoVel.getString2(R.string.safety_jalnovel_car_fail_dialog_msg);
        } else {
            // Blur wins every tie, while reflection needs strictly more than blur. Example: blur
            // 3, reflect 3, fail 2 gives blur; blur 1, reflect 2, fail 2 gives reflect; blur 1,
            // reflect 1, fail 5 gives not-match.
            if (blurCount >= reflectCount && blurCount >= failCount) {
                return JalnoVel.getString2(R.string.safety_jalnovel_message_blur);
            } else if (reflectCount > blurCount && reflectCount >= failCount) {
                return JalnoVel.getString2(R.string.safety_jalnovel_message_reflect);
            } else {
                return JalnoVel.getString2(R.string.safety_jalnovel_message_not_match);
            }
        }
    }
}
