/*
 * Caps a ScrollView's height by replacing the parent's height constraint with AT_MOST the cap in
 * pixels. Content shorter than the cap keeps its own height. setMaxHeight stores the cap and
 * requests a new layout.
 */
package com.peltelin.driver.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that grows with its content up to a maximum height (in dp); past it, it scrolls.
 */
public class MaxHeightScrollView extends ScrollView {

    /**
     * Zero, the default, or any negative value means no cap, and the parent's height spec is used
     * unchanged.
     */
    private int maxHeightDp;

    public MaxHeightScrollView(Context context) {
        super(context);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMaxHeight(int maxHeightDp) {
        this.maxHeightDp = maxHeightDp;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (maxHeightDp > 0) {
            // Converted on every measure: 300 dp at density 2.75 gives 825 px, with the cast
            // truncating any fraction. The cap replaces the parent's height spec entirely instead
            // of being combined with it.
            int maxPx = (int) (maxHeightDp * getResources().getDisplayMetrics().density);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxPx, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
