package com.didi.sdk.business.api;

/** Told when the driver's service city changes; set on the {@link ConfigServiceProvider}. */
public interface ServiceCityUpdateListener {
}
