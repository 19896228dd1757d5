/*
 * Drives a SerialOrderView through the ISerialOrderView calls. setView links the view back to this
 * presenter, and onCreate and onDestroy pass the page lifecycle on to the view. showOrder draws an
 * order before opening the slot, and dismissOrder clears the view before closing the slot.
 */
package com.peltelin.driver.order_serving.serving.component.serial.presenter;

import android.content.Context;
import android.os.Bundle;

import com.didi.sdk.business.core.broadorder.model.BroadOrder;
import com.didi.sdk.business.view.base.IPresenter;
import com.peltelin.driver.order_serving.serving.component.serial.SerialOrderComponent;
import com.peltelin.driver.order_serving.serving.component.serial.view.ISerialOrderView;

/**
 * Drives the serial-order grab card: a shown order opens the card slot through the page's
 * VisibleController, dismissing closes it; the view's life follows the page.
 */
public class SerialOrderPresenter extends IPresenter<ISerialOrderView> {
    /**
     * Used without a null check by showOrder and dismissOrder, so the component must be given a
     * controller.
     */
    public final SerialOrderComponent.VisibleController visibleController;

    public SerialOrderPresenter(Context context, SerialOrderComponent.VisibleController visibleController) {
        super(context);
        this.visibleController = visibleController;
    }

    @Override
    public void setView(ISerialOrderView view) {
        super.setView(view);
        if (view != null) {
            view.setPresenter(this);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        if (view != null) {
            view.onCreate();
        }
    }

    @Override
    public void onDestroy() {
        if (view != null) {
            view.onDestroy();
        }
    }

    public void showOrder(BroadOrder broadOrder) {
        // A missing view or order leaves both the card and the slot untouched.
        if (view == null || broadOrder == null) {
            return;
        }
        view.showOrder(broadOrder);
        visibleController.show();
    }

    public void dismissOrder() {
        if (view != null) {
            view.dismissOrder();
        }
        // The slot is hidden even when no view is set.
        visibleController.hide();
    }
}
