/*
 * Declares the view contract for a recommended-passenger card: the presenter is attached first,
 * then the card is shown from a popup bean.
 */
package com.peltelin.driver.order_serving.serving.component.recommendpsg.view

import android.content.Context
import com.didi.sdk.business.view.base.BaseView
import com.peltelin.driver.order_serving.serving.component.recommendpsg.model.RecommendPsgPopupViewBean
import com.peltelin.driver.order_serving.serving.component.recommendpsg.presenter.RecommendPsgCardPresenter

interface IRecommendPsgCardView : BaseView {
    fun attachPresenter(presenter: RecommendPsgCardPresenter)

    /**
     * The context is nullable, so implementations must handle a null context before using it to
     * build the card.
     */
    fun showPsgCard(context: Context?, info: RecommendPsgPopupViewBean)
}
