/*
 * Links the recommended-passenger tip view to this presenter. setView stores the view through
 * IPresenter and then hands this presenter to it; a null view is stored without that second step.
 */
package com.peltelin.driver.order_serving.serving.component.recommendpsg.presenter;

import android.content.Context;

import com.didi.sdk.business.view.base.IPresenter;
import com.peltelin.driver.order_serving.serving.component.recommendpsg.view.IRecommendPsgView;

/** Drives the recommended-passenger tip view: the view gets this presenter when it is set. */
public class RecommendPsgPresenter extends IPresenter<IRecommendPsgView> {

    public RecommendPsgPresenter(Context context) {
        super(context);
    }

    @Override
    public void setView(IRecommendPsgView view) {
        super.setView(view);
        if (view != null) {
            view.setPresenter(this);
        }
    }
}
