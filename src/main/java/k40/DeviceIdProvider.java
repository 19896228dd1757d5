package k40;

/**
 * A String device Id provider.
 */
public interface DeviceIdProvider {

    /**
     * Returns the provided device Id.
     */
    String getDeviceId();
}
