/*
 * Snaps a RecyclerView to the child whose center lies nearest a horizontal anchor point, which
 * need not be the middle. The scroll listener added on attach records whether the latest
 * horizontal scroll moved forward. findSnapView then uses that flag together with anchorRatio to
 * place the anchor, so the same layout can snap to different children depending on which way the
 * user last scrolled.
 */
package snap;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

public class CenterPagerSnapHelper extends PagerSnapHelper {

    public float anchorRatio = 0.5f;
    /**
     * Starts true, so before any horizontal scroll the forward anchor formula is used.
     */
    public boolean forwardScroll = true;
    public RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // A dx of zero, such as a purely vertical scroll, also sets this to false and selects
            // the backward anchor.
            forwardScroll = dx > 0;
        }
    };

    @Override
    public void attachToRecyclerView(@Nullable RecyclerView recyclerView) throws IllegalStateException {
        super.attachToRecyclerView(recyclerView);
        // The listener is only added for a non-null view; the null case is left to the superclass.
        if(recyclerView != null){
            recyclerView.addOnScrollListener(scrollListener);
        }
    }

    @Nullable
    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        return findCenterView(layoutManager);
    }

    public final View findCenterView(RecyclerView.LayoutManager layoutManager) {
        // Always uses a horizontal helper, whatever orientation the layout manager has.
        OrientationHelper helper = OrientationHelper.createHorizontalHelper(layoutManager);
        int childCount = layoutManager.getChildCount();
        if (childCount == 0) {
            // With no children there is nothing to snap to, so null is returned.
            return null;
        }
        View closestChild = null;
        // The anchor point shifts with the last horizontal scroll direction
        int anchor;
        if (forwardScroll) {
            // Example: start padding 0, total space 1000 and ratio 0.3 put the forward anchor at
            // 700 and the backward anchor at 300; a ratio of 0.5 gives 500 both ways.
            anchor = helper.getStartAfterPadding() + (int) (helper.getTotalSpace() * (1.0f - anchorRatio));
        } else {
            anchor = helper.getStartAfterPadding() + (int) (helper.getTotalSpace() * anchorRatio);
        }
        // Because the comparison below is strict, a tie keeps the child that comes earlier in the
        // layout manager's order.
        int absClosest = Integer.MAX_VALUE;
        for (int i = 0; i < childCount; i++) {
            final View child = layoutManager.getChildAt(i);
            // Decorated bounds are used, so insets and margins count toward the child's extent and
            // its center.
            int childCenter = helper.getDecoratedStart(child) + (helper.getDecoratedMeasurement(child) / 2);
            int absDistance = Math.abs(childCenter - anchor);

            if (absDistance < absClosest) {
                absClosest = absDistance;
                closestChild = child;
            }
        }
        return closestChild;
    }

    public float getAnchorRatio() {
        return anchorRatio;
    }

    public void setAnchorRatio(float anchorRatio) {
        this.anchorRatio = anchorRatio;
    }
}
