/*
 * Builds the passenger card for the serving page. BaseComponent asks it for the view, created
 * under the component's tag, and for a presenter tied to the context. That presenter later fills
 * the view from the current order.
 */
package com.peltelin.driver.order_serving.serving.component.passengerinfo;

import android.content.Context;
import android.view.ViewGroup;

import com.didi.sdk.business.view.base.BaseComponent;
import com.peltelin.driver.order_serving.serving.component.passengerinfo.presenter.PassengerInfoPresenter;
import com.peltelin.driver.order_serving.serving.component.passengerinfo.view.IPassengerInfoView;
import com.peltelin.driver.order_serving.serving.component.passengerinfo.view.PassengerInfoView;

/** The serving page's passenger card: its view and the presenter that fills it from the order. */
public class PassengerInfoComponent extends BaseComponent<IPassengerInfoView, PassengerInfoPresenter> {

    @Override
    protected IPassengerInfoView onCreateView(Context context, ViewGroup parent) {
        // mTag is passed on so the view is created under this component's tag.
        return new PassengerInfoView(context, parent, mTag);
    }

    @Override
    protected PassengerInfoPresenter onCreatePresenter(Context context) {
        return new PassengerInfoPresenter(context);
    }
}
