/*
 * Wraps the shared LayoutCalculator. configure runs it, copies its results into these fields and
 * adds the positions of the action tips and the countdown below the circle. The values stay zero
 * until configure runs.
 */
package com.megvii.liveness;

import android.content.Context;

/**
 * The action screen's layout: the same circle as LayoutCalculator, with the places of the action
 * tips, countdown, finish text, progress and step bar.
 */
public final class ActionLayoutCalculator {
    public static final ActionLayoutCalculator INSTANCE = new ActionLayoutCalculator();

    public float progressY;
    public float actionTipsTop;
    public float finishTipsMarginTop;
    public float countdownTop;
    public float verticalHintTop;
    public float verticalHintWidth;
    public float verticalHintHeight;
    private final LayoutCalculator calc = LayoutCalculator.INSTANCE;

    public void configure(Context context, int width, int height, int previewWidth, int previewHeight) {
        calc.configure(context, width, height, previewWidth, previewHeight);
        progressY = calc.progressY;
        finishTipsMarginTop = calc.finishTipsMarginTop;
        // 8 dp below the circle's bottom edge: centerY 800, radius 300 and density 2 give 1116,
        // and the countdown goes 80 px lower, at 1196.
        actionTipsTop = calc.centerY + calc.radius + 8 * calc.density;
        countdownTop = actionTipsTop + 40 * calc.density;
        verticalHintTop = calc.verticalHintTop;
        verticalHintWidth = calc.verticalHintWidth;
        verticalHintHeight = calc.verticalHintHeight;
    }

    public float getTipsMarginTop(int offset) {
        return calc.getTipsMarginTop(offset);
    }

    /** The step bar stands 16 dp below the circle. */
    public float getStepBarTop() {
        return calc.centerY + calc.radius + 16 * calc.density;
    }
}
