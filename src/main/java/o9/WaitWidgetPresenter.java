/*
 * Builds a WaitWidget for a NavView, forwards the widget's clicks and margin changes to the
 * current callback, and passes each WaitView call on to the widget or the view. The constructor
 * does all the wiring and ends by adding the widget to the view, so onAttach and onDetach have
 * nothing left to do; stop removes the widget from the view and then releases it.
 */
package o9;

import android.view.View;

import com.didi.nav.sdk.NavContract;
import com.didi.nav.sdk.driver.widget.WaitWidget;
import com.didichuxing.map.maprouter.sdk.base.PassengerInfo;
import com.didichuxing.map.maprouter.sdk.base.WidgetViewOptions;

import java.util.List;

import navbase.BaseContract;
import navbase.BaseWidgetPresenter;

public class WaitWidgetPresenter extends BaseWidgetPresenter<WaitContract.Callback> implements WaitContract.WaitView {
    public NavContract.NavView view;
    public WaitWidget waitWidget;

    public WaitWidgetPresenter(NavContract.NavView inAsViewGroup) {
        super(inAsViewGroup);
        this.view = inAsViewGroup;
        this.waitWidget = new WaitWidget(inAsViewGroup.getMapContext());
        WidgetViewOptions widgetViewOptions = inAsViewGroup.getWidgetViewOptions();
        // Only the report-button flag is copied, and only when the view supplies options.
        if (widgetViewOptions != null) {
            WaitWidget.WidgetViewOp viewOp = new WaitWidget.WidgetViewOp();
            viewOp.reportBtnVisible = widgetViewOptions.reportBtnVisible;
            this.waitWidget.setWidgetViewOp(viewOp);
        }
        // Each listener looks the callback up when the event fires, so a callback set after
        // construction is used, and the event is dropped when none fits.
        this.waitWidget.setOnBottomClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (WaitWidgetPresenter.this.getCallback() != null) {
                    WaitWidgetPresenter.this.getCallback().onBottomClicked();
                }
            }
        });
        this.waitWidget.setOnMsgClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (WaitWidgetPresenter.this.getCallback() != null) {
                    WaitWidgetPresenter.this.getCallback().onMsgClicked();
                }
            }
        });
        this.waitWidget.setInitialState(true, 0);
        this.waitWidget.setWaitMarginChangeListener(new WaitWidget.WaitMarginChangeListener() {
            @Override
            public void onBottomMarginChanged(int margin) {
                if (WaitWidgetPresenter.this.getCallback() != null) {
                    // The margin methods come from the base callback, since the wait Callback
                    // doesn't declare them.
                    WaitWidgetPresenter.this.getCallback().onBottomMarginChanged(margin);
                }
            }

            @Override
            public void onTopMarginChanged(int margin) {
                if (WaitWidgetPresenter.this.getCallback() != null) {
                    WaitWidgetPresenter.this.getCallback().onTopMarginChanged(margin);
                }
            }
        });
        this.waitWidget.setCollapsed(true, 2);
        this.waitWidget.setBottomView(this.view.getBottomView());
        this.waitWidget.setPassengerInfoView(this.view.getPassengerInfoView());
        this.waitWidget.setTitleView(this.view.getTitleView());
        // The message view is attached only when the view has one.
        if (this.view.getMsgView() != null) {
            this.waitWidget.setMsgView(this.view.getMsgView());
        }
        this.view.addWaitWidget(this.waitWidget);
    }

    @Override
    public void onAttach() {
    }

    @Override
    public WaitContract.Callback getCallback() {
        // Yields null when no callback is set or it isn't a wait Callback, which is why every
        // listener checks for null.
        BaseContract.BaseCallback currentCallback = this.callback;
        if (currentCallback == null || !(currentCallback instanceof WaitContract.Callback)) {
            return null;
        }
        return (WaitContract.Callback) currentCallback;
    }

    @Override
    public void setCallback(BaseContract.BaseCallback callback) {
        // Accepts any base callback; the type is narrowed only when it is read in getCallback.
        super.setCallback(callback);
    }

    @Override
    public void onDetach() {
    }

    @Override
    public int getZoomStatus() {
        return this.waitWidget.getZoomStatus();
    }

    @Override
    public List<PassengerInfo> getPassengerInfoList() {
        return this.view.getPassengerInfoList();
    }

    @Override
    public void showMsg() {
        // Unlike the constructor, this passes the view's message view on without a null check.
        this.waitWidget.showMsgView(this.view.getMsgView());
    }

    @Override
    public void refreshWait() {
        this.waitWidget.refresh();
    }

    @Override
    public void setCollapsed(boolean collapsed) {
        // Passes -1 as the offset, while setCollapsedWithOffset passes the caller's value.
        this.waitWidget.setCollapsed(collapsed, -1);
    }

    @Override
    public void stop() {
        this.view.removeWaitWidget();
        this.waitWidget.release();
    }

    @Override
    public void setCollapsedWithOffset(boolean collapsed, int offset) {
        this.waitWidget.setCollapsed(collapsed, offset);
    }
}
