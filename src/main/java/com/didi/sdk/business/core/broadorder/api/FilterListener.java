package com.didi.sdk.business.core.broadorder.api;

import com.didi.sdk.business.core.broadorder.api.model.FilterReportModelI;
import com.didi.sdk.foundation.protobuf.DriverOrderFilterType;

import serviceannotation.ServiceProvider;

/**
 * Order filter resolved through ServiceFactory.
 */
@ServiceProvider
public interface FilterListener {

    /**
     * Receives the order as an untyped object.
     */
    boolean filter(Object orderPb);

    FilterReportModelI getReportModel();

    DriverOrderFilterType getFilterType();
}
