package com.megvii.liveness;

/**
 * Supplies the caller's device facts (the sensitive input it chose to give).
 */
public interface ConfigProvider {
    DeviceInfo getConfig();
}
