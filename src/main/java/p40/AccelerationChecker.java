/*
 * Detects sharp acceleration in a stream of locations. check compares each location with the
 * previous one. While acceleration is positive, it collects the earlier point into locationWindow.
 * When acceleration stops being positive and points have been collected, it adds the last point
 * and schedules run asynchronously. run takes the collected points and reports an ACCELERATION
 * risk when their count, overall acceleration and time span meet the CheckerConfig thresholds.
 * lastLocation carries state between calls.
 */
package p40;

import androidx.annotation.NonNull;

import com.didichuxing.tracklib.RiskBehavior;
import com.didichuxing.tracklib.checker.BaseChecker;
import com.didichuxing.tracklib.checker.CheckerCallback;
import com.didichuxing.tracklib.checker.ConfigType;
import com.didichuxing.tracklib.model.Location;
import r40.CacheCollection;

import java.util.List;

public class AccelerationChecker extends BaseChecker<Location> {

    public static final String TAG = "LocAccelerationChecker";

    public Location lastLocation;
    public CheckerConfig config = new CheckerConfig();

    public CacheCollection<Location> locationWindow;

    public AccelerationChecker(CheckerConfig config, CheckerCallback<Location> listener) {
        super(listener);
        // The window is created with a 10 000 ms argument.
        this.locationWindow = new CacheCollection<>(10 * 1000L);
        // A null config keeps the default CheckerConfig from the field initializer.
        if (config != null) {
            this.config = config;
        }
    }

    @Override
    @NonNull
    public ConfigType getConfigType() {
        return ConfigType.ACCELERATION;
    }

    @Override
    public int getDataType() {
        return 4;
    }

    /**
     * Gets the speed difference divided by the timestamp difference, times 1000. For example,
     * speeds 5 and 11 at timestamps 0 and 2000 give 6 / 2000 * 1000 = 3. Equal timestamps return 0
     * instead of an infinite or NaN float.
     */
    public final float accelerationBetween(@NonNull Location l1, @NonNull Location l2) {
        float speed1 = l1.getMSSpeed(),
                speed2 = l2.getMSSpeed();

        long timeStamp1 = l1.getTimeStamp(),
                timeStamp2 = l2.getTimeStamp();

        if (timeStamp1 != timeStamp2) {
            return (speed2 - speed1) / ((timeStamp2 - timeStamp1)) * 1000;
        } else {
            return 0;
        }
    }

    @Override
    public void check(@NonNull Location location) {
        if (lastLocation != null) {
            double acceleration = accelerationBetween(lastLocation, location);
            if (acceleration > 0) {
                locationWindow.add(lastLocation);
            } else {
                // A non-positive step ends a rising run, but only if one was collected.
                // setRunning(true) is set before the work is scheduled.
                if (!locationWindow.isEmpty()) {
                    setRunning(true);
                    locationWindow.add(lastLocation);
                    runAsync(this);
                }
            }
        }
        // Updated on every call, including the first, which only stores the location.
        lastLocation = location;
    }

    @Override
    public int getScene() {
        return 2;
    }

    @Override
    public void reset() {

    }

    @Override
    public void run() {
        List<Location> locList = locationWindow.drainAll();
        // With the defaults (accSize 3, acc 2, accDuration 2000), three points running from speed
        // 2 at t=0 to speed 8 at t=3000 give a = 2 and duration 3000, so a risk is reported.
        if (locList.size() >= config.accSize) {
            Location first = locList.get(0);
            Location last = locList.get(locList.size() - 1);
            long duration = last.getTimeStamp() - first.getTimeStamp();
            float a = accelerationBetween(first, last);
            if (a >= config.acc && duration >= config.accDuration) {
                e50.SecurityLogger.logMessage(TAG, "[onRiskFound] a: " + accelerationBetween(first, last) + " duration: " + duration);
                reportRisk(RiskBehavior.ACCELERATION, locList);
            }
        }
        // Cleared whether or not a risk was found.
        setRunning(false);
    }

}
