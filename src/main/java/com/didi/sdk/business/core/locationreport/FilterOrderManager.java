/*
 * Holds a list of FilterListeners and asks them in insertion order whether a broadcast order
 * passes. The first listener that accepts decides the result: filter then asks
 * BroadOrderBusinessService to calculate the fee for that listener's filter type, and
 * findReportModel returns that listener's report model.
 */
package com.didi.sdk.business.core.locationreport;

import com.didi.sdk.business.core.broadorder.api.BroadOrderBusinessService;
import com.didi.sdk.business.core.broadorder.api.FilterListener;
import com.didi.sdk.business.core.broadorder.api.model.BroadOrderI;
import com.didi.sdk.business.core.broadorder.api.model.FilterOrderI;
import com.didi.sdk.business.core.broadorder.api.model.FilterReportModelI;

import java.util.ArrayList;

/**
 * 订单过滤管理器
 */
public class FilterOrderManager {

    public final ArrayList<FilterListener> listeners = new ArrayList<>();

    /**
     * 根据条件过滤订单
     *
     * @return true 表示满足条件，false表示被过滤
     */
    public boolean filter(BroadOrderI order) {
        // A null order counts as accepted, and no listener is consulted.
        if (order == null) return true;// 默认符合，不过滤
        LocationReportBusinessServiceProviderImpl.log("filterOrder OrderId:" + order.getOid());
        if (listeners.size() > 0) {
            for (FilterListener listener : listeners) {
                // Only the first accepting listener triggers calculateFee. With no listeners, or
                // none accepting, the result is false.
                if (listener.filter(order)) {
                    BroadOrderBusinessService.getInstance()
                            .calculateFee(order, listener.getFilterType().getValue());
                    return true;
                }
            }
        }
        return false;
    }

    public FilterReportModelI findReportModel(FilterOrderI order) {
        // Matching uses the same first-accepting rule as filter, but no fee is calculated. The
        // result is null when no listener accepts.
        if (listeners.size() <= 0) return null;
        for (FilterListener listener : listeners) {
            if (listener.filter(order)) {
                return listener.getReportModel();
            }
        }
        return null;
    }

    public synchronized boolean addListener(FilterListener listener) {
        if (listener == null) return false;
        // Null is rejected with false. Duplicates are kept, but because the first match wins, a
        // repeated listener does not change any result.
        return listeners.add(listener);
    }
}
