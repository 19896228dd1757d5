/*
 * Collects location samples between analysis passes. It drops null samples and any sample whose
 * accuracy value exceeds the configured limit, then judges the batch by speed. getValidLocations
 * converts each speed from m/s to km/h and sets the flag that isValid later reports, so the flag
 * reflects only the most recent check.
 */
package rennetix;

import androidx.annotation.NonNull;

import com.didichuxing.tracklib.ILocation;

import java.util.ArrayList;
import java.util.List;

public class LocationBuffer {
    public List<ILocation> locations;
    public boolean valid;

    public LocationBuffer() {
        locations = new ArrayList<>(10);
    }

    public boolean isValid() {
        return valid;
    }

    public void clear() {
        locations.clear();
    }

    @NonNull
    public List<ILocation> getValidLocations() {
        valid = true;

        if (!locations.isEmpty()) {
            double speed = 0;
            for (ILocation l : locations) {
                if (l.getSpeed() * 3.6 > RenneTixConfig.getInstance().getSpeedMaxKmh()) {
                    valid = false;
                }
                speed += l.getSpeed() * 3.6;
            }

            // A mean below the minimum empties the result. For example, samples of 2 and 3 m/s
            // give 7.2 and 10.8 km/h, which average 9 km/h and fall under a minimum of 10.
            if (speed / locations.size() < RenneTixConfig.getInstance().getSpeedMinKmh()) {
                valid = false;
                return new ArrayList<>();
            }
        } else {
            valid = false;
        }

        // This is the buffer's own list rather than a copy, so a caller that sorts it reorders the
        // buffer itself.
        return locations;
    }

    public void add(ILocation l) {
        if (l == null || l.getAccuracy() > RenneTixConfig.getInstance().getLocAccuracy()) {
            return;
        }

        locations.add(l);
    }
}
