package k40;

import com.didichuxing.swarm.toolkit.CityChangeEvent;

/**
 * Registered through LocationService.addCityChangeListener.
 */
public interface CityChangeListener {

    /**
     * When city is changed
     *
     * @param changeEvent changeEvent
     */
    void onCityChanged(CityChangeEvent changeEvent);
}
