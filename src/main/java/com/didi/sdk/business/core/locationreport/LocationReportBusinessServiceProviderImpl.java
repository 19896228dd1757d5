/*
 * Implements the location-report service by keeping a concurrent set of report listeners and
 * forwarding reporting commands to the CollectLocationInfoManager singleton. The SDK config's
 * reporting switch is checked at the moment of each command call, and the command is dropped when
 * the switch is off. Listener registration, getListeners and init skip that check, so they work
 * whether reporting is on or off. Static helpers send log lines through Logger2, and log always
 * uses the fixed loc-report tag.
 */
package com.didi.sdk.business.core.locationreport;

import androidx.annotation.Nullable;

import com.didi.sdk.business.api.Logger2;
import com.didi.sdk.business.api.SdkConfig;
import com.didi.sdk.business.core.broadorder.api.model.FilterOrderI;
import com.didi.sdk.business.core.locationreport.api.LocationReportBusinessServiceProvider;
import com.didi.sdk.business.core.locationreport.api.interfaces.IReportListener;
import com.didi.sdk.business.core.locationreport.db.TrackManager;
import service.ServiceImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

@ServiceImpl(LocationReportBusinessServiceProvider.class)
public class LocationReportBusinessServiceProviderImpl implements LocationReportBusinessServiceProvider {
    /**
     * The set is backed by a ConcurrentHashMap key set, so listeners can be added or removed on
     * one thread while another copies it. Duplicates collapse by equals and hashCode.
     * ConcurrentHashMap rejects null keys, so adding or removing a null listener throws
     * NullPointerException.
     */
    public Set<IReportListener> listeners = Collections.newSetFromMap(new ConcurrentHashMap<>());

    @Override
    public void removeListener(IReportListener iReportListener) {
        listeners.remove(iReportListener);
    }

    @Override
    public void addListener(IReportListener iReportListener) {
        listeners.add(iReportListener);
    }

    @Override
    public void notifyUpload() {
        // Only forwarded while location reporting is switched on.
        if (!SdkConfig.getInstance().getSwitches().isReportingEnabled()) {
            return;
        }
        CollectLocationInfoManager.getInstance().sendNotifyUpload();
    }

    @Override
    public void stopReporting() {
        // This uses the same switch gate as notifyUpload. A stop requested while reporting is
        // disabled is dropped, not remembered for later.
        if (!SdkConfig.getInstance().getSwitches().isReportingEnabled()) {
            return;
        }
        CollectLocationInfoManager.getInstance().stopReporting();
    }

    @Override
    public void pauseReporting() {
        if (!SdkConfig.getInstance().getSwitches().isReportingEnabled()) {
            return;
        }
        CollectLocationInfoManager.getInstance().pauseReporting();
    }

    @Override
    public void startUpload() {
        if (!SdkConfig.getInstance().getSwitches().isReportingEnabled()) {
            return;
        }
        CollectLocationInfoManager.getInstance().startUpload();
    }

    @Override
    public List<IReportListener> getListeners() {
        // The result is a snapshot copy. Callers can iterate or change it without touching the
        // live set, and it will not show later registrations.
        return new ArrayList<>(listeners);
    }

    @Override
    public void setBizStatus(int bizStatus) {
        if (!SdkConfig.getInstance().getSwitches().isReportingEnabled()) {
            return;
        }

        // The status is forwarded as given, with no check against the BizStatus constants.
        CollectLocationInfoManager.getInstance().setBizStatus(bizStatus);
    }

    @Override
    public void updateFilterOrder(@Nullable FilterOrderI filterOrderI) {
        if (!SdkConfig.getInstance().getSwitches().isReportingEnabled()) {
            return;
        }
        
        // A null filter order is passed on as-is when reporting is enabled.
        CollectLocationInfoManager.getInstance().updateOrder(filterOrderI);
    }

    @Override
    public void init() {
        // Unlike the command methods above, this runs even while the reporting switch is off.
        TrackManager.register();
    }

    public static void log(String log) {
        Logger2.getLogger().print("loc-report", log);
    }

    /**
     * Unlike log, the caller chooses the tag here.
     */
    public static void logWithTag(String tag, String log) {
        Logger2.getLogger().print(tag, log);
    }

    public static void logError(String tag, String msg, Throwable tr) {
        Logger2.getLogger().error(tag, msg, tr);
    }
}
