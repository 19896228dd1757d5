/*
 * Runs bump detection for locations, using warning data delivered through onDataUpdate. Each check
 * copies latitude, longitude and timestamp into a GeoLocation. It then schedules
 * CalreDorChecker.checkBump on a background task, along with a monitor context that persists for
 * the checker's lifetime. A positive result reports the context's last alert point and warn type,
 * the stored data version and the city id. getScene returns 3.
 */
package p40;

import androidx.annotation.NonNull;

import com.didichuxing.tracklib.checker.BaseChecker;
import com.didichuxing.tracklib.checker.CheckerCallback;
import com.didichuxing.tracklib.checker.ConfigType;
import com.didichuxing.tracklib.model.Location;
import com.kuaidadi.wanxiang.jolt.bean.BicycleMonitorContext;
import com.kuaidadi.wanxiang.jolt.bean.DrivingWarnData;
import com.kuaidadi.wanxiang.jolt.bean.GeoLocation;
import calredor.CalreDorChecker;

import java.util.List;
import java.util.Map;

public class JoltLocationChecker extends BaseChecker<Location> implements JoltListener {

    /**
     * Shared by all checks of this instance, so the outcome for one point can depend on the points
     * before it.
     */
    public BicycleMonitorContext monitorContext;

    /**
     * Left null until the first onDataUpdate and passed to checkBump unchanged.
     */
    public Map<String, List<DrivingWarnData>> warnData;
    public String dataVersion;
    public int cityId;

    public JoltLocationChecker(CheckerCallback<Location> listener) {
        super(listener);
        monitorContext = new BicycleMonitorContext();
    }

    @Override
    public void onDataUpdate(int cityId, String dataVersion, Map<String, List<DrivingWarnData>> warnData) {
        this.cityId = cityId;
        this.dataVersion = dataVersion;
        this.warnData = warnData;
    }

    @Override
    @NonNull
    public ConfigType getConfigType() {
        return ConfigType.JOLT;
    }

    @Override
    public int getDataType() {
        return 4;
    }

    @Override
    public void check(@NonNull Location location) {
        // Captured before scheduling, so later changes to location cannot affect the task.
        final GeoLocation geoLocation = GeoLocation.builder()
                .latitude(location.getLatitude())
                .longitude(location.getLongitude())
                .timestamp(location.getTimeStamp())
                .build();

        runAsync(new Runnable() {
            @Override
            public void run() {
                // Fields are read at run time, so data replaced after check was called but before
                // the task runs is what gets used.
                boolean result = CalreDorChecker.checkBump(geoLocation, monitorContext, warnData);
                if (result) {
                    // Reads the context after checkBump, picking up the alert point and type it
                    // just recorded.
                    reportWarn(monitorContext.getLastAlertGeo(), dataVersion, cityId, monitorContext.getLastWarnType());
                }
            }
        });
    }

    @Override
    public int getScene() {
        return 3;
    }

    @Override
    public void reset() {

    }

}
