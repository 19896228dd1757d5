/*
 * onViewCreated observes the activity's HHHomeViewModel for the control panel, then builds a
 * HomeInfoPresenter that loads the home info. The presenter calls back through the HomeInfoView
 * methods to fill the driver card, medals, tools and the banner. Between onStart and onStop the
 * HomeMsgDb listener reloads messages on a background thread and passes them back to the main
 * thread. show() rebuilds the list from the banner and the messages each time either one changes,
 * so a change in either one redraws both.
 */
package com.didi.sdk.business.core.home

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.home.HomeInfoPresenter
import app.home.HomeInfoView
import com.didi.sdk.business.api.AppNavigator
import com.didi.sdk.business.core.home.api.HomeListData
import com.didi.sdk.business.core.home.component.widgets.bottom.HomeV2ControlPanelView
import com.didi.sdk.business.core.home.component.widgets.dialog.HomeTopPushMsgView
import com.didi.sdk.business.core.home.model.HomeCenterDialogModel
import com.didi.sdk.business.core.home.model.HomeDInfoResponse
import com.didi.sdk.business.core.home.model.HomePageInfo
import com.didi.sdk.business.core.msg.api.model.HomeMsg
import com.didi.sdk.business.core.msg.db.HomeMsgDb
import com.didi.sdk.tools.utils.Schedulers
import homemsg.MsgHelper

/**
 * The registered driver's home page: the driver's card, tools and medals and the banner marquee
 * of the home info answer ([HomeInfoPresenter]), then the home message cards, newest first, kept
 * up to date while the page is shown; a message that arrives meanwhile also shows at the top.
 */
class HomeV2Fragment : Fragment(), HomeInfoView {

    /**
     * The adapter is created with the fragment, not with the view, so a recreated RecyclerView
     * gets the same adapter and items.
     */
    private val adapter = HHHomeListAdapter()
    private var presenter: HomeInfoPresenter? = null
    /**
     * banner and msgs are the only inputs show() combines; each may change without the other.
     */
    private var banner: HomePageInfo.BannerInfo? = null
    private var msgs: List<HomeMsg> = emptyList()

    private val msgListener = object : HomeMsgDb.MsgListener {
        override fun onMsgReceived(msg: HomeMsg) {
            // The top message is posted to the main thread, and loadMsgs makes its own thread
            // hops, so it does not matter which thread calls this.
            Schedulers.runOnMainThread { showTopMsg(msg) }
            loadMsgs()
        }

        override fun onMsgUpdated(msg: HomeMsg) = loadMsgs()

        override fun onMsgDeleted(msg: HomeMsg) = loadMsgs()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.hh_home_fragment_v2, container, false).apply {
            // The !! throws if the layout has no list with this id.
            findViewById<RecyclerView>(R.id.home_v2_msg_list)!!.apply {
                layoutManager = LinearLayoutManager(context)
                this.adapter = this@HomeV2Fragment.adapter
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // the control panel's listening assistant comes with the home menu
        ViewModelProvider(requireActivity())[HHHomeViewModel::class.java].menuData.observe(viewLifecycleOwner) {
            view.findViewById<HomeV2ControlPanelView>(R.id.home_v2_control_panel)!!.refresh(it?.listenAssistant)
        }
        // A new presenter is made for each view; onDestroyView releases it.
        presenter = HomeInfoPresenter(requireActivity(), arguments).also {
            it.setView(this)
            it.loadHomeInfo()
        }
    }

    override fun onStart() {
        super.onStart()
        // Messages that arrive while the fragment is stopped are not heard, but the loadMsgs that
        // follows picks them up.
        HomeMsgDb.getInstance().addListener(msgListener)
        loadMsgs()
    }

    override fun onStop() {
        HomeMsgDb.getInstance().removeListener(msgListener)
        super.onStop()
    }

    override fun onDestroyView() {
        // The presenter is cleared so that a late tool click cannot reach a released presenter.
        presenter?.onRemove()
        presenter = null
        super.onDestroyView()
    }

    private fun loadMsgs() {
        Schedulers.runOnBackground {
            // A failed load is logged and treated as no messages, which shows the empty view.
            val loaded = runCatching { MsgHelper.loadMsgsIfAccessible() }
                .onFailure { Log.e("HomeV2Fragment", "home messages not loaded", it) }
                .getOrNull() ?: emptyList()
            Schedulers.runOnMainThread {
                // msgs is only assigned on the main thread, the same thread show() reads it on.
                msgs = loaded
                show()
            }
        }
    }

    private fun show() {
        // If the view is gone when a load finishes, the messages are kept but nothing is drawn
        // until the next show().
        val root = view ?: return
        val items = ArrayList<HomeListData.Item>()
        // The banner comes first; for example, a banner and two messages give types [11, 1, 1]. A
        // third message changes the length and rebuilds the list, while an edited message keeps
        // the types and is rebound through a payload.
        banner?.let { items.add(HomeListData.Item(HHHomeListAdapter.TYPE_BANNER, it)) }
        msgs.mapTo(items) { HomeListData.Item(HHHomeListAdapter.TYPE_MSG, it) }
        adapter.setItems(items)
        // The empty view depends on the messages only, so it shows even when a banner is present.
        root.findViewById<View>(R.id.home_v2_msg_empty)!!.visibility = if (msgs.isEmpty()) View.VISIBLE else View.GONE
    }

    private fun showTopMsg(msg: HomeMsg) {
        // Without a view the top message is dropped, though the list still reloads.
        val top = view?.findViewById<HomeTopPushMsgView>(R.id.home_v2_top_push_msg) ?: return
        top.visibility = View.VISIBLE
        top.bindData(HomeCenterDialogModel().apply {
            title = msg.mTitle
            subTitle = msg.mText
            linkUrl = msg.mActionButton?.mUrl
            linkType = msg.mPortalType
        })
    }

    override fun showAdCards(adCards: List<HomeDInfoResponse.AdCard>) {
        // An empty list removes the banner card, which changes the type sequence and rebuilds the
        // whole list.
        banner = if (adCards.isEmpty()) null else HomePageInfo.BannerInfo().apply { banners = ArrayList(adCards) }
        show()
    }

    override fun showDriverInfo(name: String?, modifyDriverInfoUrl: String?, driverPhone: String?) {
        view?.findViewById<TextView>(R.id.home_v2_driver_name)?.apply {
            // Two spaces separate the name and the phone; when both are null the text is empty.
            text = listOfNotNull(name, driverPhone).joinToString("  ")
            setOnClickListener { modifyDriverInfoUrl?.let { AppNavigator.getInstance().openWebPage(context, it) } }
        }
        // the answer's menu is kept by now: the home screen takes it up
        activity?.let { ViewModelProvider(it)[HHHomeViewModel::class.java].refreshMenu() }
    }

    override fun showDriverMedals(medals: List<String>?, medalsUrl: String?) {
        view?.findViewById<TextView>(R.id.home_v2_driver_medals)?.apply {
            // Null medals give empty text.
            text = medals.orEmpty().joinToString(" · ")
            setOnClickListener { medalsUrl?.let { AppNavigator.getInstance().openWebPage(context, it) } }
        }
    }

    override fun showTools(tools: List<HomeDInfoResponse.ToolItem>?) {
        val row = view?.findViewById<LinearLayout>(R.id.home_v2_tools) ?: return
        // Clearing first keeps repeated answers from stacking copies of the tools.
        row.removeAllViews()
        tools.orEmpty().forEach { tool ->
            row.addView(TextView(row.context).apply {
                text = tool.title
                // These values are in pixels, not dp.
                setPadding(24, 16, 24, 16)
                setOnClickListener {
                    // After onDestroyView the presenter is null and the click is not reported, but
                    // the page still opens.
                    presenter?.reportToolClick(tool)
                    tool.url?.let { AppNavigator.getInstance().openWebPage(context, it) }
                }
            })
        }
    }
}
