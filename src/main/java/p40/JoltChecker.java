/*
 * Checks each location for a bump against warning data pushed in through onDataUpdate. check turns
 * the location into a GeoLocation holding latitude, longitude and timestamp. It then runs
 * CalreDorChecker.checkBump asynchronously with a BicycleMonitorContext that the checker keeps
 * across all calls. When checkBump returns true, it reports the context's last alert point and
 * warn type together with the stored data version and city id.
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

public class JoltChecker extends BaseChecker<Location> implements JoltListener {

    /**
     * One context per checker, reused by every check, so state left by earlier points is seen by
     * later ones.
     */
    public BicycleMonitorContext monitorContext;

    /**
     * Null until onDataUpdate is first called; checkBump receives it as it is.
     */
    public Map<String, List<DrivingWarnData>> warnData;
    public String dataVersion;
    public int cityId;

    public JoltChecker(CheckerCallback<Location> listener) {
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
        // Built on the calling thread and final, so the Runnable captures a fixed snapshot of the
        // three location values.
        final GeoLocation geoLocation = GeoLocation.builder()
                .latitude(location.getLatitude())
                .longitude(location.getLongitude())
                .timestamp(location.getTimeStamp())
                .build();

        runAsync(new Runnable() {
            @Override
            public void run() {
                // warnData, dataVersion and cityId are read when the task runs, not when check was
                // called, so an onDataUpdate in between affects this result.
                boolean result = CalreDorChecker.checkBump(geoLocation, monitorContext, warnData);
                if (result) {
                    // The alert point and warn type are read from the shared context after
                    // checkBump has updated it.
                    reportWarn(monitorContext.getLastAlertGeo(), dataVersion, cityId, monitorContext.getLastWarnType());
                }
            }
        });
    }

    @Override
    public int getScene() {
        return 1;
    }

    @Override
    public void reset() {

    }

}
