// Stand-in for the navigation SDK's wait-for-passenger widget (com.didi.nav.sdk.driver.widget, an outside navigation
// SDK): a vertical panel of the title, passenger, message and bottom views it is given. Collapsed it hides the
// passenger and message views; each change tells the margin listener the panel's top margin (the offset, or 0) and
// its bottom margin (the number of views shown). The zoom status is 1 collapsed, 0 open.
package com.didi.nav.sdk.driver.widget;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

public class WaitWidget extends LinearLayout {

    public static class WidgetViewOp {
        public boolean reportBtnVisible;
    }

    public interface WaitMarginChangeListener {
        void onBottomMarginChanged(int margin);

        void onTopMarginChanged(int margin);
    }

    public WidgetViewOp viewOp;
    public View.OnClickListener bottomClick;
    public View.OnClickListener msgClick;
    public WaitMarginChangeListener marginListener;
    public boolean collapsed;
    public int offset;
    public int refreshes;
    public boolean released;
    public View title, passenger, msg, bottom;

    public WaitWidget(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public void setWidgetViewOp(WidgetViewOp op) {
        viewOp = op;
    }

    public void setOnBottomClickListener(View.OnClickListener l) {
        bottomClick = l;
    }

    public void setOnMsgClickListener(View.OnClickListener l) {
        msgClick = l;
    }

    public void setWaitMarginChangeListener(WaitMarginChangeListener l) {
        marginListener = l;
    }

    public void setInitialState(boolean collapsed, int offset) {
        setCollapsed(collapsed, offset);
    }

    public void setCollapsed(boolean collapsed, int offset) {
        this.collapsed = collapsed;
        this.offset = offset;
        layoutViews();
    }

    public int getZoomStatus() {
        return collapsed ? 1 : 0;
    }

    private View put(View old, View view, View.OnClickListener click) {
        if (old != null) {
            removeView(old);
        }
        if (view != null) {
            if (view.getParent() instanceof android.view.ViewGroup) {
                ((android.view.ViewGroup) view.getParent()).removeView(view);
            }
            if (click != null) {
                view.setOnClickListener(v -> click.onClick(v));
            }
        }
        return view;
    }

    public void setTitleView(View v) {
        title = put(title, v, null);
        layoutViews();
    }

    public void setPassengerInfoView(View v) {
        passenger = put(passenger, v, null);
        layoutViews();
    }

    public void setMsgView(View v) {
        msg = put(msg, v, v2 -> { if (msgClick != null) msgClick.onClick(v2); });
        layoutViews();
    }

    public void setBottomView(View v) {
        bottom = put(bottom, v, v2 -> { if (bottomClick != null) bottomClick.onClick(v2); });
        layoutViews();
    }

    public void showMsgView(View v) {
        setMsgView(v);
        if (msg != null) {
            msg.setVisibility(VISIBLE);
        }
    }

    public void refresh() {
        refreshes++;
        layoutViews();
    }

    public void release() {
        released = true;
        removeAllViews();
        marginListener = null;
    }

    private void layoutViews() {
        removeAllViews();
        int shown = 0;
        for (View v : new View[]{title, collapsed ? null : passenger, collapsed ? null : msg, bottom}) {
            if (v != null) {
                addView(v);
                shown++;
            }
        }
        if (marginListener != null) {
            marginListener.onTopMarginChanged(Math.max(offset, 0));
            marginListener.onBottomMarginChanged(shown);
        }
    }
}
