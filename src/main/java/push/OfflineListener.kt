package push

import annotations.Keep

/**
 * 网络离线监听
 */
@Keep
interface OfflineListener {
    /**
     * 监听离线/在线状态变化
     * @param isOffline
     */
    fun onOfflineStateChanged(isOffline: Boolean)
}
