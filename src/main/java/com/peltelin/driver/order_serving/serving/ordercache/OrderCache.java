/*
 * Process-wide singleton cache of orders, keyed by order id, plus a separately held current order.
 * Orders enter through refreshOrders, which replaces the whole map, or through addOrder and
 * updateOrder, which handle one order. When an order is replaced, its mLocalOrderData is copied
 * from the previous entry, so locally set data survives server refreshes. Setters look the order
 * up by id and return silently when it is missing or has no id. Status and record changes are also
 * pushed to AudioRecordServingCacheManager.
 */
package com.peltelin.driver.order_serving.serving.ordercache;

import android.text.TextUtils;

import com.didi.sdk.business.api.Logger2;
import com.peltelin.driver.app.third.audiorecorder.AudioRecordServingCacheManager;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.model.OrderLateControl;
import com.peltelin.driver.order_serving.serving.model.RecordInfo;
import com.peltelin.driver.order_serving.serving.util.ServingUtil;
import com.peltelin.driver.util.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

/**
 * orderMap线程安全，订单号为key，订单为value
 * currentOrder非线程安全
 */
final public class OrderCache {

    /**
     * Every key is a non-empty order id, because addOrder and updateOrder reject orders that fail
     * isInvalidOrder.
     */
    public final ConcurrentHashMap<String, NOrderInfo> orderMap = new ConcurrentHashMap<>();
    /**
     * Only setCurrentOrder and getCurrentOrder hold lock while touching this field. Other members
     * read or replace it directly.
     */
    public NOrderInfo currentOrder;
    public final Object lock = new Object();

    /**
     * The JVM initializes this holder class lazily and thread-safely, so INSTANCE is created once,
     * on first access.
     */
    public static class SingletonHolder {
        public final static OrderCache INSTANCE = new OrderCache();

        private SingletonHolder() {
        }

        public static OrderCache get() {
            return INSTANCE;
        }
    }

    public static OrderCache getInstance() {
        return SingletonHolder.get();
    }

    private OrderCache() {
    }

    /**
     * The empty check also prevents ConcurrentHashMap.get(null), which would throw
     * NullPointerException.
     */
    public NOrderInfo getOrder(String oid) {
        if (TextUtils.isEmpty(oid)) {
            return null;
        }
        return orderMap.get(oid);
    }

    /**
     * The order is mutated in place, and then the whole order is handed to the audio record cache.
     */
    public void updateRecordInfo(String oid, RecordInfo recordInfo) {
        NOrderInfo orderInfo = getOrder(oid);
        if (isInvalidOrder(orderInfo)) {
            return;
        }
        orderInfo.mRecordInfo = recordInfo;
        AudioRecordServingCacheManager.INSTANCE.updateRecordOrderCache(oid, orderInfo);
    }

    /**
     * 获取当前订单的orderId，只看第一个有效订单
     */
    public String getServingOrderId() {
        // ConcurrentHashMap iteration order is not insertion order. If the first valid order it
        // yields is not serving, the method returns null even when a later order is serving.
        for (NOrderInfo order : orderMap.values()) {
            if (isInvalidOrder(order)) {
                continue;
            }
            if (order.isServing()) {
                return order.mOrderId;
            }
            return null;
        }
        return null;
    }

    /**
     * 获取应答单
     */
    public ArrayList<NOrderInfo> getActiveOrders() {
        // Returns a new list on each call, which is empty when no valid order is serving.
        ArrayList<NOrderInfo> activeOrders = new ArrayList<>();
        for (NOrderInfo order : orderMap.values()) {
            if (isInvalidOrder(order)) {
                continue;
            }
            if (order.isServing()) {
                activeOrders.add(order);
            }
        }
        return activeOrders;
    }

    /**
     * 订单是否不合法
     */
    public final boolean isInvalidOrder(NOrderInfo order) {
        // The setters and getters here use this check to decide whether to act.
        return order == null || StringUtils.isEmpty(order.mOrderId);
    }

    /**
     * order是否合法
     */
    public final boolean isValidOrder(NOrderInfo order) {
        return !isInvalidOrder(order);

    }

    // 同一行程的订单号，以逗号分隔
    public String getOrderIdsByTravelId(String travelId) {
        // For example, orders "A1" and "B2" on the same travel build "A1,B2,", and the trailing
        // comma is then removed to give "A1,B2". An empty travelId gives "".
        StringBuilder oidStr = new StringBuilder();
        if (StringUtils.isEmpty(travelId)) {
            return oidStr.toString();
        }
        for (NOrderInfo order : orderMap.values()) {
            if (order == null) {
                continue;
            }
            if (order.isSameTravel(travelId)) {
                oidStr.append(order.mOrderId).append(",");
            }
        }
        if (oidStr.length() > 0) {
            oidStr.deleteCharAt(oidStr.length() - 1);// 去掉最后一个逗号
        }
        return oidStr.toString();
    }

    /**
     * Counts only listable orders, so it can be smaller than the number of ids that
     * getOrderIdsByTravelId returns.
     */
    public int getOrderCountByTravelId(String travelId) {
        return getOrdersByTravelId(travelId).size();
    }

    public ArrayList<NOrderInfo> getOrdersByTravelId(String travelId) {
        ArrayList<NOrderInfo> orders = new ArrayList<>();
        if (StringUtils.isEmpty(travelId)) {
            return orders;
        }
        for (NOrderInfo order : orderMap.values()) {
            if (order == null) {
                continue;
            }
            if (order.isSameTravel(travelId) && order.isListable()) {
                orders.add(order);
            }
        }
        return orders;
    }

    public void setLateControl(String oid, OrderLateControl lateControl) {
        NOrderInfo order = getOrder(oid);
        if (isInvalidOrder(order)) {
            return;
        }
        order.lateControl = lateControl;
    }

    /**
     * Unlike setLateControl or setPlusData, this setter also syncs the audio record cache.
     */
    public void setOrderStatus(String oid, int status) {
        NOrderInfo order = getOrder(oid);
        if (isInvalidOrder(order)) {
            return;
        }
        order.mStatus = status;
        AudioRecordServingCacheManager.INSTANCE.updateRecordOrderCache(oid, order);
    }

    /**
     * The value sits in mLocalOrderData, which updateOrder and refreshOrders carry over, so it
     * outlives a replacement of the order.
     */
    public void setPlusData(String oid, String plusData) {
        NOrderInfo order = getOrder(oid);
        if (isInvalidOrder(order)) {
            return;
        }
        order.mLocalOrderData.mPlusData = plusData;
    }


    /** Marks order {@code oid} as still legal on the server ({@code available}) or not. */
    public void setOrderAvailable(String oid, boolean available) {
        NOrderInfo order = getOrder(oid);
        if (isInvalidOrder(order)) {
            return;
        }
        order.available = available;
    }

    public void setSerialOid(String oid, String serialOid) {
        NOrderInfo order = getOrder(oid);
        if (isInvalidOrder(order)) {
            return;
        }
        order.serialOid = serialOid;
    }

    /**
     * 判断是否有连单
     */
    public boolean hasSerialOid(String oid) {
        NOrderInfo order = getOrder(oid);
        if (isInvalidOrder(order)) {
            return false;
        }
        return !StringUtils.isEmpty(order.serialOid);
    }

    /**
     * orderCache的地方都是多线程操作要谨慎，currentOrder也可能会被多线程操作
     */
    public void setCurrentOrder(NOrderInfo order) {
        // Holding the same lock as getCurrentOrder makes the new reference visible to readers that
        // go through the getter.
        synchronized (lock) {
            currentOrder = order;
        }
    }

    /** The serving state at this moment: the status of the current order (0 while none). */
    public ServingSnapshot getServingSnapshot() {
        NOrderInfo order = getCurrentOrder();
        return new ServingSnapshot(order == null ? 0 : order.getOrderStatus());
    }

    /**
     * An immutable state value. Its package-private constructor limits creation to this package.
     */
    public static class ServingSnapshot {
        private final int state;

        ServingSnapshot(int state) {
            this.state = state;
        }

        public int getState() {
            return state;
        }
    }

    public NOrderInfo getCurrentOrder() {
        synchronized (lock) {
            return currentOrder;
        }
    }

    /**
     * 获取当前有效应答单
     */
    public NOrderInfo getCurrentActiveOrder() {
        // Reads the field without the lock and returns null unless the current order is serving.
        NOrderInfo order = currentOrder;
        if (order != null && order.isServing()) {
            return order;
        }
        return null;
    }

    public void addOrder(NOrderInfo order) {
        if (isInvalidOrder(order)) {
            return;
        }
        // Replaces any existing entry outright and, unlike updateOrder, does not keep the old
        // mLocalOrderData.
        orderMap.put(order.mOrderId, order);
    }

    public void refreshOrders(ArrayList<NOrderInfo> orders) {
        // The map is cleared before the null check, so a null or empty list wipes the cache.
        // mLocalOrderData is carried over from a copy of the earlier entries.
        ConcurrentHashMap<String, NOrderInfo> oldOrders = new ConcurrentHashMap<>(orderMap);
        clearOrders();
        if (orders == null || orders.isEmpty()) {
            return;
        }
        for (NOrderInfo order : orders) {
            if (isInvalidOrder(order)) {
                continue;
            }
            // Because the map was just cleared, updateOrder's own lookup finds an entry only when
            // the list repeats an id.
            NOrderInfo cacheOrder = oldOrders.get(order.mOrderId);
            if (!isInvalidOrder(cacheOrder)) {
                order.mLocalOrderData = cacheOrder.mLocalOrderData;
            }
            updateOrder(order);
        }
        AudioRecordServingCacheManager.INSTANCE.initRecordCache(orders);
    }

    public void updateOrder(NOrderInfo order) {
        if (!isValidOrder(order)) {
            return;
        }
        // 本地数据从旧缓存取。
        NOrderInfo cacheOrder = orderMap.get(order.mOrderId);
        if (!isInvalidOrder(cacheOrder)) {
            order.mLocalOrderData = cacheOrder.mLocalOrderData;
        }
        // Keeps currentOrder pointing at the same object as the map entry when the ids match.
        if (currentOrder != null && order.mOrderId.equals(currentOrder.mOrderId)) {
            currentOrder = order;
        }
        orderMap.put(order.mOrderId, order);
    }

    /**
     * 只查询orderMap，不查询currentOrder
     *
     * @param oid 订单号
     */
    public String getPlusData(String oid) {
        Logger2.getLogger().info("获取计费plusData——开始");
        NOrderInfo order = getOrder(oid);
        if (!isInvalidOrder(order)) {
            Logger2.getLogger().info("计费plusData：" + order.mLocalOrderData.mPlusData);
            return order.mLocalOrderData.mPlusData;
        }
        return null;
    }

    public boolean isCurrentSerial(String oid) {
        if (currentOrder == null || StringUtils.isEmpty(oid)) {
            return false;
        }
        return StringUtils.isEqual(currentOrder.serialOid, oid);
    }

    /**
     * currentOrder may be a different object from the map entry with the same id, so both are
     * cleared.
     */
    public void clearGeneralInterceptData() {
        if (currentOrder != null) {
            currentOrder.generalInterceptData = null;
        }
        for (NOrderInfo order : orderMap.values()) {
            if (order != null) {
                order.generalInterceptData = null;
            }
        }
    }

    public boolean hasOrders() {
        return !orderMap.isEmpty();
    }

    public void clearOrders() {
        orderMap.clear();
    }

    /**
     * With unspecified iteration order, which order is returned is not fixed when several qualify.
     */
    public NOrderInfo getOtherOrder(String currentOid) {
        if (StringUtils.isEmpty(currentOid)) {
            return null;
        }
        for (NOrderInfo order : orderMap.values()) {
            if (isInvalidOrder(order)) {
                continue;
            }
            if (currentOid.equals(order.getOrderId())) {
                continue;
            }
            return order;
        }
        return null;
    }

    /**
     * Drops the entry and clears its per-order data. The audio record cache is re-initialized with
     * a zero delay only when the removal is not flagged as finished.
     */
    public void removeOrder(String oid, boolean isFinishedDel) {
        if (StringUtils.isEmpty(oid)) {
            return;
        }
        orderMap.remove(oid);
        ServingUtil.clearOrderData(oid);
        if (!isFinishedDel) {
            AudioRecordServingCacheManager.INSTANCE.initRecordCacheDelayDuration(oid, 0L, false);
        }
    }

    /**
     * 是否存在特殊订单
     */
    public boolean hasSpecialOrder() {
        if (!hasOrders()) {
            return false;
        }

        for (NOrderInfo order : orderMap.values()) {
            // Returns on the first special order found.
            if (order.isSpecialOrder()) {
                return true;
            }
        }

        return false;
    }

    public boolean hasServingOrder(String travelId) {

        if (StringUtils.isEmpty(travelId)) {
            return false;
        }

        for (NOrderInfo order : orderMap.values()) {
            if (order == null) {
                continue;
            }
            if (order.isSameTravel(travelId) && order.isServing()) {
                return true;
            }
        }

        return false;
    }

    public String getOrderDisplayText(String oid) {
        NOrderInfo order = getOrder(oid);
        // Returns an empty string when oid is empty or no order is cached under it.
        return order != null ? order.getDisplayText() : "";
    }

}
