package k40;

import com.didichuxing.swarm.toolkit.LocationChangeEvent;

/**
 * Registered through LocationService.addLocationListener.
 */
public interface LocationChangeListener {

    /**
     * When location is changed
     *
     * @param changeEvent changeEvent
     */
    void onLocationChanged(LocationChangeEvent changeEvent);
}
