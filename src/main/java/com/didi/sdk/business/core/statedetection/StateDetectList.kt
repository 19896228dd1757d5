/*
 * Keeps one mixed item list behind a RecyclerView: the check's items sit at the front and the hot
 * blocks after them. showItems and loadHotBlocks each replace only their own kind and then redraw
 * the whole list.
 */
package com.didi.sdk.business.core.statedetection

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.didi.sdk.business.core.statedetection.net.StateDetectRemoteBiz
import kotlinx.coroutines.launch
import me.drakeet.multitype.MultiTypeAdapter
import model.HotBlockModel
import pl.StateDetection
import ul.SolidButtonItemBinder
import ul.StrokeButtonItemBinder
import wl.OfflineHotBlockViewBinder

/**
 * The state-detection screen's list: the check's items (a strong item's action drawn solid, the
 * others outlined), then the hot blocks near the driver (dHeatMapRecommend).
 */
class StateDetectList(private val activity: FragmentActivity, onStartOff: (Int) -> Unit) {
    val view = RecyclerView(activity)
    private val adapter = MultiTypeAdapter()
    private val items = ArrayList<Any>()

    init {
        // The linker returns a binder index: level 1 picks the first binder, any other level picks
        // the second.
        adapter.register(StateDetection.Item::class.java)
            .to(SolidButtonItemBinder(activity), StrokeButtonItemBinder(activity))
            .withLinker { _, item -> if (item.level == 1) 0 else 1 }
        adapter.register(HotBlockModel.Item::class.java, OfflineHotBlockViewBinder(onStartOff))
        // Set once; both update methods change items in place and then notify the adapter.
        adapter.items = items
        view.layoutManager = LinearLayoutManager(activity)
        view.adapter = adapter
    }

    fun showItems(detection: StateDetection?) {
        // Old check items go and new ones go to index 0, so [A, B, H] with new [C] gives [C, H]. A
        // null detection or null items only removes.
        items.removeAll { it is StateDetection.Item }
        items.addAll(0, detection?.items.orEmpty())
        adapter.notifyDataSetChanged()
    }

    /** A failed request leaves the list without hot blocks. */
    fun loadHotBlocks() {
        activity.lifecycleScope.launch {
            // Any exception, and a missing body or data, becomes null, which leaves no hot blocks.
            val blocks = runCatching { StateDetectRemoteBiz().requestHotMapRecommend() }.getOrNull()?.data?.items
            items.removeAll { it is HotBlockModel.Item }
            items.addAll(blocks.orEmpty())
            adapter.notifyDataSetChanged()
        }
    }
}
