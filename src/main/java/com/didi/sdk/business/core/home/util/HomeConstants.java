/*
 * Shared string keys and integer codes for home-page broadcasts, covering a payment result and a
 * running-order result, the names of their extras, and their result values.
 */
package com.didi.sdk.business.core.home.util;

/**
 * 首页相关的一些常量
 */
public interface HomeConstants {

    String PAGE_TYPE_HOME = "home";

    String ACTION_GET_DAYINFO = "action.get.dayinfo";

    /**
     * 支付成功发送的广播
     */
    String ACTION_GOT_PAYMENT = "ACTION_GET_PAYMENT";

    String PARAMS_PAY_STATUS = "params_pay_status";

    String PARAMS_OID = "params_oid";

    String ACTION_RUNNING_ORDER_RESULT = "action_running_order_result";

    String PARAM_RUNNING_ORDER_RESULT = "param_running_order_result";

    int RUNNING_ORDER_RESULT_ERROR = -1;

    int RUNNING_ORDER_RESULT_NO = 0;

    /**
     * 支付成功
     */
    int ACTION_PAYMENT_SUCCESS = 0x01;
}
