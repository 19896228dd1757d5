/*
 * Supplies a device id to callers through a single getter.
 */
package xm;

public interface DeviceInfoProvider {
    String getDeviceId();
}
