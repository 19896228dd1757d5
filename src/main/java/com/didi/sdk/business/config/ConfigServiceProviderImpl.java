/*
 * Exposes configuration services as the registered ConfigServiceProvider. Server-config access and
 * change-listener registration go to one BizServerConfigManager held by each instance, and
 * callback info goes to the static CommonApiCallbackConfig. The service-city listener is only
 * stored and handed back by its getter; this class never invokes it.
 */
package com.didi.sdk.business.config;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.sdk.business.api.ConfigServiceProvider;
import com.didi.sdk.business.api.ServiceCityUpdateListener;

import common.AppIdentity;
import spi.ServiceProvider;

@ServiceProvider(ConfigServiceProvider.class)
public class ConfigServiceProviderImpl implements ConfigServiceProvider {
    /**
     * Created with the provider, so listeners added or removed here and the config returned by
     * getServerConfig all go through the same manager.
     */
    public final BizServerConfigManager configManager = new BizServerConfigManager();

    public ServiceCityUpdateListener listener;

    @Override
    public void setServiceCityUpdateListener(ServiceCityUpdateListener serviceCityUpdateListener) {
        this.listener = serviceCityUpdateListener;
    }

    @Override
    public void addConfigChangeListener(ServerConfig.ChangeListener serviceChangeListener) {
        configManager.addListener(serviceChangeListener);
    }

    @Override
    public String getExtra() {
        // Always empty; this provider supplies no extra data.
        return "";
    }

    @Override
    public void setApiCallbackInfo(ApiCallbackInfo callbackInfo) {
        CommonApiCallbackConfig.setInfo(callbackInfo);
    }

    @Override
    public String getIdentifier() {
        return AppIdentity.getIdentifier();
    }

    @NonNull
    @Override
    public ServerConfig getServerConfig() {
        return configManager.getServerConfig();
    }

    @Override
    public void removeConfigChangeListener(ServerConfig.ChangeListener listener) {
        configManager.removeListener(listener);
    }

    @Nullable
    @Override
    public ServiceCityUpdateListener getServiceCityUpdateListener() {
        return listener;
    }
}
