package app.calsatia;

import com.didichuxing.security.safecollector.DeviceInfoNameEnum;

/**
 * InfoFilter - filter applied to device info items.
 */
public interface InfoFilter {
    /**
     * Check the given device info item against the filter.
     *
     * @param target The device information item
     * @return Filter result for the item
     */
    boolean accept(DeviceInfoNameEnum target);
}
