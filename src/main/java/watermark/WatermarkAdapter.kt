/*
 * Gates watermark work behind a one-time initialization and the protocol's enable check.
 * initialize stores the protocol and passes a GlobalConfigProtocol built from it to
 * WatermarkManager; refresh and showWatermark forward to WatermarkManager only when isEnable
 * passes, so calls before a successful initialize do nothing.
 */
package watermark

import androidx.annotation.MainThread

import com.didiglobal.watermark.utils.Logger
import com.didiglobal.watermark.utils.WatermarkUtils

import manager.WatermarkManager

import protocol.GlobalConfigProtocol
import protocol.WatermarkProtocol

object WatermarkAdapter {
    private const val TAG = "WatermarkAdapter"

    private var mProtocol: WatermarkProtocol? = null

    /**
     * Set only once the config passes the enable check, so a rejected initialize can be retried
     * later.
     */
    private var isInit = false

    fun isEnable(): Boolean {
        if (!isInit) {
            return false
        }

        // Rechecks the stored protocol's config on every call rather than caching the result.
        return WatermarkUtils.isEnabled(mProtocol?.config())
    }

    @MainThread
    fun refresh() {
        val isEnable = isEnable()
        Logger.info(TAG, " refresh isEnable: $isEnable")
        if (!isEnable) {
            return
        }

        WatermarkManager.refresh()
    }

    @MainThread
    fun initialize(protocol: WatermarkProtocol) {
        Logger.info(TAG, "init start")

        if (isInit) {
            return
        }

        if (!WatermarkUtils.isEnabled(protocol.config())) {
            return
        }

        isInit = true
        mProtocol = protocol

        val globalConfigProtocol = GlobalConfigProtocol(protocol)

        Logger.info(TAG, "gen globalConfigProtocol: $globalConfigProtocol")
        WatermarkManager.initialize(globalConfigProtocol)

        Logger.info(TAG, "init end")
    }

    @MainThread
    fun showWatermark(isShow: Boolean) {
        val isEnable = isEnable()
        Logger.info(TAG, " showWatermark isShow:$isShow isEnable: $isEnable")
        if (!isEnable) {
            return
        }
        WatermarkManager.showWatermark(isShow)
    }
}
