package com.didi.sdk.business.core.home

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.didi.sdk.business.core.home.api.HomeListData
import com.didi.sdk.business.core.msg.api.model.HomeMsg
import com.didi.sdk.tools.utils.Schedulers
import homemsg.MsgHelper

/** The registered driver's home page: the home message cards, newest first. */
class HomeV2Fragment : Fragment() {

    private val adapter = HHHomeListAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.hh_home_fragment_v2, container, false).apply {
            findViewById<RecyclerView>(R.id.home_v2_msg_list)!!.apply {
                layoutManager = LinearLayoutManager(context)
                this.adapter = this@HomeV2Fragment.adapter
            }
        }

    override fun onStart() {
        super.onStart()
        Schedulers.runOnBackground {
            val msgs = runCatching { MsgHelper.loadMsgsIfAccessible() }
                .onFailure { Log.e("HomeV2Fragment", "home messages not loaded", it) }
                .getOrNull() ?: emptyList()
            Schedulers.runOnMainThread { show(msgs) }
        }
    }

    private fun show(msgs: List<HomeMsg>) {
        val root = view ?: return
        adapter.setItems(msgs.map { HomeListData.Item(HHHomeListAdapter.TYPE_MSG, it) })
        root.findViewById<View>(R.id.home_v2_msg_empty)!!.visibility = if (msgs.isEmpty()) View.VISIBLE else View.GONE
    }
}
