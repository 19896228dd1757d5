/*
 * Declares the view contract for the recommended-passenger component, driven by
 * RecommendPsgPresenter, which sets visibility, feeds response data, dismisses the popup and shows
 * timed tips.
 */
package com.peltelin.driver.order_serving.serving.component.recommendpsg.view

import com.didi.sdk.business.view.base.BaseView
import com.peltelin.driver.order_serving.serving.component.recommendpsg.model.RecommendPsgResponse
import com.peltelin.driver.order_serving.serving.component.recommendpsg.presenter.RecommendPsgPresenter

interface IRecommendPsgView : BaseView {
    fun setViewVisible(visibleValue: Int)
    fun setPresenter(presenter: RecommendPsgPresenter?)
    fun setRecommendInfo(info: RecommendPsgResponse.Data)
    fun dismissPopup()
    /**
     * The tip text may be null and is shown for contentShowDuration.
     */
    fun showTip(showText: String?, contentShowDuration: Int)
}
