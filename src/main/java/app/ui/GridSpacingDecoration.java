/*
 * Lays out equal gaps in a RecyclerView grid: side insets are split per column so that the insets
 * of two neighbouring cells add up to one spacing, while the outer edges get a full spacing.
 */
package app.ui;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    /**
     * 每列数量
     */
    public final int spanCount;
    /**
     * spacing间距
     */
    public final int spacing;

    public GridSpacingDecoration(int spanCount, int spacing) {
        this.spanCount = spanCount;
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;
        // With spanCount 3 and spacing 30, columns 0, 1 and 2 get left/right insets of 30/10,
        // 20/20 and 10/30, so every inner gap is 10+20 or 20+10, which is 30.
        outRect.left = spacing - column * spacing / spanCount;
        outRect.right = (column + 1) * spacing / spanCount;

        // Only the first row gets a top inset; each lower row relies on the bottom inset of the
        // row above it.
        if (position < spanCount) {
            outRect.top = spacing;
        }
        outRect.bottom = spacing;
    }
}
