/*
 * Builds the destination change card and its presenter as one component. onCreateView makes the
 * presenter with the page's VisibleController and hands it to the card view. onCreatePresenter
 * returns that same object, so the card's buttons and the component share one presenter.
 */
package com.peltelin.driver.order_serving.modifydestination.widget;

import android.content.Context;
import android.view.ViewGroup;

import com.didi.sdk.business.view.base.BaseComponent;
import com.didi.sdk.business.view.base.IPresenter;

/**
 * The serving page's destination change card; the page decides where it shows through the
 * VisibleController it hands in.
 */
public class ModifyDestinationCardComponent extends BaseComponent<IModifyDestinationCardView, IPresenter<IModifyDestinationCardView>> {

    public interface VisibleController {
        void show();

        void hide();
    }

    public final VisibleController visibleController;
    private ModifyDestinationPresenter presenter;

    public ModifyDestinationCardComponent(VisibleController visibleController) {
        this.visibleController = visibleController;
    }

    /** The presenter is made first so the card's buttons can answer through it. */
    @Override
    protected IModifyDestinationCardView onCreateView(Context context, ViewGroup parent) {
        presenter = new ModifyDestinationPresenter(context, visibleController);
        return new ModifyDestinationCardView(context, presenter);
    }

    @Override
    protected IPresenter<IModifyDestinationCardView> onCreatePresenter(Context context) {
        // This is null if it is called before onCreateView has run.
        return presenter;
    }
}
