/*
 * Supplies the current DriverStatus on demand; UploadDriverLocManager calls it each upload.
 */
package t9;

import com.didi.map.sdk.proto.driver.DriverStatus;

public interface ParamGetter {

    //获取driverStatus
    DriverStatus getDriverStatus();
}
