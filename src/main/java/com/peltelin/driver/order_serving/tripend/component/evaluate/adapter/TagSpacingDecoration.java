/*
 * Gives each grid tag a horizontal gap, putting it on the right of first-column items and on the
 * left of all others.
 */
package com.peltelin.driver.order_serving.tripend.component.evaluate.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 自定义的Grid间距分隔单
 */

public class TagSpacingDecoration extends RecyclerView.ItemDecoration {
    public static final String TAG = "MyGridSpacingItemDecora";
    public final int column;
    public final int space;

    public TagSpacingDecoration(int column, int space) {
        this.column = column;
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);

        // Example with column 3: positions 0 and 3 get right = space, while positions 1, 2, 4 and
        // 5 get left = space. Top and bottom are never set here.
        if (position % column == 0) {
            outRect.right = space;
        } else {
            outRect.left = space;
        }
    }
}
