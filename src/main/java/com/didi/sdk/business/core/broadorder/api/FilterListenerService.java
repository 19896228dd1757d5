package com.didi.sdk.business.core.broadorder.api;

import com.didi.sdk.business.core.broadorder.api.model.FilterReportModelI;
import com.didi.sdk.foundation.protobuf.DriverOrderFilterType;

import servicefactory.ServiceFactory;

/**
 * Null-safe facade over the registered FilterListener; without one no order is filtered and both
 * getters return null.
 */
public final class FilterListenerService implements FilterListener {

    /**
     * Resolved once at singleton creation; later registrations are not picked up.
     */
    public final FilterListener listener = ServiceFactory.create(FilterListener.class)
            .get();

    private FilterListenerService() {
    }

    public static final FilterListenerService getInstance() {
        return Singleton.instance;
    }

    public static final class Singleton {
        public static final FilterListenerService instance = new FilterListenerService();

        private Singleton() {
        }
    }

    @Override
    public final boolean filter(Object orderPb) {
        return listener != null && listener.filter(orderPb);
    }

    @Override
    public final FilterReportModelI getReportModel() {
        return listener != null ? listener.getReportModel() : null;
    }

    @Override
    public final DriverOrderFilterType getFilterType() {
        return listener != null ? listener.getFilterType() : null;
    }
}
