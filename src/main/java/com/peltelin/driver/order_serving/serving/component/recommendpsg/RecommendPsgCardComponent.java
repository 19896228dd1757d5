/*
 * Builds the recommended-passenger card. The page hands in a VisibleController, and the component
 * passes it to the presenter it creates; the view is a FrameLayout holder. The presenter then
 * shows cards through the view and opens or closes the card's slot through the controller.
 */
package com.peltelin.driver.order_serving.serving.component.recommendpsg;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.didi.sdk.business.view.base.BaseComponent;
import com.peltelin.driver.order_serving.serving.component.recommendpsg.model.RecommendPsgPopupViewBean;
import com.peltelin.driver.order_serving.serving.component.recommendpsg.presenter.RecommendPsgCardPresenter;
import com.peltelin.driver.order_serving.serving.component.recommendpsg.view.IRecommendPsgCardView;

/**
 * The serving page's recommended-passenger card; the page decides where it shows through the
 * VisibleController it hands in.
 */
public class RecommendPsgCardComponent extends BaseComponent<IRecommendPsgCardView, RecommendPsgCardPresenter> {

    /**
     * Implemented by the page, which owns where the card's slot sits and whether it is shown.
     */
    public interface VisibleController {
        boolean isVisible();

        void show();

        void hide();
    }

    public final VisibleController visibleController;

    public RecommendPsgCardComponent(VisibleController visibleController) {
        this.visibleController = visibleController;
    }

    @Override
    protected IRecommendPsgCardView onCreateView(Context context, ViewGroup parent) {
        return new CardView(context);
    }

    @Override
    protected RecommendPsgCardPresenter onCreatePresenter(Context context) {
        // The same controller instance reaches the presenter, so the page receives every show and
        // hide call the presenter makes.
        return new RecommendPsgCardPresenter(context, visibleController);
    }

    /** The card's holder view. */
    static class CardView extends FrameLayout implements IRecommendPsgCardView {
        /**
         * Set by the presenter's setView through attachPresenter.
         */
        RecommendPsgCardPresenter presenter;

        CardView(Context context) {
            super(context);
        }

        @Override
        public void attachPresenter(RecommendPsgCardPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public void showPsgCard(Context context, RecommendPsgPopupViewBean info) {
        }

        @Override
        public View getView() {
            // The holder is itself the view added to the page.
            return this;
        }
    }
}
