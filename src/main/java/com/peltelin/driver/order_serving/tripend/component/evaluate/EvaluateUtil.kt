/*
 * Logs an evaluate option state through ServingOmegaUtil, passing 1 unchanged and sending any
 * other value, such as 2, as 0.
 */
package com.peltelin.driver.order_serving.tripend.component.evaluate

import com.peltelin.driver.order_serving.ServingOmegaUtil

class EvaluateUtil {
    companion object {
        @JvmStatic
        fun reportOptionState(option_state: Int) {
            ServingOmegaUtil.logEvaluateOptionState(if (option_state == 1) option_state else 0)
        }
    }
}
