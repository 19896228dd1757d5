// Stand-in for the navigation SDK's driver switches (com.didi.nav.sdk.driver.utils, not served): read from the app's
// remote toggles under the stand-in's names driver_loc_upload, driver_loc_upload_long_conn and driver_loc_upload_static_api.
package com.didi.nav.sdk.driver.utils;

import com.didichuxing.apollo.sdk.Apollo;

public class DriverUtils {
    /** Whether the driver's location is uploaded at all. */
    public static boolean isApolloToggleOn() {
        return Apollo.getToggle("driver_loc_upload").allow();
    }

    /** Whether the upload goes over the long connection when it is up. */
    public static boolean isLongConnectionEnabled() {
        return Apollo.getToggle("driver_loc_upload_long_conn").allow();
    }

    public static boolean isUseStaticApi() {
        return Apollo.getToggle("driver_loc_upload_static_api").allow();
    }
}
