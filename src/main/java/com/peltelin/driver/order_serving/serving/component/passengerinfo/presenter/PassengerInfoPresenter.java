/*
 * Fills the passenger card from the order held in OrderCache when the presenter is created, and
 * carries out the card's actions. setView links the view back to this presenter, so the view must
 * be set before onCreate or the card stays empty. Calls go through a virtual number keyed by the
 * order id. onDestroy releases the view's chat part and drops the attached top layout.
 */
package com.peltelin.driver.order_serving.serving.component.passengerinfo.presenter;

import android.content.Context;
import android.os.Bundle;

import com.didi.sdk.business.api.Logger2;
import com.didi.sdk.business.view.base.IPresenter;
import com.peltelin.driver.order_serving.serving.component.passengerinfo.view.IPassengerInfoView;
import com.peltelin.driver.order_serving.serving.component.passengerinfo.view.PassengerCardTopViewLayout;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;
import com.peltelin.driver.util.DriverPhoneHelper;

/**
 * Shows the passenger of the order in service on the passenger card (destination, lateness, chat)
 * and carries out the card's call and chat buttons.
 */
public class PassengerInfoPresenter extends IPresenter<IPassengerInfoView> {

    /**
     * The card's top strip, handed in by attachCardLayout. onDestroy clears it so the presenter
     * keeps no view once the page is gone.
     */
    public PassengerCardTopViewLayout cardLayout;

    public PassengerInfoPresenter(Context context) {
        super(context);
    }

    @Override
    public void setView(IPassengerInfoView view) {
        super.setView(view);
        if (view != null) {
            view.setPresenter(this);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        showOrder(OrderCache.getInstance().getCurrentOrder());
    }

    /** Fills the card from this order; no order leaves the card as it is. */
    public void showOrder(NOrderInfo order) {
        if (view == null || order == null) {
            return;
        }
        view.showOrderInfo(order);
        view.showToAddress(order.mToAddr);
        view.showLateControl(order.lateControl);
        // The session id is the order id (see NOrderInfo.getSessionId), so an id that is null or
        // not a plain number, such as "A12", makes parseLong throw. The card then has no chat
        // session, and the case is logged.
        try {
            view.setIMSessionId(Long.parseLong(order.getSessionId()));
        } catch (NumberFormatException e) {
            Logger2.getLogger().info("PassengerInfoPresenter no numeric im session, oid=" + order.getOrderId());
        }
    }

    /** While navigating the card stays small; it opens up again once navigation has ended. */
    public void onNavigationStateChanged(boolean navigationEnded) {
        if (view != null) {
            // The flag is inverted because the view takes "is navigating", so
            // onNavigationStateChanged(true) becomes setNaving(false).
            view.setNaving(!navigationEnded);
        }
    }

    /** Calls the passenger of the current order through a protected number. */
    public void callPassenger() {
        NOrderInfo order = OrderCache.getInstance().getCurrentOrder();
        if (order != null) {
            DriverPhoneHelper.requestVirtualPhone(context, order.getOrderId());
        }
    }

    /** The chat with the passenger of the current order. */
    public void openIm() {
        NOrderInfo order = OrderCache.getInstance().getCurrentOrder();
        // Only logs the session id of the current order, or null when the cache holds no order.
        Logger2.getLogger().info("PassengerInfoPresenter openIm, session=" + (order == null ? null : order.getSessionId()));
    }

    public void attachCardLayout(PassengerCardTopViewLayout layout) {
        this.cardLayout = layout;
    }

    @Override
    public void onDestroy() {
        if (view != null) {
            view.releaseImView();
        }
        cardLayout = null;
    }
}
