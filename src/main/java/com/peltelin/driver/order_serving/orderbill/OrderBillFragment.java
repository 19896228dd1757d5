package com.peltelin.driver.order_serving.orderbill;

/** The serving screen's bill page (the fare of the finished trip). */
public class OrderBillFragment extends BaseOrderBillFragment {
}
