/*
 * Links the scene card view to this presenter. setView stores the view through IPresenter and then
 * hands the presenter to it so the view can call back; a null view is stored without that step.
 */
package com.peltelin.driver.order_serving.serving.component.scenecard.presenter;

import android.content.Context;

import com.didi.sdk.business.view.base.IPresenter;
import com.peltelin.driver.order_serving.serving.component.scenecard.view.ISceneCardView;

/** Drives the serving page's scene card: the view gets this presenter when it is set. */
public class SceneCardPresenter extends IPresenter<ISceneCardView> {

    public SceneCardPresenter(Context context) {
        super(context);
    }

    @Override
    public void setView(ISceneCardView view) {
        super.setView(view);
        if (view != null) {
            view.setPresenter(this);
        }
    }
}
