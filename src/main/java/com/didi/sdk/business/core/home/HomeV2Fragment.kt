package com.didi.sdk.business.core.home

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.didi.sdk.business.core.msg.api.config.HomeMsgViewHolder
import com.didi.sdk.business.core.msg.api.model.HomeMsg
import com.didi.sdk.tools.utils.Schedulers
import homemsg.MsgHelper

/** The registered driver's home page: the home message cards, newest first. */
class HomeV2Fragment : Fragment() {

    private val adapter = MsgAdapter()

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
        adapter.submit(msgs)
        root.findViewById<View>(R.id.home_v2_msg_empty)!!.visibility = if (msgs.isEmpty()) View.VISIBLE else View.GONE
    }

    private class MsgAdapter : RecyclerView.Adapter<HomeMsgViewHolder>() {
        private val items = ArrayList<HomeMsg>()

        fun submit(msgs: List<HomeMsg>) {
            items.clear()
            items.addAll(msgs)
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HomeMsgViewHolder =
            MsgHolder(LayoutInflater.from(parent.context).inflate(R.layout.hh_home_item_msg, parent, false))

        override fun onBindViewHolder(holder: HomeMsgViewHolder, position: Int) = holder.bind(items[position], position)

        override fun getItemCount() = items.size
    }

    private class MsgHolder(itemView: View) : HomeMsgViewHolder(itemView) {
        override fun bind(item: HomeMsg, position: Int) {
            itemView.findViewById<TextView>(R.id.home_msg_title)!!.text = item.mTitle
            itemView.findViewById<TextView>(R.id.home_msg_text)!!.text = item.mText
        }
    }
}
