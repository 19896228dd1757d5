package com.megvii.liveness;

/** The holder of the app's config callback (ConfigManager). */
public interface ConfigClient {
}
