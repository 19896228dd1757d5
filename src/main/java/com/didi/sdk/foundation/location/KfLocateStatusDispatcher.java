/*
 * Tells listeners when the location module starts or stops serving. Listeners come from two
 * sources: those found through ServiceLoader when the dispatcher is constructed, and those added
 * and removed at run time. Each notify call reaches the run-time listeners first, then the loaded
 * ones. A listener that throws stops the rest of that round.
 */
package com.didi.sdk.foundation.location;

import com.didi.sdk.business.api.LocationApi;
import com.didi.sdk.business.api.Logger2;

import spi.ServiceLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 服务 - 定位启停状态分发器
 * <p>
 * 负责将定位模块的启停信息通知给监听者
 */
class KfLocateStatusDispatcher {

    private static final String TAG = "KfLocateStatusDispatcher";

    /**
     * 动态注册的监听
     */
    private final Set<LocationApi.LocateStatusListener> dynamicListeners = Collections.newSetFromMap(new ConcurrentHashMap<>());

    /**
     * 静态注册的监听，通过 ServiceLoader 加载
     */
    private final ServiceLoader<LocationApi.LocateStatusListener> staticListeners = ServiceLoader.load(LocationApi.LocateStatusListener.class);

    KfLocateStatusDispatcher() {
        // Walks the loaded listeners once, only to log each class name.
        for (LocationApi.LocateStatusListener listener : staticListeners) {
            Logger2.getInstance().debug(TAG, "添加定位启停监听（静态注册）：" + listener.getClass().getName());
        }
    }

    void addDynamicListener(LocationApi.LocateStatusListener listener) {
        Logger2.getInstance().debug(TAG, "添加定位启停监听（动态注册）：" + listener.getClass().getName());
        dynamicListeners.add(listener);
    }

    void removeDynamicListener(LocationApi.LocateStatusListener listener) {
        Logger2.getInstance().debug(TAG, "移除定位启停监听（动态注册）：" + listener.getClass().getName());
        dynamicListeners.remove(listener);
    }

    /**
     * 通知定位模块开始服务
     */
    void notifyStart() {
        dispatch(true);
    }

    void notifyStop() {
        dispatch(false);
    }

    private void dispatch(boolean isStart) {
        // A snapshot, so listeners added or removed during a callback do not change the current
        // round.
        final List<LocationApi.LocateStatusListener> dynamic = new ArrayList<>(this.dynamicListeners);
        for (LocationApi.LocateStatusListener l : dynamic) {
            if (isStart) {
                l.onLocateStart();
            } else {
                l.onLocateStop();
            }
        }

        // Loaded listeners are notified after the dynamic ones, whatever order they were
        // registered in.
        for (LocationApi.LocateStatusListener l : staticListeners) {
            if (isStart) {
                l.onLocateStart();
            } else {
                l.onLocateStop();
            }
        }
    }
}
