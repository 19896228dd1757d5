/*
 * Holds one process-wide facade over the location-report provider, built inside the Singleton
 * holder and returned by getInstance. The private constructor asks ProviderFactory for the
 * registered LocationReportBusinessServiceProvider, creates it once and keeps it. Each method
 * reads that provider into a local and forwards the call only when it is non-null. With no
 * provider, every command does nothing and getListeners returns null.
 */
package com.didi.sdk.business.core.locationreport.api;

import com.didi.sdk.business.core.broadorder.api.model.FilterOrderI;
import com.didi.sdk.business.core.locationreport.api.interfaces.IReportListener;
import provider.ProviderFactory;

import java.util.List;

public final class LocationReportBusinessService implements LocationReportBusinessServiceProvider {

    /**
     * The provider is assigned once in the constructor. It is null when the factory's create
     * returns null, which turns every forwarding method into a no-op.
     */
    public final LocationReportBusinessServiceProvider provider;

    /**
     * The token's value is ignored and the Singleton holder passes null. Each call to this
     * constructor runs its own provider lookup, separate from the shared instance.
     */
    public LocationReportBusinessService(PrivateConstructorToken token) {
        this();
    }

    /**
     * The Singleton holder class is initialised on first access under the JVM's
     * class-initialisation lock. The shared instance and its provider lookup are therefore created
     * once, even with concurrent first callers.
     */
    public static final LocationReportBusinessService getInstance() {
        return Singleton.INSTANCE;
    }

    @Override
    public final void removeListener(IReportListener iReportListener) {
        LocationReportBusinessServiceProvider provider = this.provider;
        if (provider != null) {
            provider.removeListener(iReportListener);
        }
    }

    @Override
    public final void addListener(IReportListener iReportListener) {
        LocationReportBusinessServiceProvider provider = this.provider;
        if (provider != null) {
            provider.addListener(iReportListener);
        }
    }

    @Override
    public final void notifyUpload() {
        LocationReportBusinessServiceProvider provider = this.provider;
        if (provider != null) {
            provider.notifyUpload();
        }
    }

    @Override
    public final void stopReporting() {
        LocationReportBusinessServiceProvider provider = this.provider;
        if (provider != null) {
            provider.stopReporting();
        }
    }

    @Override
    public final void pauseReporting() {
        LocationReportBusinessServiceProvider provider = this.provider;
        if (provider != null) {
            provider.pauseReporting();
        }
    }

    @Override
    public final void startUpload() {
        LocationReportBusinessServiceProvider provider = this.provider;
        if (provider != null) {
            provider.startUpload();
        }
    }

    @Override
    public final List<IReportListener> getListeners() {
        LocationReportBusinessServiceProvider provider = this.provider;
        if (provider != null) {
            return provider.getListeners();
        }
        // The implementation returns a copy, but here a missing provider yields null rather than
        // an empty list, so callers must check for null.
        return null;
    }

    @Override
    public final void setBizStatus(int bizStatus) {
        LocationReportBusinessServiceProvider provider = this.provider;
        if (provider != null) {
            provider.setBizStatus(bizStatus);
        }
    }

    @Override
    public final void updateFilterOrder(FilterOrderI filterOrder) {
        LocationReportBusinessServiceProvider provider = this.provider;
        if (provider != null) {
            provider.updateFilterOrder(filterOrder);
        }
    }

    @Override
    public final void init() {
        LocationReportBusinessServiceProvider provider = this.provider;
        if (provider != null) {
            provider.init();
        }
    }

    private LocationReportBusinessService() {
        // The created object is cast directly. An object of another type throws ClassCastException
        // here, which during Singleton initialisation fails that class's setup.
        Object object = ProviderFactory.getProvider(LocationReportBusinessServiceProvider.class).create();
        this.provider = (LocationReportBusinessServiceProvider) object;
    }

    public static final class Singleton {

        /**
         * The token type only selects the public constructor, so null is enough.
         */
        public static final LocationReportBusinessService INSTANCE = new LocationReportBusinessService((PrivateConstructorToken) null);

        private Singleton() {
        }
    }
}
