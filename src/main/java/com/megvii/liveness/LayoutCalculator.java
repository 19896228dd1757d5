/*
 * One shared instance holds the computed positions in pixels. configure must run with the cover's
 * size and the preview's size before any field or getTipsMarginTop is read, and each call
 * overwrites them all.
 */
package com.megvii.liveness;

import android.content.Context;

/**
 * Places the circle screen's parts: the face circle sits at 40% of the cover's height with a
 * radius of 35% of its width; the camera view covers the circle at the preview's aspect, the
 * tips stand above it, the finish text and progress below it.
 */
public final class LayoutCalculator {
    public static final LayoutCalculator INSTANCE = new LayoutCalculator();
    public static final float TOP_PERCENT = 0.4f;
    public static final float RADIUS_PERCENT = 0.35f;

    public float density = 1f;
    public float centerY;
    public float radius;
    public float viewWidth;
    public float viewHeight;
    public float progressY;
    public float finishTipsMarginTop;
    public float verticalTipsMarginTop;
    public float verticalHintTop;
    public float verticalHintWidth;
    public float verticalHintHeight;

    private LayoutCalculator() {
    }

    /**
     * Example: 1080 by 1920 at density 3 with a 1280 by 720 preview gives radius 378, centerY 768,
     * a view of 756 by 1344 and progressY 1266.
     */
    public void configure(Context context, int width, int height, int previewWidth, int previewHeight) {
        density = context.getResources().getDisplayMetrics().density;
        radius = Math.min(width, height) * RADIUS_PERCENT;
        centerY = height * TOP_PERCENT;
        viewWidth = radius * 2;
        // the camera image stands upright: its long side (the preview's width) is the height
        viewHeight = previewHeight == 0 ? viewWidth : viewWidth * Math.max(previewWidth, previewHeight) / Math.min(previewWidth, previewHeight);
        progressY = centerY + radius + 40 * density;
        finishTipsMarginTop = centerY + radius + 24 * density;
        verticalTipsMarginTop = centerY - radius - 100 * density;
        verticalHintTop = centerY - radius;
        verticalHintWidth = radius * 2;
        verticalHintHeight = radius * 2;
    }

    /** The flash tips stand 60 dp above the circle, lower by the top tips' height. */
    public float getTipsMarginTop(int offset) {
        // Only the gap above the circle is clamped at 0; in the example 768 - 378 - 180 = 210,
        // then the offset is added.
        return Math.max(0, centerY - radius - 60 * density) + offset;
    }
}
