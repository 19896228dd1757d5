package com.megvii.liveness;

import android.content.Context;

/**
 * The action screen's layout: the same circle as LayoutCalculator, with the places of the action
 * tips (l), countdown (n), finish text (m), progress (d) and step bar.
 */
public final class n_2 {
    public static final n_2 M = new n_2();

    public float d;
    public float l;
    public float m;
    public float n;
    public float D;
    public float E;
    public float F;
    private final LayoutCalculator calc = LayoutCalculator.INSTANCE;

    public void a(Context context, int width, int height, int previewWidth, int previewHeight) {
        calc.configure(context, width, height, previewWidth, previewHeight);
        d = calc.progressY;
        m = calc.finishTipsMarginTop;
        l = calc.centerY + calc.radius + 8 * calc.density;
        n = l + 40 * calc.density;
        D = calc.verticalHintTop;
        E = calc.verticalHintWidth;
        F = calc.verticalHintHeight;
    }

    public float a(int offset) {
        return calc.getTipsMarginTop(offset);
    }

    /** The step bar stands 16 dp below the circle. */
    public float a() {
        return calc.centerY + calc.radius + 16 * calc.density;
    }
}
