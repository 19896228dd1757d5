/*
 * A LinearLayout that inflates search_list_layout and shows one of four states: loading, no
 * result, no network, or the results list. Each show method hides the other three views before
 * revealing its own, so the methods can be called in any order and the last call decides what is
 * visible. The list and its adapter are bound once in init. After that, showResults pushes data
 * into the adapter, and setOnItemSelectedListener forwards item selection to the same adapter.
 */
package com.sdk.address.address.confirm.search.widget

import adapter.SearchResultAdapter
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import com.sdk.address.R
import com.sdk.address.widget.TouchListView
import com.sdk.poibase.PoiSelectParam
import com.sdk.poibase.model.RpcPoi
import com.sdk.poibase.model.recsug.RpcRecSug

class SearchListLayout @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    LinearLayout(context, attrs, defStyleAttr) {
    private var mSolmeLioParam: PoiSelectParam<*, *>? = null

    /**
     * Assigned in setupAdapter during init, so it is set before any public method can run.
     */
    private lateinit var mContentListAdapter: SearchResultAdapter
    private lateinit var mAddressContentListView: TouchListView

    fun setSolmeLioParam(mSolmeLioParam: PoiSelectParam<*, *>?) {
        this.mSolmeLioParam = mSolmeLioParam
    }

    fun showNoResult() {
        mAddressContentListView.visibility = GONE
        findViewById<Group>(R.id.no_network_group).visibility = GONE
        findViewById<Group>(R.id.no_result_group).visibility = VISIBLE
        findViewById<SearchLoadingSpaceView>(R.id.loading_view).visibility = View.GONE
    }

    /**
     * A null or empty errorMessage keeps the text already in no_network_text. Each call replaces
     * the retry click listener, so only the latest callback runs.
     */
    fun showNoNetwork(errorMessage: String?, callback: () -> Unit) {
        if (!TextUtils.isEmpty(errorMessage)) {
            findViewById<TextView>(R.id.no_network_text).setText(errorMessage)
        }
        findViewById<Group>(R.id.no_result_group).visibility = View.GONE
        mAddressContentListView.visibility = View.GONE
        findViewById<Group>(R.id.no_network_group).visibility = VISIBLE
        findViewById<SearchLoadingSpaceView>(R.id.loading_view).visibility = View.GONE
        findViewById<TextView>(R.id.no_network_try_text).setOnClickListener {
            callback()
        }
    }

    /**
     * Inflating must come first so that findViewById can find list_content, and setupAdapter needs
     * mAddressContentListView to be assigned.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.search_list_layout, this)
        mAddressContentListView = findViewById(R.id.list_content)
        setupAdapter()
    }

    private fun setupAdapter() {
        mContentListAdapter = SearchResultAdapter(context)
        mAddressContentListView.adapter = mContentListAdapter
    }

    /**
     * 显示加载中
     */
    fun showLoading() {
        findViewById<SearchLoadingSpaceView>(R.id.loading_view).visibility = VISIBLE
        findViewById<Group>(R.id.no_result_group).visibility = View.GONE
        mAddressContentListView.visibility = View.GONE
        findViewById<Group>(R.id.no_network_group).visibility = View.GONE
    }

    /**
     * 显示数据
     */
    fun showResults(
        isRec: Boolean,
        trackParameterForChild: RpcRecSug.TrackParameter,
        addresses: ArrayList<RpcPoi>
    ) {
        findViewById<Group>(R.id.no_result_group).visibility = View.GONE
        findViewById<Group>(R.id.no_network_group).visibility = View.GONE
        findViewById<SearchLoadingSpaceView>(R.id.loading_view).visibility = View.GONE

        // Pins the list's height to this layout's height from its last measure pass.
        mAddressContentListView.layoutParams.height = this.measuredHeight
        mAddressContentListView.visibility = View.VISIBLE
        // The adapter's data is replaced first, and notifyDataSetChanged then makes the list
        // redraw its rows from that data.
        mContentListAdapter.setData(isRec, addresses, trackParameterForChild)
        mContentListAdapter.notifyDataSetChanged()
    }

    fun setOnItemSelectedListener(onItemSelectedListener: SearchResultAdapter.OnItemSelectedListener?) {
        // A null listener is ignored, so any listener set earlier stays on the adapter.
        onItemSelectedListener?.let {
            mContentListAdapter.setOnItemSelectedListener(onItemSelectedListener)
        }
    }
}
