package k40;

import android.location.Location;

/**
 * @Description: service to get user's location
 */
public interface LocationService {

    /**
     * Get users current location
     *
     * @return loc
     */
    Location getLocation();

    /**
     * Get current city id
     *
     * @return cityId
     */
    String getCityId();

    /**
     * Add a location listener
     *
     * @param changeListener   changeListener
     */
    void addLocationListener(LocationChangeListener changeListener);

    /**
     * Remove a location listener
     *
     * @param changeListener   changeListener
     */
    void removeLocationListener(LocationChangeListener changeListener);

    /**
     * Add a city change listener
     *
     * @param changeListener   changeListener
     */
    void addCityChangeListener(CityChangeListener changeListener);

    /**
     * Remove a city change listener
     *
     * @param changeListener   changeListener
     */
    void removeCityChangeListener(CityChangeListener changeListener);
}
