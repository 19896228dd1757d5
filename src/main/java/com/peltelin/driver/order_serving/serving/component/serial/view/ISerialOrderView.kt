/*
 * Defines the view side of a serial-order grab card: lifecycle hooks, a link to its
 * SerialOrderPresenter, and calls to show a live order card, play the loading animation for
 * reservations, update the card, or dismiss it.
 */
package com.peltelin.driver.order_serving.serving.component.serial.view

import com.didi.sdk.business.core.broadorder.model.BroadOrder
import com.didi.sdk.business.view.base.IBaseView
import com.peltelin.driver.order_serving.serving.component.serial.presenter.SerialOrderPresenter

/**
 * 连续接单抢单卡片
 */
interface ISerialOrderView : IBaseView {
    fun onCreate()
    fun onDestroy()
    fun setPresenter(presenter: SerialOrderPresenter)

    /**
     * 实时订单 展示抢单卡片
     */
    fun showOrder(broadOrder: BroadOrder)

    /**
     * 预约单 展示loading抢单动画
     */
    fun showLoading()

    /**
     * orderInvite页 更新卡片
     */
    fun updateOrder(broadOrder: BroadOrder)

    /**
     * 消除抢单卡片
     */
    fun dismissOrder()
}
