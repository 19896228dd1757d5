/*
 * Drives a paged message list for one tab at a time. setParams stores the tab, refresh mode and
 * page, then asks MsgRequest to load, and the request answers through onSuccess or onFailure.
 * Successful pages are cached in MsgConfig unless appended, and handlePageInfo then either
 * replaces or extends mInfos. Results reach observers only through postValue, since the work runs
 * on Schedulers worker threads. tabType, refreshType and pageNumber are shared state read by the
 * callbacks, so they must be set before a load starts.
 */
package msglist

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.didi.sdk.business.core.msg.api.config.MsgConfig
import com.didi.sdk.business.core.msg.api.model.HomeMsg
import com.didi.sdk.business.core.msg.api.model.PagerInfo
import com.didi.sdk.tools.utils.Schedulers

import command.PagerCommand
import msgcount.MsgCount

import params.Params
import params.ParamsManager

class MsgViewModel : ViewModel(), MsgRequest.Callback {
    private var paramsManager: ParamsManager? = null
    /**
     * Mode of the current load: 1 appends a page, 2 falls back to the cached page on failure, and
     * any other value replaces the list as a first page.
     */
    private var refreshType = 0
    private var tabType = 0
    private var pageNumber = 0
    private val _homeMsgList = MutableLiveData<ArrayList<HomeMsg>>()
    val homeMsgList: LiveData<ArrayList<HomeMsg>> = _homeMsgList
    private val _emptyShowing = MutableLiveData<Boolean>()
    val emptyShowing: LiveData<Boolean> = _emptyShowing
    private val msgCountData = MutableLiveData<MsgCount>()
    private val msgCount: LiveData<MsgCount> = msgCountData
    private val _moreType = MutableLiveData<String>()
    val moreType: LiveData<String> = _moreType
    private val showLoadingData = MutableLiveData<Boolean>()
    val showLoading: LiveData<Boolean> = showLoadingData
    private val showRefreshData = MutableLiveData<Boolean>()
    val showRefresh: LiveData<Boolean> = showRefreshData
    private val _tabs = MutableLiveData<List<PagerInfo.Tab>>()
    val tabs: LiveData<List<PagerInfo.Tab>> = _tabs
    private val _currentType = MutableLiveData<Int>()
    val currentType: LiveData<Int> = _currentType
    private var request: MsgRequest? = null
    /**
     * Messages accumulated across pages; only a non-empty first page clears them.
     */
    private val mInfos = ArrayList<HomeMsg>()
    private val _command = MutableLiveData<PagerCommand>()
    val command: LiveData<PagerCommand> = _command

    init {
        request = MsgRequest().apply {
            // Registers this view model so the request's results come back to onSuccess and
            // onFailure.
            setCallback(this@MsgViewModel)
        }
    }

    // On a failed load-more the cached page is shown, otherwise the indicators are hidden
    private fun scheduleRetry() {
        Schedulers.runOnWorker {
            showLoadingData.postValue(false)
            if (refreshType == 2) {
                // This page was written by saveListPage in onSuccess; refreshType is 2 here, so
                // handlePageInfo routes it through handleFirstPage.
                handlePageInfo(MsgConfig.getInstance().getPage(tabType))
            } else {
                hideMoreAndRefresh()
            }
        }
    }

    override fun onSuccess(info: PagerInfo?) {
        _currentType.postValue(tabType)
        // && binds tighter than ||, so tab -9999 takes the success path even with null info or a
        // nonzero errno; handlePageInfo then returns early if there is no data.
        if (info?.data != null && info.errno == 0 || tabType == -9999) {
            Schedulers.runOnWorker {
                // Appended pages are not cached, so the saved page stays the tab's first page.
                if (refreshType != 1)
                    MsgConfig.getInstance().saveListPage(tabType, info)
                showLoadingData.postValue(false)
                handlePageInfo(info)
            }
        } else {
            scheduleRetry()
        }
    }

    override fun onFailure() {
        _currentType.postValue(tabType)
        scheduleRetry()
    }

    fun showLoadingMore(show: Boolean) {
        if (show) {
            _moreType.postValue(SHOW_LOAD_MORE)
        } else {
            _moreType.postValue(SHOW_NO_MORE)
        }
    }

    fun setPageNumber(pageNumber: Int) {
        this.pageNumber = pageNumber
    }

    fun getPageNumber(): Int {
        return pageNumber
    }

    fun getMsgCount(): LiveData<MsgCount> {
        return msgCount
    }

    private fun hasMsgs(info: PagerInfo?): Boolean {
        // False for null info, null data, a null list or an empty list.
        return info != null && info.data != null && info.data.mList != null && info.data.mList.size > 0
    }

    fun getTabType(): Int {
        return tabType
    }

    private fun handleFirstPage(info: PagerInfo?) {
        showRefreshData.postValue(false)
        paramsManager?.setLoadState(1)
        if (hasMsgs(info)) {
            _emptyShowing.postValue(false)
            mInfos.clear()
            mInfos.addAll(info!!.data!!.mList)
            // Ten or more items suggests another page exists: 10 items shows load-more, 9 shows
            // no-more.
            showLoadingMore(mInfos.size >= 10)
            // A copy of mInfos is posted every time, so observers receive a list object that
            // later pages do not change.
            _homeMsgList.postValue(ArrayList(mInfos))
        } else if (mInfos.size > 0) {
            hideMoreAndRefresh()
        } else {
            _emptyShowing.postValue(true)
        }
    }

    fun handlePageInfo(info: PagerInfo?) {
        if (info?.data == null) return
        // Tags every message with the tab it was loaded for.
        info.data!!.mList?.forEach { it.msgTabType = tabType }
        if ((info.data!!.mTabDatas?.size ?: 0) > 0) {
            _tabs.postValue(info.data!!.mTabDatas)
        }
        // Tab -9999 never changes the message list; it only updates tabs and hides the indicators.
        if (tabType == -9999) {
            hideMoreAndRefresh()
        } else if (refreshType == 1) {
            appendPage(info, pageNumber)
        } else {
            handleFirstPage(info)
        }
    }

    fun setRefreshType(refreshType: Int) {
        this.refreshType = refreshType
    }

    fun getRefreshType(): Int {
        return refreshType
    }

    fun hideMoreAndRefresh() {
        _moreType.postValue(HIDE_MORE)
        showRefreshData.postValue(false)
    }

    fun setRequest(request: MsgRequest?) {
        this.request = request
    }

    fun getRequest(): MsgRequest? {
        return request
    }

    fun setMsgCount(it: MsgCount) {
        msgCountData.postValue(it)
    }

    fun setParams(paramsManager: ParamsManager, params: Params) {
        this.paramsManager = paramsManager
        val tab = params.mTabType
        setTabType(tab)
        setRefreshType(params.mRefreshType)
        setPageNumber(params.mPageNumber)
        // The page number doubles as the request cursor.
        val cursor = params.mPageNumber
        getRequest()?.load(tab, cursor)
    }

    /** Loads [page] of the request's tab; a page after the last one loaded is appended. */
    fun loadPage(request: MsgRequest, page: Int) =
        setParams(request, Params(request.tabType, if (page > request.getPage()) 1 else 0, page))

    fun sendCommand(command: PagerCommand) = _command.postValue(command)

    private fun appendPage(info: PagerInfo?, cursor: Int) {
        _emptyShowing.postValue(false)
        if (hasMsgs(info)) {
            if (info?.data?.mList != null) {
                mInfos.addAll(info.data!!.mList)
            }
            // Load state moves to the page just appended, whereas a first page sets it to 1.
            paramsManager?.setLoadState(cursor)
            val listNum = if (info?.data != null && info.data!!.mList != null) info.data!!.mList.size else 0
            // Only this page's count decides, not the total: 30 held items plus a 4-item page
            // shows no-more.
            showLoadingMore(listNum >= 10)
            _homeMsgList.postValue(ArrayList(mInfos))
        } else {
            // An empty appended page ends paging but keeps the shown list.
            _moreType.postValue(SHOW_NO_MORE)
        }
    }

    fun setTabType(tabType: Int) {
        this.tabType = tabType
    }

    companion object {
        const val SHOW_LOAD_MORE: String = "SHOW_LOAD_MORE"
        const val SHOW_NO_MORE: String = "SHOW_NO_MORE"
        const val HIDE_MORE: String = "HIDE_MORE"
    }
}
