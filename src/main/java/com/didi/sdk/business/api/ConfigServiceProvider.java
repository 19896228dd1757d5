/*
 * Contract the app implements once, and callers reach it through the lookup. Config change
 * listeners come in add and remove pairs, so a caller should remove the same instance it added.
 * The service city listener has a setter and a getter instead of add and remove.
 */
package com.didi.sdk.business.api;

import com.didi.sdk.business.config.ApiCallbackInfo;
import com.didi.sdk.business.config.ServerConfig;

/**
 * The business server config as the app's parts read it: the current config, its change
 * listeners, the service city listener, the API callback info and the app's identifier. One
 * implementation is registered for the lookup.
 */
public interface ConfigServiceProvider {

    void setServiceCityUpdateListener(ServiceCityUpdateListener serviceCityUpdateListener);

    void addConfigChangeListener(ServerConfig.ChangeListener serviceChangeListener);

    String getExtra();

    void setApiCallbackInfo(ApiCallbackInfo callbackInfo);

    String getIdentifier();

    ServerConfig getServerConfig();

    void removeConfigChangeListener(ServerConfig.ChangeListener listener);

    ServiceCityUpdateListener getServiceCityUpdateListener();
}
