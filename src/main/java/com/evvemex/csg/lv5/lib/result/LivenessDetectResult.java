/*
 * A plain holder for one frame's engine verdict. Each setter stores its one value without any
 * check, so a field keeps its default (0, false or null) until it is set, and a reader sees
 * whatever the last call put there.
 */
package com.evvemex.csg.lv5.lib.result;

/** What the engine said of one frame: step, quality, progress, the action asked and its result. */
public class LivenessDetectResult {
    public int currentStep;
    public int qualityResult;
    public boolean doActionVideoRecord;
    public int actionFailType;
    public String failedFaceQualityInfo;
    public String actionStepDetailInfo;
    /**
     * moveProgress and progress are stored as given; nothing here bounds them to a range.
     */
    public float moveProgress;
    public int currentActionIndex;
    public int selectedAction;
    public float progress;
    public int detectResult;

    public void setCurrentSetp(int step) {
        currentStep = step;
    }

    public void setQualityResult(int quality) {
        qualityResult = quality;
    }

    public void setDoActionVideoRecord(boolean record) {
        doActionVideoRecord = record;
    }

    public void setActionFailType(int type) {
        actionFailType = type;
    }

    public void setFailedFaceQualityInfo(String info) {
        failedFaceQualityInfo = info;
    }

    public void setActionStepDetailInfo(String info) {
        actionStepDetailInfo = info;
    }

    public void setMoveProgress(float moveProgress) {
        this.moveProgress = moveProgress;
    }

    public void setCurrentActionIndex(int index) {
        currentActionIndex = index;
    }

    public void setSeletedAction(int action) {
        selectedAction = action;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public void setDetectResult(int result) {
        detectResult = result;
    }
}
