/*
 * Adds a bottom inset to every item equal to one density-independent pixel in device pixels,
 * rounded down and never under 1: at density 2.75 the gap is 2 pixels, and at 0.75 it is 1.
 */
package adapters;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Leaves a thin gap below every row of the message list. */
public class MsgItemDecoration extends RecyclerView.ItemDecoration {
    private final int gap;

    public MsgItemDecoration(Context context) {
        gap = Math.max(1, (int) (context.getResources().getDisplayMetrics().density));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, gap);
    }
}
