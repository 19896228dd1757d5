/*
 * Joins the IM and order-service order views into one type and adds a status query.
 */
package com.peltelin.driver.order_serving.serving.ordercache;

import com.didi.sdk.business.api.IMServiceProvider;
import com.didi.sdk.business.api.OrderServiceProvider;

public interface IOrder extends
        IMServiceProvider.IMOrder,
        OrderServiceProvider.Order {
    int getOrderStatus();
}
