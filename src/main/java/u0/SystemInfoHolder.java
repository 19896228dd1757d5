/*
 * Holds a process-wide singleton whose optional DeviceInfoProvider, when set, takes over device-id
 * lookup in DeviceInfoUtils.getDeviceId.
 */
package u0;

public class SystemInfoHolder {

    public static SystemInfoHolder INSTANCE = new SystemInfoHolder();

    public static SystemInfoHolder getInstance() {
        return INSTANCE;
    }

    public DeviceInfoProvider provider;

    public DeviceInfoProvider getProvider() {
        return provider;
    }

    public void setProvider(DeviceInfoProvider provider) {
        this.provider = provider;
    }
}
