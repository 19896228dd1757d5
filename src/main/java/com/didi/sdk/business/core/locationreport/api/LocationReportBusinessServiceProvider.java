/*
 * Declares the location-report service contract: listener registration, commands that start,
 * pause, stop or prompt uploading, a business-status setter and a filter-order update. BizStatus
 * names the status codes that setBizStatus is meant to take.
 */
package com.didi.sdk.business.core.locationreport.api;

import androidx.annotation.Nullable;

import com.didi.sdk.business.core.broadorder.api.model.FilterOrderI;
import com.didi.sdk.business.core.locationreport.api.interfaces.IReportListener;

import service.ServiceApi;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

@ServiceApi
public interface LocationReportBusinessServiceProvider {

    /**
     * CLASS retention keeps the annotation in bytecode for static checks, but it is not visible
     * through runtime reflection.
     */
    @Retention(RetentionPolicy.CLASS)
    @interface BizStatus {
        int STATUS_ON = 9999;
        int STATUS_OFF = 10000;
        int STATUS_ORDER_SERVING = 1;
    }

    void removeListener(IReportListener iReportListener);

    void addListener(IReportListener iReportListener);

    void notifyUpload();

    void stopReporting();

    void pauseReporting();

    void startUpload();

    List<IReportListener> getListeners();

    /**
     * The int is expected to be one of the BizStatus constants, for example STATUS_ON (9999).
     */
    void setBizStatus(@BizStatus int bizStatus);

    void updateFilterOrder(@Nullable FilterOrderI filterOrderI);

    void init();
}
