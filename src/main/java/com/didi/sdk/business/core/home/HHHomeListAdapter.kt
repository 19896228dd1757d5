/*
 * setItems compares the old and new type sequences position by position. When they match, each
 * item is rebound through a payload map; otherwise the list is rebuilt in full. Payload maps reach
 * bindPayloads, and an empty payload list falls back to bindItem. creators maps each view type to
 * the factory for its card.
 */
package com.didi.sdk.business.core.home

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ai.HomeNormalNewMsgViewHolder
import com.didi.sdk.business.core.home.api.HomeListData
import com.didi.sdk.business.core.home.component.viewholder.banner.HomeHorseRaceLampViewHolder

/**
 * The home page's card list. Each item's type picks its card; an item replaced by one of the same
 * type is rebound through a payload ("dt" = the new data), so a card such as the marquee keeps its
 * state instead of being created again.
 */
class HHHomeListAdapter : RecyclerView.Adapter<HHHomeListAdapter.ViewHolder>() {

    /** A card of the list. */
    abstract class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        abstract fun bindItem(item: HomeListData.Item, position: Int)

        /** New data for the card already shown; by default the card binds it as a whole. */
        open fun bindPayloads(payloads: MutableMap<String, Any?>, position: Int) {}
    }

    /** The base of the home page's cards. */
    abstract class BaseHolder(itemView: View) : ViewHolder(itemView)

    private val items = ArrayList<HomeListData.Item>()

    fun setItems(newItems: List<HomeListData.Item>) {
        val oldSize = items.size
        /**
         * This must run before items.clear because it reads the old list; for example, old [11, 1,
         * 1] against new [11, 1, 1] gives three payload changes, while new [11, 1] gives a full
         * refresh.
         */
        val sameTypes = oldSize == newItems.size && items.indices.all { items[it].type == newItems[it].type }
        items.clear()
        items.addAll(newItems)
        if (sameTypes) {
            // Each position gets its own map, so a card may change it without affecting others.
            newItems.forEachIndexed { i, item -> notifyItemChanged(i, mutableMapOf<String, Any?>(PAYLOAD_DATA to item.data)) }
        } else {
            notifyDataSetChanged()
        }
    }

    override fun getItemViewType(position: Int): Int = items[position].type

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // An item type missing from creators throws here, so every type passed to setItems must be
        // registered.
        return creators[viewType]?.invoke(inflater, parent)
            ?: throw IllegalStateException("No card for home item type $viewType")
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindItem(items[position], position)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int, payloads: MutableList<Any>) {
        // An empty payload list means a full rebind was asked for.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
            return
        }
        // Several queued payloads may arrive together, and each map is applied in order; payloads
        // that are not maps are ignored.
        payloads.forEach {
            @Suppress("UNCHECKED_CAST")
            (it as? MutableMap<String, Any?>)?.let { map -> holder.bindPayloads(map, position) }
        }
    }

    override fun getItemCount(): Int = items.size

    companion object {
        const val PAYLOAD_DATA = "dt"
        const val TYPE_BANNER = 11
        const val TYPE_MSG = 1

        /** The card of each item type. */
        val creators: MutableMap<Int, (LayoutInflater, ViewGroup?) -> ViewHolder> = mutableMapOf(
            TYPE_BANNER to { inflater, parent -> HomeHorseRaceLampViewHolder.create(inflater, parent) },
            TYPE_MSG to { inflater, parent -> HomeNormalNewMsgViewHolder.create(inflater, parent) }
        )
    }
}
