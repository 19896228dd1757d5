/*
 * A horizontal layout holding one StepBar that draws a row of dots, one per ActionStep in its
 * steps list, coloured by each step's state. The bar fills the width at a fixed height, and
 * callers pass a list to stepBar.setStepNum to redraw it.
 */
package com.evvemex.csg.lv5.sdk.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.megvii.liveness.ActionStep;

import java.util.ArrayList;
import java.util.List;

/** The action screen's step bar: one dot per action (actionSteps), drawn by its bar (stepBar). */
public class HorizontalStepView extends LinearLayout {
    public List<ActionStep> actionSteps = new ArrayList<>();
    public final StepBar stepBar;

    public HorizontalStepView(Context context) {
        this(context, null);
    }

    public HorizontalStepView(Context context, AttributeSet attrs) {
        super(context, attrs);
        stepBar = new StepBar(context);
        // 24 dp converted to pixels: at density 3 the bar is 72 px tall.
        addView(stepBar, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (24 * getResources().getDisplayMetrics().density)));
    }

    /** Done steps green, the current one white (red when it failed), the rest grey. */
    public static class StepBar extends View {
        public List<ActionStep> steps = new ArrayList<>();
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        public StepBar(Context context) {
            super(context);
        }

        public void setStepNum(List<ActionStep> steps) {
            // Keeps the caller's list itself, so later edits to that list show on the next redraw.
            this.steps = steps;
            invalidate();
        }

        @Override
        public void onDraw(Canvas canvas) {
            int n = steps.size();
            for (int i = 0; i < n; i++) {
                int s = steps.get(i).state;
                // State 1 is green, 0 white and 2 red; any other value is grey.
                paint.setColor(s == 1 ? Color.GREEN : s == 0 ? Color.WHITE : s == 2 ? Color.RED : Color.GRAY);
                // Each dot sits in the middle of an equal slot: width 300 with three steps puts
                // the centres at 50, 150 and 250, and the radius is a quarter of the height. An
                // empty list draws nothing.
                canvas.drawCircle(getWidth() * (i + 0.5f) / n, getHeight() / 2f, getHeight() / 4f, paint);
            }
        }
    }
}
