/*
 * Holds a list of NavRouteAvoidInterInfo under this object's lock, with a flag showing that a list
 * was set since the last consume or clear. Producers call setRawDataList; readers check
 * hasNewData, read getInfoList, then call markConsumed.
 */
package v3;

import androidx.annotation.Nullable;

import com.didi.hawaii.utils.CollectionsUtils;
import com.didi.map.base.bubble.outroute.NavRouteAvoidInterInfo;

import java.util.ArrayList;
import java.util.List;

public class AvoidInterRouteHolder implements RouteAvoidInterDataSource {
    public List<NavRouteAvoidInterInfo> rawDataList = new ArrayList();
    public boolean dataSet = false;

    public AvoidInterRouteHolder() {

    }

    public synchronized boolean isDataSet() {
        return dataSet;
    }

    public synchronized List<NavRouteAvoidInterInfo> getRawDataList() {
        return rawDataList;
    }

    /**
     * Keeps the caller's list reference as given, so null or empty input still raises the flag.
     */
    public synchronized void setRawDataList(@Nullable List<NavRouteAvoidInterInfo> rawDataList) {
        this.rawDataList = rawDataList;
        dataSet = true;
    }

    public synchronized void clearRawDataList() {
        // Clears the held list in place, which also empties a list the caller passed earlier.
        if (!CollectionsUtils.isEmpty(rawDataList)) {
            rawDataList.clear();
        }
        dataSet = false;
    }

    public synchronized void resetDataSet() {
        dataSet = false;
    }

    /**
     * These interface methods take the lock through the synchronized accessors they delegate to.
     */
    @Override
    public List<NavRouteAvoidInterInfo> getInfoList() {
        return getRawDataList();
    }

    @Override
    public boolean hasNewData() {
        return isDataSet();
    }

    @Override
    public void markConsumed() {
        resetDataSet();
    }
}
