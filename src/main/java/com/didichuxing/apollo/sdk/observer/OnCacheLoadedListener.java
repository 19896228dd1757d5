package com.didichuxing.apollo.sdk.observer;

/**
 * Apollo缓存加载完成时的通知类
 *
 */
public interface OnCacheLoadedListener {

    /**
     * Apollo缓存加载完成的回调方法
     *
     */
    default void onCacheLoaded() {
    }
}
