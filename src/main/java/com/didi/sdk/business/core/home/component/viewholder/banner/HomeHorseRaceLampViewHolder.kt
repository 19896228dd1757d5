/*
 * Shows a home-list item as a vertical banner carousel and handles taps on its banners. Both
 * bindItem and bindPayloads pass a HomePageInfo.BannerInfo to refresh, which turns the banners
 * into JSON once and uses it twice. It compares that JSON with the list stored in LocalCache under
 * "hh_mkt_resource_sw" to decide whether to send show events. It also compares it with
 * boundBannersJson to decide whether to rebind the carousel. The cache entry is shared across
 * refreshes and holders, while boundBannersJson belongs to one holder.
 */
package com.didi.sdk.business.core.home.component.viewholder.banner

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.didi.sdk.business.api.AppConfig
import com.didi.sdk.business.api.AppNavigator
import com.didi.sdk.business.api.LocationProvider
import com.didi.sdk.business.api.Logger2
import com.didi.sdk.business.api.MiniAppLauncher
import com.didi.sdk.business.api.UserStore
import com.didi.sdk.business.core.home.HHHomeListAdapter
import com.didi.sdk.business.core.home.R
import com.didi.sdk.business.core.home.api.HomeListData
import com.didi.sdk.business.core.home.component.widgets.horse_race_lamp.VerticalCarouselView
import com.didi.sdk.business.core.home.model.HomePageInfo
import com.didi.sdk.business.core.home.model.HomeRewardInfo
import com.didi.sdk.business.core.home.util.FastJsonComparator
import com.didi.sdk.business.core.home.util.HomeAdTrackHelper
import com.didi.sdk.business.core.home.util.HomeEventTracker
import com.didi.sdk.tools.utils.ClickGuard
import com.didi.sdk.tools.utils.LocalCache
import com.google.gson.Gson

class HomeHorseRaceLampViewHolder(itemView: View) : HHHomeListAdapter.BaseHolder(itemView) {
    companion object {
        private val LAYOUT_ID = R.layout.hh_home_layout_horse_race_lamp

        /**
         * Inflates with attachToRoot false, so the returned view is not yet attached to parent.
         */
        fun create(layoutInflater: LayoutInflater, parent: ViewGroup?): HomeHorseRaceLampViewHolder {
            return HomeHorseRaceLampViewHolder(layoutInflater.inflate(LAYOUT_ID, parent, false))
        }
    }

    private val verticalMarquee = itemView.findViewById<VerticalCarouselView>(R.id.carouselView)
    private val gson: Gson = Gson()
    /**
     * Null until the first refresh whose banners are non-null, so that refresh always binds the
     * carousel.
     */
    private var boundBannersJson: String? = null

    /**
     * Returns false when the sizes differ, when either list is null, or when both are empty.
     * Otherwise it compares activityId, jumpUrl, jumpUrlType, content and title index by index and
     * stops at the first mismatch. Two one-item lists with equal fields give true.
     */
    fun isSameBannerList(
        a: MutableList<HomeRewardInfo.Data.Banner>?,
        b: ArrayList<HomeRewardInfo.Data.Banner>?
    ): Boolean {
        if (a?.size != b?.size) {
            return false
        }

        if (a != null && b != null && a.size > 0) {
            var ret = true
            for (index in 0 until a.size) {
                val aItem = a[index]
                if (aItem is HomeRewardInfo.Data.Banner) {
                    val bItem = b[index]
                    ret = aItem.activityId == bItem.activityId
                            && aItem.jumpUrl == bItem.jumpUrl
                            && aItem.jumpUrlType ==  bItem.jumpUrlType
                            && aItem.content == bItem.content
                            && aItem.title == bItem.title
                } else {
                    ret = false
                }
                if (!ret) {
                    break
                }
            }
            return ret
        }
        return false
    }

    override fun bindItem(item: HomeListData.Item, position: Int) {
        // Only type 11 is accepted. Any other type throws in debuggable builds and is logged as a
        // warning otherwise.
        if (item.type == 11) {
            refresh(item.data as HomePageInfo.BannerInfo)
        } else {
            val msg = "The type(" + item.type + ") mismatch, expect type is 11"
            if(AppConfig.instance().isDebuggable)
                throw IllegalStateException(msg)
            else
                Logger2.instance().warn(msg)
        }
    }

    override fun bindPayloads(payloads: MutableMap<String, Any?>, position: Int) {
        // Only the "dt" payload is handled; if it is absent or null, nothing changes.
        payloads["dt"]?.let {
            refresh(it as HomePageInfo.BannerInfo)
        }
    }

    private fun refresh(data: HomePageInfo.BannerInfo) {
        var banners = data.banners
        // With null banners nothing happens, not even the click listener update.
        if (banners != null) {
            val bannersJson = gson.toJson(data.banners)
            // Only track the banners when they differ from the cached ones
            if (LocalCache.instance().get("hh_mkt_resource_sw") == null ||
                    !FastJsonComparator.compare(gson.toJson(LocalCache.instance().get("hh_mkt_resource_sw")),
                            bannersJson)) {
                // The cache is written before tracking, so the next refresh with equal
                // banners skips tracking.
                LocalCache.instance().put("hh_mkt_resource_sw", banners)
                // Sends one show event per banner, with the current city id and user id.
                data.banners?.forEach {
                    HomeEventTracker.trackMktResourceShow(
                            it.logData,
                            it.title,
                            LocationProvider.instance().getCityId(),
                            UserStore.instance().userId()
                    )
                }
            }

            // Only rebind the carousel when the banners differ from the ones this holder shows
            if (boundBannersJson != bannersJson) {
                // Rebinding depends on exact JSON string equality, so reordered banners count as a
                // change.
                boundBannersJson = bannersJson
                verticalMarquee.applyStyle(data.style, false)
                verticalMarquee.setData(banners)
            }

            // The listener is replaced on every refresh, even when the carousel is not rebound.
            verticalMarquee.setOnItemClickListener {
                if (ClickGuard.isFastClick()) return@setOnItemClickListener
                HomeEventTracker.trackMktResourceClick(it.logData, it.title)
                HomeAdTrackHelper.trackClicks(it.clickTracks)
                // Other jump types are tracked but do not navigate anywhere.
                when (it.jumpUrlType) {
                    "h5" -> AppNavigator.instance().openWebPage(
                            itemView.context, it.jumpUrl
                    )
                    "applets" -> MiniAppLauncher.instance().launch(it.jumpUrl)
                }
            }
        }
    }
}
