/*
 * Created by RecommendPsgCardComponent with the page's VisibleController. setView registers this
 * presenter with the view. showCard draws the info first and only then makes the slot visible,
 * while dismissCard only hides the slot and leaves the view's content as it is.
 */
package com.peltelin.driver.order_serving.serving.component.recommendpsg.presenter;

import android.content.Context;

import com.didi.sdk.business.view.base.IPresenter;
import com.peltelin.driver.order_serving.serving.component.recommendpsg.RecommendPsgCardComponent;
import com.peltelin.driver.order_serving.serving.component.recommendpsg.model.RecommendPsgPopupViewBean;
import com.peltelin.driver.order_serving.serving.component.recommendpsg.view.IRecommendPsgCardView;

/**
 * Drives the recommended-passenger card: showing a card asks the page's controller to make the
 * card slot visible, dismissing hides it again.
 */
public class RecommendPsgCardPresenter extends IPresenter<IRecommendPsgCardView> {
    /**
     * May be null, and every use checks it; without one the card is still drawn, but its slot is
     * never shown or hidden.
     */
    public final RecommendPsgCardComponent.VisibleController visibleController;

    public RecommendPsgCardPresenter(Context context, RecommendPsgCardComponent.VisibleController visibleController) {
        super(context);
        this.visibleController = visibleController;
    }

    @Override
    public void setView(IRecommendPsgCardView view) {
        super.setView(view);
        if (view != null) {
            view.attachPresenter(this);
        }
    }

    public void showCard(RecommendPsgPopupViewBean info) {
        // Without a view or info nothing is drawn and the slot stays as it was.
        if (view == null || info == null) {
            return;
        }
        view.showPsgCard(context, info);
        if (visibleController != null) {
            visibleController.show();
        }
    }

    public void dismissCard() {
        if (visibleController != null) {
            visibleController.hide();
        }
    }
}
