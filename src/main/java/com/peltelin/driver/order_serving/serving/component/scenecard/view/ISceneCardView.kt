/*
 * Declares the view contract the scene-card presenter uses to set visibility and push scene-card
 * data.
 */
package com.peltelin.driver.order_serving.serving.component.scenecard.view

import com.didi.sdk.business.view.base.BaseView
import com.peltelin.driver.order_serving.serving.component.scenecard.model.SceneCardResponse
import com.peltelin.driver.order_serving.serving.component.scenecard.presenter.SceneCardPresenter

interface ISceneCardView : BaseView {
    fun setViewVisible(visibleValue: Int)
    fun setPresenter(presenter: SceneCardPresenter?)
    /**
     * The data is nullable, so implementations must handle a missing card.
     */
    fun setSceneCardInfo(info: SceneCardResponse.Data?)
}
