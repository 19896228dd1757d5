/*
 * A vertical layout that inflates a layout holding one title TextView and fills its text and color
 * from the segmentText and segmentTextColor XML attributes. setTitle and setTitleColor change them
 * later.
 */
package com.peltelin.driver.order_serving.tripend.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.peltelin.driver.R;

public class Segment extends LinearLayout {

    public TextView titleView;

    public Segment(Context context) {
        super(context, null);
        init(context, null);
    }

    public Segment(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
        init(context, attrs);
    }

    public Segment(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public final void init(Context context, AttributeSet attrs) {
        // In the layout editor nothing is inflated, so titleView stays null, which is why both
        // setters check for null.
        if (isInEditMode()) {
            return;
        }

        setOrientation(LinearLayout.VERTICAL);
        View.inflate(context, R.layout.hh_main_view_common_segment, this);
        titleView = findViewById(R.id.segment_text);
        int textColor;

        // Without attributes, as with the one-argument constructor, the title and color stay as
        // the inflated layout defines them.
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.Segment);
            String title = typedArray.getString(R.styleable.Segment_segmentText);
            // When segmentTextColor is absent the color falls back to the
            // hh_main_segment_text_normal color resource.
            textColor = typedArray.getColor(R.styleable.Segment_segmentTextColor, ContextCompat.getColor(context, R.color.hh_main_segment_text_normal));
            // The values are already copied into locals, so the array can be recycled before they
            // are applied.
            typedArray.recycle();
            setTitle(title);
            setTitleColor(textColor);
        }
    }

    public void setTitle(CharSequence title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public void setTitleColor(@ColorInt int color) {
        if (titleView != null) {
            titleView.setTextColor(color);
        }
    }
}
