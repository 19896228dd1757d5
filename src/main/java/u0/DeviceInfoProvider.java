package u0;

/**
 * When set on SystemInfoHolder, its getDeviceId replaces the build-serial lookup in
 * DeviceInfoUtils.
 */
public interface DeviceInfoProvider {

    /**
     * 获取 Device Id
     */
    String getDeviceId();

    String[] getSimIds();
}
