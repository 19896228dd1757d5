package msglist

import com.didi.sdk.business.core.msg.api.model.PagerInfo
import com.didi.sdk.business.core.msg.db.HomeMsgDb
import com.didi.sdk.tools.utils.Schedulers
import params.ParamsManager

/**
 * One message tab's pages. It keeps which page was loaded last ([getPage], [getNextPage]) and loads
 * a page, [PAGE_SIZE] messages a page, from the messages kept on the device for the tab
 * (its msgTabType; a message kept without one is in tab 0), newest first; the answer goes to
 * the [Callback].
 */
class MsgRequest @JvmOverloads constructor(val tabType: Int = 0) : ParamsManager {
    private var callback: Callback? = null
    private var loadState = 1

    interface Callback {
        fun onSuccess(info: PagerInfo?)
        fun onFailure()
    }

    fun setCallback(callback: Callback?) {
        this.callback = callback
    }

    override fun setLoadState(page: Int) {
        loadState = page
    }

    fun getPage(): Int = loadState

    fun getNextPage(): Int = loadState + 1

    /** Loads page [cursor] (from 1) of tab [tab] on a worker. */
    fun load(tab: Int, cursor: Int) {
        Schedulers.runOnWorker {
            val info = try {
                val all = HomeMsgDb.queryDisplayable().filter { it.msgTabType == tab }
                val from = ((cursor - 1).coerceAtLeast(0) * PAGE_SIZE).coerceAtMost(all.size)
                PagerInfo().apply {
                    data = PagerInfo.Data().apply { mList = ArrayList(all.subList(from, minOf(all.size, from + PAGE_SIZE))) }
                }
            } catch (e: RuntimeException) {
                null
            }
            if (info == null) callback?.onFailure() else callback?.onSuccess(info)
        }
    }

    companion object {
        const val PAGE_SIZE = 10
    }
}
