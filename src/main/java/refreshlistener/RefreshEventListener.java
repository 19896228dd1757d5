/*
 * One listener for every event of a pull-to-refresh container. Header and footer events come in
 * matching pairs with the same parameters, so one implementation can treat both edges alike.
 */
package refreshlistener;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.constant.RefreshState;

import refreshapi.RefreshContainer;
import refreshapi.RefreshFooterView;
import refreshapi.RefreshHeaderView;

/** Hears every step of a pull-to-refresh layout: header/footer moves, releases, refresh and load. */
public interface RefreshEventListener {
    void onRefresh(@NonNull RefreshContainer refreshLayout);

    void onLoadMore(@NonNull RefreshContainer refreshLayout);

    /**
     * Both the old and the new state are given, so a listener can act on a particular transition.
     */
    void onStateChanged(@NonNull RefreshContainer refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState);

    /**
     * Gives the pull as percent, offset and heights, together with whether a drag is under way.
     */
    void onHeaderMoving(RefreshHeaderView header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight);

    void onHeaderReleased(RefreshHeaderView header, int headerHeight, int maxDragHeight);

    void onHeaderStartAnimator(RefreshHeaderView header, int headerHeight, int maxDragHeight);

    void onHeaderFinish(RefreshHeaderView header, boolean success);

    void onFooterMoving(RefreshFooterView footer, boolean isDragging, float percent, int offset, int footerHeight, int maxDragHeight);

    void onFooterReleased(RefreshFooterView footer, int footerHeight, int maxDragHeight);

    void onFooterStartAnimator(RefreshFooterView footer, int footerHeight, int maxDragHeight);

    void onFooterFinish(RefreshFooterView footer, boolean success);
}
