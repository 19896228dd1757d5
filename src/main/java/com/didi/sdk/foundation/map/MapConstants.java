/*
 * Shared map constants: a push action name, test account values and report settings, two of which
 * are read from AppConfig when the interface is initialized.
 */
package com.didi.sdk.foundation.map;

import com.didi.sdk.business.api.AppConfig;

public interface MapConstants {

    String ACTION_MAP_PUSH_REQ = "action_map_push_req";
    String TEST_MAP_PHONE_NUMBER = "10000000000";
    String TEST_MAP_DRIVER_TICKET = "YOUR_TEST_DRIVER_TICKET";
    long TEST_MAP_DRIVER_ID = 566419650906998L;

    int MAP_BIZ_TYPE = AppConfig.getInstance().getBizType();

    interface ReportConfig {
        String ACC_KEY = "YOUR_ACC_KEY";
        String REQUEST_TYPE = "2";
        /**
         * Integer.parseInt throws NumberFormatException if the product ID is not numeric, which
         * fails the initialization of ReportConfig.
         */
        int DEFAULT_REPORT_BUSINESS_ID =
                Integer.parseInt(AppConfig.getInstance().getProductId());
    }
}
