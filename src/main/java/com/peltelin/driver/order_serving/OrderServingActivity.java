package com.peltelin.driver.order_serving;

import com.didi.sdk.business.view.BaseRawActivity;

/**
 * The in-trip serving screen of an order.
 */
public class OrderServingActivity extends BaseRawActivity {
}
