/*
 * A ViewGroup that builds one TextView per tag and places them left to right, starting a new row
 * when the next tag would pass the width. onMeasure and onLayout run the same wrapping walk.
 * Measuring sizes each child and tracks the widest row and the stacked row heights. Layout repeats
 * the walk against the final width to place the children. Both skip GONE children and use one gap
 * of 6 dp between tags and between rows.
 */
package com.peltelin.driver.ui.tag;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import tag.TagData;

/** Lays tags out in rows, wrapping to a new row when a tag does not fit the width. */
public class CustomTagFlowLayout extends ViewGroup {
    /**
     * 6 dp in pixels, fixed at construction; it also sets label padding of gap left and right and
     * gap/3 top and bottom. At density 3 that gives an 18 px gap and 6 px vertical padding.
     */
    private final int gap;

    public CustomTagFlowLayout(Context context) {
        this(context, null);
    }

    public CustomTagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        gap = (int) (6 * context.getResources().getDisplayMetrics().density);
    }

    /** Replaces the shown tags with these, one text label each. */
    public void setTags(List<? extends TagData> tags) {
        // Old labels are removed first, so a null or empty list leaves the layout empty.
        removeAllViews();
        if (tags == null) {
            return;
        }
        for (TagData tag : tags) {
            TextView label = new TextView(getContext());
            label.setText(tag.optText());
            label.setTextColor(parse(tag.optTextColor(), Color.DKGRAY));
            String[] bg = tag.optBackgroundColors();
            // Only the first background colour is used; a null or empty array leaves the label
            // with no background.
            if (bg != null && bg.length > 0) {
                GradientDrawable drawable = new GradientDrawable();
                drawable.setColor(parse(bg[0], Color.TRANSPARENT));
                label.setBackground(drawable);
            }
            label.setPadding(gap, gap / 3, gap, gap / 3);
            addView(label);
        }
    }

    private static int parse(String color, int fallback) {
        try {
            // Null or unparseable colour strings fall back to dark gray for text and transparent
            // for the background, instead of throwing.
            return color == null ? fallback : Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return fallback;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
        // With an UNSPECIFIED width there is no limit to wrap against, so all tags stay on one
        // row.
        boolean bounded = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED;
        int x = 0, y = 0, rowHeight = 0, usedWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            // The x > 0 test keeps an over-wide tag on its own row instead of opening an empty
            // one. For example, with width 300, gap 18 and three tags of 120, x is 276 after two
            // tags, and 276 + 120 > 300, so the third wraps.
            if (bounded && x > 0 && x + w > maxWidth) {
                x = 0;
                y += rowHeight + gap;
                rowHeight = 0;
            }
            x += w + gap;
            // x carries a trailing gap after each tag; subtracting it gives the row's right edge,
            // and usedWidth keeps the widest row.
            usedWidth = Math.max(usedWidth, x - gap);
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        // Height is all completed rows plus their gaps, plus the last row; with no visible
        // children both sizes are 0 before being resolved against the specs.
        setMeasuredDimension(resolveSize(usedWidth, widthMeasureSpec), resolveSize(y + rowHeight, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Uses the width actually given, with the same wrap rule as onMeasure, so the rows match
        // the measured ones when this width equals the measured width.
        int maxWidth = r - l;
        int x = 0, y = 0, rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            if (x > 0 && x + w > maxWidth) {
                x = 0;
                y += rowHeight + gap;
                rowHeight = 0;
            }
            child.layout(x, y, x + w, y + child.getMeasuredHeight());
            x += w + gap;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
    }
}
