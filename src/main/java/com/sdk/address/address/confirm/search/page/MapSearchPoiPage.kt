/*
 * Runs the map page where the user picks a place by moving a pin, with a bottom confirm card over
 * the map. The init block sets up the card and creates a SearchPin that reports back to this page
 * through CommonPinListener. Drag start disables the confirm button. Each fetched address goes
 * through onCommonAddressChanged, which tracks it, stores it in curCommonAddressResult, updates
 * the card and the drop-off bubble, and may frame the map. Page lifecycle calls slide the card in
 * or out. Map padding and best-view framing follow the card's height and are posted to the UI
 * thread.
 */
package com.sdk.address.address.confirm.search.page

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.text.TextUtils
import android.view.View
import anim.InterpolatorProvider
import com.didi.common.map.Map
import com.didi.common.map.model.LatLng
import com.didi.common.map.model.MapPadding
import com.didi.sdk.map.common.base.CommonPinListener
import com.didi.sdk.map.common.base.bubble.BubbleOmega
import com.didi.sdk.map.common.base.bubble.CommonPoiSelectBubble
import com.didi.sdk.map.common.base.model.CommonAddressResult
import com.didi.sdk.util.UiThreadHandler
import com.sdk.address.address.confirm.search.ISearchView
import com.sdk.address.address.confirm.search.SearchPin
import com.sdk.address.address.confirm.search.page.map.SearchPoiDataPair
import com.sdk.address.address.confirm.search.widget.SearchBottomLayout
import util.CollectionUtil
import com.sdk.address.util.PoiUtil
import com.sdk.poibase.PoiSelectParam
import com.sdk.poibase.model.RpcPoi
import com.sdk.poibase.model.RpcPoiBaseInfo
import logger.PoiLogger
import mapcontrol.SearchMapElementController
import maputil.DisplayUtil
import maputil.ZoomParam
import searchsupport.AddressFetcher
import searchsupport.SearchTracker

/**
 * Page that owns the pin, the confirm card and the map padding while a place is being picked; it
 * is also the pin's listener.
 */
class MapSearchPoiPage(
    mMap: Map,
    mSolmeLioParam: PoiSelectParam<*, *>,
    searchView: ISearchView,
    mBottomConfirmCard: SearchBottomLayout,
    searchMapElementControlIer: SearchMapElementController?
) : BaseSearchPage(
    mMap,
    mSolmeLioParam,
    searchView,
    searchMapElementControlIer
), CommonPinListener {

    /**
     * Built from this page and the card. The init block registers it with the card, so it must be
     * set up before init runs, as its position here ensures.
     */
    private val mOnDestinationBottomLayoutListener: SearchBottomLayout.OnDestinationBottomLayoutListener =
        DestinationBottomLayoutListener(
            searchView, mSolmeLioParam,
            this, mBottomConfirmCard
        )

    /**
     * Holds the non-null constructor argument, so it is never null here, even though the type
     * allows it.
     */
    private val mBottomConfirmCard: SearchBottomLayout? = mBottomConfirmCard// 底部 确认卡片

    /**
     * Set by initSearchPin2 from init. Many methods use `!!` on it and depend on that having run.
     */
    private var mSearchPin: SearchPin? = null
    private val mContext: Context
    /**
     * Place passed from a suggestion or recommendation. It is set by initLocationByEntranceType or
     * setSugPoi and given to AddressFetcher on every manual fetch.
     */
    private var sugRecPoi: RpcPoi? = null

    /**
     * PIN请求到的地址
     */
    private var curCommonAddressResult: CommonAddressResult? = null
    override fun getPageId(): String {
        return "SEARCH_POI_PAGE_ID"
    }

    override fun getPageType(): Int {
        // Returns type 3 while the pin reports isAvailable, otherwise type 2, including before the
        // pin exists.
        return if (mSearchPin != null && mSearchPin!!.isAvailable) 3 else 2
    }

    /**
     * Starts at the default and is replaced with the confirm card's height each time
     * applyBottomPadding runs.
     */
    private var logoBottom = defaultLogoBottom

    /**
     * Finds where the selected address sits in the result's candidate list by matching poi_id.
     * Returns -1 if the list is empty, the address or its base_info is null, or nothing matches.
     * Example: candidate ids [A, B, C] with B selected gives 1. onCommonAddressChanged sends it as
     * a string in suggestion tracking.
     */
    fun b(commonAddressResult: CommonAddressResult): Int {
        if (CollectionUtil.isEmpty(commonAddressResult.getAddressList())) return -1
        if (commonAddressResult.getAddress() == null) {
            return -1
        }
        if (commonAddressResult.getAddress().base_info == null) {
            return -1
        }
        val pois = commonAddressResult.getAddressList()
        for (poi in pois) {
            if (poi.base_info != null
                && poi.base_info.poi_id == commonAddressResult.getAddress().base_info.poi_id
            ) {
                return pois.indexOf(poi)
            }
        }
        return -1
    }

    /**
     * Prefers the explicit search target address, wrapped as a new RpcPoi. Otherwise it uses the
     * end POI if the param reports it valid, or returns null.
     */
    private fun resolveTargetPoi(): RpcPoi? {
        val searchTargetAddress: RpcPoiBaseInfo? = mSolmeLioParam.searchTargetAddress
        if (searchTargetAddress != null) {
            return RpcPoi(searchTargetAddress)
        } else if (mSolmeLioParam.hasValidEndPoi()) {
            return mSolmeLioParam.endPoiAddressPair.rpcPoi
        }
        return null
    }

    /**
     * Confirm stays disabled until a new address arrives and the card is updated with it.
     */
    override fun onPinStart(pinLocation: LatLng, coType: String) {
        // 拖动pin开始
        disableConfirmButton()
    }

    override fun onAddressFetched(commonAddressResult: CommonAddressResult) {
        onCommonAddressChanged(commonAddressResult, "success")
    }

    /**
     * Handles every address result, from the pin or from fetchAddressAt. A null result is only
     * logged. The result is stored before the best view is scheduled because doBestView reads
     * curCommonAddressResult with `!!`. Best-view framing runs only when the request source is
     * "backend" or "none", compared without case.
     */
    private fun onCommonAddressChanged(
        commonAddressResult: CommonAddressResult?,
        source: String
    ) {
        val isDrag = mSearchPin!!.isAvailable
        PoiLogger.info(
            TAG,
            "$source:onCommonAddressChanged--isDrag =$isDrag--result=$commonAddressResult"
        )
        if (commonAddressResult != null) {
            SearchTracker.trackSuggestResult(
                mSolmeLioParam,
                commonAddressResult.getAddress().base_info.poi_id,
                commonAddressResult.getAddress().base_info.displayname,
                b(commonAddressResult).toString() + "",
                commonAddressResult.getClickType(),
                commonAddressResult.getRequestSource(),
                commonAddressResult.getAddress().searchId
            )
            // 地址重新请求，重新设置padding
            scheduleBestViewUpdate()
            // Must be assigned before showDropOffBubble and scheduleBestView run, because both
            // paths read the current address.
            curCommonAddressResult = commonAddressResult
            mBottomConfirmCard?.updateAddress(mSearchPin!!.isAvailable, commonAddressResult)

            // 显示下车点气泡
            showDropOffBubble(commonAddressResult)
            mSearchPin!!.isAvailable
            if ("backend".equals(
                    commonAddressResult.getRequestSource(),
                    ignoreCase = true
                ) || "none".equals(
                    commonAddressResult.getRequestSource(),
                    ignoreCase = true
                )
            ) {
                scheduleBestView("handleAddressResult")
            }
        }
    }

    /**
     * 显示下车点气泡 bubbleTop、bubbleBottom,根据结果赋值
     *
     * @param commonAddressResult
     */
    private fun showDropOffBubble(commonAddressResult: CommonAddressResult?) {
        val rpcPoi = commonAddressResult?.getAddress()

        mSearchPin?.setPinEnabled(true)
        // 无数据不显示
        if (rpcPoi == null
            || mSearchPin == null
        ) {
            return
        }
        if (rpcPoi.isBaseInfoValid() && rpcPoi.extend_info != null && rpcPoi.extend_info.dropOffBubbleInfo != null) {
            val bubbleInfo = rpcPoi.extend_info.dropOffBubbleInfo
            val bubbleTop = bubbleInfo.bubbleTop
            val bubbleBottom = bubbleInfo.bubbleBottom
            // 使用RpcPoi中的dropOffBubbleInfo字段展示图文气泡
            val dropOffBubble =
                mSearchPin?.getBubble(CommonPoiSelectBubble::class.java) as CommonPoiSelectBubble?
            if (dropOffBubble != null) {
                val bubbleParam = BubbleOmega.OmegaParam()
                bubbleParam.pageId = "dropoff_confirm"
                dropOffBubble.extOmegaParam = bubbleParam
                if (bubbleTop != null) {
                    dropOffBubble.setText(bubbleTop.content)
                        .setTextColor(bubbleTop.contentColor)
                }
                if (bubbleBottom != null) {
                    dropOffBubble.setTipsText(bubbleBottom.content)
                }
                // For the tips color, the bottom section's own contentColor wins. Otherwise the
                // first contentattribute color is used. If neither is present, the color stays
                // unchanged.
                if (bubbleBottom != null) {
                    if (!TextUtils.isEmpty(bubbleBottom.contentColor)) {
                        dropOffBubble.setTipsTextColor(bubbleBottom.contentColor)
                    } else if (!CollectionUtil.isEmpty(bubbleBottom.contentattribute)) {
                        val attribute = bubbleBottom.contentattribute[0]
                        if (!TextUtils.isEmpty(attribute.color)) {
                            dropOffBubble.setTipsTextColor(attribute.color)
                        }
                    }
                }

                val pointLat = rpcPoi.base_info.lat
                val pointLng = rpcPoi.base_info.lng
                val latLng = LatLng(pointLat, pointLng)
                // Stays 0 for pin drags and other sources. The show is still posted, so it runs
                // after the current UI message, not inside it.
                var delayTime = 0L
                if (("click_poi" == commonAddressResult?.getClickType())
                    || "click_card_list_poi" == commonAddressResult?.getClickType()
                ) {
                    // 点击 poi 触发时延迟显示气泡
                    delayTime = 400
                }
                dropOffBubble.setShowRightArrow(false)
                UiThreadHandler.postDelayed(
                    {
                        showBubble(
                            dropOffBubble,
                            latLng
                        )
                    }, delayTime
                )
            }
        }
    }

    private fun showBubble(
        bubble: CommonPoiSelectBubble,
        adsorbLatLng: LatLng
    ) {
        bubble.show(mMap, adsorbLatLng, false)
    }

    /**
     * 向下滑出确定卡片
     */
    private fun slideOutConfirmCard() {
        val confirmCard = mBottomConfirmCard!!
        val slideOutAnimator = ObjectAnimator.ofFloat(
            confirmCard,
            "translationY",
            0f,
            confirmCard.getConfirmCardHeight().toFloat()
        )
        slideOutAnimator.duration = 360
        slideOutAnimator.interpolator = InterpolatorProvider.getInstance()
            .getDefaultInterpolator()
        slideOutAnimator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator, isReverse: Boolean) {
                mBottomConfirmCard.translationY = 0F
                mBottomConfirmCard.release()
                mBottomConfirmCard.visibility = View.GONE
            }

            override fun onAnimationStart(animation: Animator, isReverse: Boolean) {}
        })
        slideOutAnimator.start()
    }

    /**
     * Compass and scale view are turned off before the base class enters. Bottom padding goes back
     * to the default before the card becomes visible and slides in.
     */
    override fun onPageEnter(isAnimDelay: Boolean) {
        mMap?.setCompassEnabled(false)
        mMap?.setScaleViewEnabled(false)
        super.onPageEnter(isAnimDelay)
        setBottomPadding(defaultLogoBottom, 0)
        mBottomConfirmCard?.visibility = View.VISIBLE
        animateConfirmCardIn()
    }

    /**
     * Stops the pin and slides the card out on this callback.
     */
    override fun onPageStart() {
        super.onPageStart()
        mSearchPin?.stopPin()
        slideOutConfirmCard()
    }

    /**
     * 获取合适最佳视野控制的padding值
     */
    private val paddingByCardHeight: MapPadding
        get() {
            val top = PoiUtil.dp2px(mContext, 64f) + DEFAULT_BEST_VIEW_PADDING
            val bottom = mBottomConfirmCard!!.guideBestViewCardHeight + PoiUtil.dp2px(mContext, 95f)
            return MapPadding(DEFAULT_BEST_VIEW_PADDING, top, DEFAULT_BEST_VIEW_PADDING, bottom)
        }

    override fun onPageHide() {
        super.onPageHide()
    }

    override fun onPageShow() {
        super.onPageShow()
    }

    /**
     * Does not call the base class. It disables confirm until the next address arrives and
     * re-enables the pin.
     */
    override fun onPageReenter() {
        disableConfirmButton()
        mSearchPin?.setPinEnabled(true)
    }

    /**
     * The base class is torn down first, then the pin is released.
     */
    override fun onPageDestroy() {
        super.onPageDestroy()
        mSearchPin?.release()
    }

    override fun onAddressSelected(address: CommonAddressResult) {}

    /**
     * Posted so framing runs on the UI thread after the current message, once the card and address
     * updates are applied.
     */
    private fun scheduleBestView(source: String) {
        UiThreadHandler.post({ doBestView(source) })
    }

    private fun doBestView(source: String) {
        PoiLogger.info(
            TAG,
            "doBestView...: $paddingByCardHeight"
        )
        val pin = mSearchPin
        if (pin != null) {
            // Frames the map around the current address using the card-based padding and the
            // controller's map element.
            pin.showBestView(
                paddingByCardHeight,
                LatLng(
                    curCommonAddressResult!!.getAddress().base_info.lat,
                    curCommonAddressResult!!.getAddress().base_info.lng
                ),
                searchMapElementControlIer.getMapElement(), source
            )
        }
    }

    /**
     * 在主线程执行MapPadding的更新
     */
    fun scheduleMapPaddingUpdate() {
        UiThreadHandler.post({ updateMapPadding() })
    }

    /**
     * 更新MapPadding
     */
    private fun updateMapPadding() {
        val padding = paddingByCardHeight
        if (mMap == null) {
            return
        }
        if (mMap.getProjection() == null) {
            return
        }
        if (mMap.getPadding() == null) {
            return
        }
        if (mMap.getPadding().bottom == padding.bottom) {
            return
        }

        val paddingFrom = mMap.getPadding()
        val mapPaddingAnimator = ValueAnimator.ofInt(0, 100)
        val animDuration: Long = 200
        mapPaddingAnimator.duration = animDuration
        mapPaddingAnimator.addUpdateListener { animation ->
            val value = animation.animatedValue as Int
            // Example: bottom going from 300 to 900 gives 300 + 600 * 50 / 100 = 600 at step 50.
            val top = paddingFrom.top + (padding.top - paddingFrom.top) * value / 100
            val bottom =
                paddingFrom.bottom + (padding.bottom - paddingFrom.bottom) * value / 100
            mMap.setPadding(padding.left, top, padding.right, bottom)
        }
        mapPaddingAnimator.start()
    }

    /**
     * 应用mappadding
     */
    private fun applyBottomPadding() {
        if (mMap == null || mMap.getMapView() == null) {
            return
        }
        if (mBottomConfirmCard == null) {
            return
        }
        if (searchView.isPinDragging()) {
            return
        }
        // Example at density 3 with a 900 px card: the padding call gets 900 - 18 = 882 and 24.
        logoBottom = mBottomConfirmCard.getConfirmCardHeight()
        setBottomPadding(
            logoBottom - DisplayUtil.dpToPx(mBottomConfirmCard.getContext(), 6f),
            DisplayUtil.dpToPx(mBottomConfirmCard.getContext(), 8f)
        )
    }

    /**
     * Fetches the address for the given point synchronously, passing whether the pin is available
     * and the stored suggestion POI. The result may be null, which onCommonAddressChanged only
     * logs. The source string only appears in the log.
     */
    override fun fetchAddressAt(latLng: LatLng, op: String) {
        // 地址请求
        val fetchedResult = AddressFetcher.fetchAddress(
            mContext,
            mSearchPin!!.isAvailable,
            latLng,
            op,
            sugRecPoi
        )
        onCommonAddressChanged(fetchedResult, "onFetchAddressFailed")
    }

    private fun disableConfirmButton() {
        // Assumes the card is present, which holds because it comes from a non-null constructor
        // argument.
        mBottomConfirmCard!!.setConfirmButtonClickableAndEnable(false)
    }

    /**
     * 创建选点 pin 并注册监听
     */
    private fun initSearchPin2() {
        mSearchPin = SearchPin(mContext, mMap)
        PoiUtil.log(TAG, "initSearchPin()--(mSearchPin != null)" + (mSearchPin != null))
        mSearchPin?.start(mSolmeLioParam)
        mSearchPin?.listener = this
    }

    /**
     * 执行计划底部padding更新
     */
    private fun scheduleBestViewUpdate() {
        if (!searchView.isPinEnabled()) {
            return
        }
        UiThreadHandler.postDelayed({
            applyBottomPadding()
        }, 100)
    }

    /**
     * 根据入口类型确定初始定位点并移动 pin
     */
    fun initLocationByEntranceType(param: PoiSelectParam<*, *>?, entranceType: String) {
        var source = "default"
        var initLatLng: LatLng? = null
        when (entranceType) {
            "top_tab_map_choose_t" -> {
                if (param?.endPoiAddressPair != null && param.endPoiAddressPair.isValid()) {
                    val baseInfo = param.endPoiAddressPair.rpcPoi.base_info
                    initLatLng = LatLng(baseInfo.lat, baseInfo.lng)
                } else if (param?.startPoiAddressPair != null && param.startPoiAddressPair.isValid()) {
                    val baseInfo = param.startPoiAddressPair.rpcPoi.base_info
                    initLatLng = LatLng(baseInfo.lat, baseInfo.lng)
                    source = "rec_tab_head"
                }
            }
            "sug_map_choose_t", "rec_map_choose_t" -> {
                source = if ("sug_map_choose_t".equals(entranceType, ignoreCase = true)) "sug_poi" else "rec_poi"
                val rpcPoi = param?.endPoiAddressPair?.rpcPoi
                if (rpcPoi != null) {
                    sugRecPoi = rpcPoi
                    val pair = SearchPoiDataPair.createSearchPoiDataPair(
                        rpcPoi,
                        SearchPoiDataPair.SECOND_PAGE_POI_TYPE
                    )
                    searchMapElementControlIer.showPoiDataPair(true, pair)
                    initLatLng = LatLng(rpcPoi.base_info!!.lat, rpcPoi.base_info!!.lng)
                }
            }
        }
        PoiLogger.info(TAG, "entranceType =$entranceType--initLatLng =$initLatLng")
        // The pin gets the suggestion POI and entrance source before it moves, so the move is made
        // with both already set. Coordinates are passed as gcj02.
        if (initLatLng != null) {
            mSearchPin?.setSugRecPoi(sugRecPoi)
            mSearchPin?.setEntranceType(source)
            mSearchPin?.setDestinationLocation(
                initLatLng,
                true,
                ZoomParam.of("normal_maplevel"),
                true,
                "gcj02"
            )
        }
    }

    /**
     * 设置透传的Poi值
     *
     * @param rpcPoi
     */
    fun setSugPoi(rpcPoi: RpcPoi, operation: String?) {
        sugRecPoi = rpcPoi
        mSearchPin?.setEntranceType(operation)
        mSearchPin?.setSugRecPoi(rpcPoi)
        mSearchPin?.setDestinationLocation(
            LatLng(rpcPoi.base_info.lat, rpcPoi.base_info.lng),
            true,
            ZoomParam.of("normal_maplevel"),
            true,
            "gcj02"
        )
    }

    private fun animateConfirmCardIn() {
        // The card is pushed off-screen first so it stays hidden during the 360 ms start delay. It
        // then slides up over another 360 ms.
        mBottomConfirmCard?.translationY = cardDefaultHeight.toFloat()
        val zoomInAnimation =
            ObjectAnimator.ofFloat(mBottomConfirmCard, "translationY", cardDefaultHeight.toFloat(), 0f)
        zoomInAnimation.duration = 360
        zoomInAnimation.startDelay = 360
        zoomInAnimation.interpolator = InterpolatorProvider.getInstance()
            .getDefaultInterpolator()
        zoomInAnimation.start()
    }

    companion object {
        private const val DEFAULT_BEST_VIEW_PADDING = 20
        private const val TAG = "MapSearchPoiPage"
        /**
         * Starts as 700 px and is overwritten with 400 dp by each page's init. It lives in the
         * companion, so every instance shares the value from the most recently created page.
         */
        private var cardDefaultHeight = 700
    }

    /**
     * Runs after all property initializers above, so the listener field is ready when it is
     * registered. mContext holds the application context. The pin is created last, after the
     * card's listener and param are set.
     */
    init {
        cardDefaultHeight = PoiUtil.dp2px(mBottomConfirmCard.getContext(), 400f)
        mContext = mBottomConfirmCard.getContext().applicationContext

        mBottomConfirmCard.setOnDestinationBottomLayoutListener(mOnDestinationBottomLayoutListener)
        // The card receives a clone, so changes the card makes to its parameter object do not
        // reach the page's own mSolmeLioParam.
        mBottomConfirmCard.setSolmeLioParam(mSolmeLioParam.clone())

        initSearchPin2()
    }
}
