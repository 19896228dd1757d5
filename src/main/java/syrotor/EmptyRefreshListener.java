/*
 * Implements RefreshEventListener with an empty body for each callback shown. It can therefore be
 * registered wherever a listener is required but no reaction to refresh, load-more, header, footer
 * or state events is wanted. A subclass can override just the callbacks it needs.
 */
package syrotor;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.constant.RefreshState;

import refreshapi.RefreshContainer;
import refreshapi.RefreshFooterView;
import refreshapi.RefreshHeaderView;

import refreshlistener.RefreshEventListener;

public class EmptyRefreshListener implements RefreshEventListener {
    @Override
    public void onFooterMoving(RefreshFooterView footer, boolean isDragging, float percent, int moved, int footerHeight, int maxDragHeight) {

    }

    /**
     * Leaves refreshLayout untouched, so this listener never ends a refresh itself.
     */
    @Override
    public void onRefresh(@NonNull RefreshContainer refreshLayout) {

    }

    /**
     * Likewise does nothing with refreshLayout, so any load-more it reports is not ended here.
     */
    @Override
    public void onLoadMore(@NonNull RefreshContainer refreshLayout) {

    }


    /**
     * State transitions are ignored, so no view changes with the old or new state.
     */
    @Override
    public void onStateChanged(@NonNull RefreshContainer refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {

    }

    @Override
    public void onHeaderMoving(RefreshHeaderView kernel, boolean threshold, float percent, int offset, int bottomHeight, int extendHeight) {

    }

    @Override
    public void onHeaderStartAnimator(RefreshHeaderView header, int headerHeight, int extendHeight) {

    }

    @Override
    public void onHeaderFinish(RefreshHeaderView footer, boolean success) {

    }

    @Override
    public void onFooterReleased(RefreshFooterView footer, int headerHeight, int extendHeight) {

    }

    @Override
    public void onFooterStartAnimator(RefreshFooterView content, int headerHeight, int extendHeight) {

    }


    @Override
    public void onFooterFinish(RefreshFooterView content, boolean isDragging) {

    }

    @Override
    public void onHeaderReleased(RefreshHeaderView header, int headerHeight, int extendHeight) {

    }
}
