/*
 * Pairs a new FlowMapView with a new FlowMapPresenter through BaseComponent's two factory methods.
 */
package com.peltelin.driver.order_serving.serving.component.map;

import android.content.Context;
import android.view.ViewGroup;

import com.didi.sdk.business.view.base.BaseComponent;
import com.peltelin.driver.order_serving.serving.component.map.presenter.FlowMapPresenter;
import com.peltelin.driver.order_serving.serving.component.map.view.FlowMapView;

/** The in-trip map part of the serving page. */
public class FlowMapComponent extends BaseComponent<FlowMapView, FlowMapPresenter> {
    @Override
    protected FlowMapView onCreateView(Context context, ViewGroup parent) {
        // The parent is not used, and the view comes back unattached.
        return new FlowMapView(context);
    }

    @Override
    protected FlowMapPresenter onCreatePresenter(Context context) {
        // Only the context is passed, and nothing links the presenter to the view here.
        return new FlowMapPresenter(context);
    }
}
