/*
 * String constants for order events. Actions holds event names for payment, status changes,
 * cancellations, finishing and route changes. Params holds the keys for the values that come with
 * them, such as the order id, status, travel id, pay status, passenger and business ids, and the
 * IM product id.
 */
package vg;

public interface OrderKeys {
    interface Extras {
        interface Actions {
            /**
             * The string value is ACTION_GET_PAYMENT, which does not match the constant name.
             * Anything matching on the literal must use the value.
             */
            String ACTION_GOT_PAYMENT = "ACTION_GET_PAYMENT";
            String ORDER_STATUS_CHANGED = "action_order_status_changed";
            String ORDER_STATUS_ERROR = "action_order_status_error";
            String ORDER_SERVING_ACTIVITY_FINISHED = "action_order_serving_activity_finished";
            String ORDER_CANCEL_BY_DRIVER = "action_order_canceled_by_driver";
            String ORDER_CANCEL_BY_PASSENGER = "action_order_cancel_by_passenger";
            String ORDER_FINISH_SUCCESS = "action_order_finish_success";

            String ACTION_ORDER_CHANGE_ROUTE = "action_order_change_route";
        }

        /**
         * The keys have no common prefix ("params_", "o_state", "order_", "im_"), so use the
         * constants rather than retyping the strings.
         */
        interface Params {
            String ORDER_ID = "params_oid";
            String ORDER_STATUS = "o_state";
            String TRAVEL_ID = "params_travel_id";
            String PAY_STATUS = "params_pay_status";

            String IS_ORDER_PRE_FINISHED = "isOrderPreFinished";

            String DATA = "params_data";

            String PASSENGER_ID = "order_passenger_id";
            String BUSINESS_ID = "order_business_id";

            String IM_PRODUCT_ID = "im_product_id";
        }
    }
}
