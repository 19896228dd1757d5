package com.megvii.liveness;

/**
 * Supplies the current detection settings.
 */
public interface ConfigProvider {
    DetectSettings getConfig();
}
