/*
 * Gives every item but the last a right and bottom inset, so space falls between items and never
 * after the end.
 */
package decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Puts vertical space below and horizontal space after every item but the last. */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int vertical;
    private final int horizontal;

    public SpaceItemDecoration(int vertical, int horizontal) {
        this.vertical = vertical;
        this.horizontal = horizontal;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        // With 5 items, positions 0 to 3 get the inset and 4 keeps zero offsets; with no adapter
        // set, no item gets any.
        if (adapter != null && position < adapter.getItemCount() - 1) {
            outRect.set(0, 0, horizontal, vertical);
        }
    }
}
