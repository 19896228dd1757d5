/*
 * Builds the serial-order card. The page passes a VisibleController into the constructor, and the
 * component hands it to the presenter it creates; the view is a SerialOrderView built from the
 * context.
 */
package com.peltelin.driver.order_serving.serving.component.serial;

import android.content.Context;
import android.view.ViewGroup;

import com.didi.sdk.business.view.base.BaseComponent;
import com.peltelin.driver.order_serving.serving.component.serial.presenter.SerialOrderPresenter;
import com.peltelin.driver.order_serving.serving.component.serial.view.SerialOrderView;

/**
 * The serving page's serial-order grab card; the page decides where it shows through the
 * VisibleController it hands in.
 */
public class SerialOrderComponent extends BaseComponent<SerialOrderView, SerialOrderPresenter> {

    /**
     * Implemented by the page, which decides where the card slot sits; the presenter calls show
     * and hide on it.
     */
    public interface VisibleController {
        boolean isVisible();

        void show();

        void hide();
    }

    public final VisibleController visibleController;

    public SerialOrderComponent(VisibleController visibleController) {
        this.visibleController = visibleController;
    }

    @Override
    protected SerialOrderView onCreateView(Context context, ViewGroup parent) {
        return new SerialOrderView(context);
    }

    @Override
    protected SerialOrderPresenter onCreatePresenter(Context context) {
        return new SerialOrderPresenter(context, visibleController);
    }
}
