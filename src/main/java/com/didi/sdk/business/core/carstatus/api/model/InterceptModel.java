/*
 * Gson fills this model; currentStep is an index into steps. currentStepInfo checks the bounds,
 * and getNextStep does not.
 */
package com.didi.sdk.business.core.carstatus.api.model;

import com.didi.sdk.business.api.DialogServiceProvider;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * An intercept the server sends (for example when the driver reports arrival): a series of
 * dialogs, shown one step at a time from the current step.
 */
public class InterceptModel {

    @SerializedName("steps")
    public List<Step> steps;

    /**
     * Defaults to 0, the first step, when the JSON lacks current_step.
     */
    @SerializedName("current_step")
    public int currentStep;

    public int getCurrentStep() {
        return currentStep;
    }

    public void setCurrentStep(int currentStep) {
        this.currentStep = currentStep;
    }

    /** The step after the current one. */
    public int getNextStep() {
        // There is no bounds check here; with two steps and currentStep 1 this returns 2, and
        // after setCurrentStep(2) currentStepInfo returns null.
        return currentStep + 1;
    }

    /** The dialog of the current step; null when the steps have run out. */
    public Step currentStepInfo() {
        // With steps [A, B] the results are: currentStep 0 gives A, 1 gives B, and 2 or -1 gives
        // null; a null steps list always gives null.
        return steps != null && currentStep >= 0 && currentStep < steps.size() ? steps.get(currentStep) : null;
    }

    /** One dialog of the intercept. */
    public static class Step {
        @SerializedName("title")
        public String title;
        @SerializedName("content")
        public String content;
        @SerializedName("buttons")
        public List<Button> buttons;
    }

    /** A button of a step: its type (1 confirm, 2 cancel), what it does (scheme type), its data and what its action needs. */
    public static class Button {
        @SerializedName("text")
        public String text;
        @SerializedName("type")
        public int type;
        @SerializedName("scheme_type")
        public int schemeType;
        @SerializedName("key")
        public String key;
        @SerializedName("url")
        public String url;
        @SerializedName("extra_info")
        public DialogServiceProvider.DialogInfo.DialogButtonInfo.ExtraInfo extraInfo;
    }
}
