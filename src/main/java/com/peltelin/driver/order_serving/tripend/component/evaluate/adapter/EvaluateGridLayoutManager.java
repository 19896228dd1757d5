/*
 * A GridLayoutManager that caps its measured height at the _185_dp dimension, so a tag grid that
 * needs more room is clipped to that height.
 */
package com.peltelin.driver.order_serving.tripend.component.evaluate.adapter;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

import com.peltelin.driver.R;

/**
 * Description 订单评价GridLayoutManager
 *
 */
public class EvaluateGridLayoutManager extends GridLayoutManager {
    public final int maxHeight;

    public EvaluateGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
        maxHeight = context.getResources().getDimensionPixelSize(R.dimen._185_dp);
    }

    @Override
    public void setMeasuredDimension(int widthSize, int heightSize) {
        // Only the height is clamped. Example: a wanted height of 600px with maxHeight 555px
        // measures 555px, while a wanted height of 300px stays 300px.
        heightSize = Math.min(heightSize, maxHeight);
        super.setMeasuredDimension(widthSize, heightSize);
    }
}
