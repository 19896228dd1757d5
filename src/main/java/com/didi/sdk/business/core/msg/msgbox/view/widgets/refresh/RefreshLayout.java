/*
 * Watches touches without taking them from the content. A downward move past the touch slop,
 * measured from the last down point, can begin a refresh, but only when none is running, a handler
 * is set and the handler says the content can refresh. beginRefresh shows the header view, sets
 * the text header and calls the handler. refreshComplete clears the flag, empties the text and
 * hides the header view again. The header view and the text header are held apart, so either may
 * be missing while the other still updates.
 */
package com.didi.sdk.business.core.msg.msgbox.view.widgets.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import refresh.PtrHandler;

/**
 * Pull-to-refresh frame around one content view: a downward pull that the handler allows, or
 * {@link #autoRefresh()}, shows the header and starts the handler's refresh until
 * {@link #refreshComplete()}.
 */
public class RefreshLayout extends FrameLayout {
    private View header;
    private DefaultRefreshHeader refreshHeader;
    private PtrHandler handler;
    /**
     * True from beginRefresh until refreshComplete, so neither a pull nor autoRefresh can start a
     * second refresh while one runs.
     */
    private boolean refreshing;
    /**
     * Y of the last ACTION_DOWN; every later move is measured against it.
     */
    private float downY;
    private final int touchSlop;

    public RefreshLayout(Context context) {
        this(context, null);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The platform's scaled distance a finger must move before it counts as a drag.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setHeaderView(View header) {
        // The old header is removed so there is only ever one header child; content() treats every
        // other child as the content.
        if (this.header != null) {
            removeView(this.header);
        }
        this.header = header;
        // Kept hidden until a refresh begins.
        header.setVisibility(GONE);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * The text header is not added as a child here, so it need not be the view given to
     * setHeaderView.
     */
    public void attachHeader(DefaultRefreshHeader header) {
        this.refreshHeader = header;
    }

    public void setPtrHandler(PtrHandler handler) {
        this.handler = handler;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /** Starts a refresh as if the list had been pulled. */
    public void autoRefresh() {
        // Posted to the view's queue, so the refresh begins later on the UI thread and not inside
        // the caller; the usual guards in beginRefresh still apply.
        post(this::beginRefresh);
    }

    public void refreshComplete() {
        refreshing = false;
        if (refreshHeader != null) {
            refreshHeader.onRefreshComplete();
        }
        if (header != null) {
            header.setVisibility(GONE);
        }
    }

    private void beginRefresh() {
        // With no handler there is nothing to load, so nothing starts and the flag stays false.
        if (refreshing || handler == null) {
            return;
        }
        refreshing = true;
        if (header != null) {
            header.setVisibility(VISIBLE);
        }
        if (refreshHeader != null) {
            refreshHeader.onRefreshBegin();
        }
        handler.onRefreshBegin(this);
    }

    /**
     * Returns the first child that is not the header view, or null when the header is the only
     * child or there are no children.
     */
    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != header) {
                return getChildAt(i);
            }
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !refreshing && handler != null
                && ev.getY() - downY > touchSlop) {
            // For example, with a slop of 16 px and a down at y=100, a move to y=120 is 20 px down
            // and qualifies; upward moves give negative values and never do.
            View content = content();
            if (content != null && handler.checkCanDoRefresh(this, content, header)) {
                beginRefresh();
            }
        }
        // Always returns the parent's answer, so the children keep receiving the gesture; starting
        // the refresh is only a side effect of watching it.
        return super.onInterceptTouchEvent(ev);
    }
}
