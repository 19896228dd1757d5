/*
 * Shows a web page in a panel built on HybridFragment, sliding the web layout up from below the
 * screen once the view exists and switching to an empty layout if loading fails. The URL travels
 * through the arguments Bundle written by newInstance and read in onCreate. When the view is
 * created, the fragment saves the online flag from OnlineStateBusinessService and adds itself to
 * HomeStateManager. Later state-1 callbacks reload the page if that flag has changed. The close
 * controls and onNewIntent all call registerCallbacks, which also posts a RefreshEvent on the
 * default EventBus.
 */
package com.didi.sdk.business.core.home.component.widgets.banner

import android.animation.ValueAnimator
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.OvershootInterpolator
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.didi.sdk.business.api.HomeStateApi
import com.didi.sdk.business.api.HomeStateManager
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessService
import com.didi.sdk.business.core.home.R
import com.didi.sdk.business.core.home.component.widgets.growth_system.HomeHeaderGrowthSystemView
import com.didi.sdk.business.view.ViewEventDispatcher
import com.didi.sdk.foundation.hybrid.view.HybridFragment
import org.greenrobot.eventbus.EventBus

/**
 * 大H5 3/4页面，自定义弹窗Fragment
 */
class HomePopupWebViewThreeFourthsFragment : HybridFragment(), HomeStateApi.OnlineStateListener {

    companion object {
        private const val KEY_WEB_VIEW_URL = "webview_url"
        private const val KEY_WEB_VIEW_HAS_TITLE_BAR = "webview_has_title_bar"
        private const val KEY_WEB_VIEW_HAS_GO_BACK = "webview_has_go_back"
    }

    /**
     * 不带header
     */
    fun newInstance(url: String): HomePopupWebViewThreeFourthsFragment {
        // Both the title-bar and go-back flags are set to false, and this class reads back only
        // the URL key.
        val bundle = Bundle()
        bundle.putBoolean(KEY_WEB_VIEW_HAS_TITLE_BAR, false)
        bundle.putBoolean(KEY_WEB_VIEW_HAS_GO_BACK, false)
        bundle.putString(KEY_WEB_VIEW_URL, url)
        val fragment = HomePopupWebViewThreeFourthsFragment()
        fragment.arguments = bundle
        return fragment
    }

    private lateinit var layoutWebView: ConstraintLayout
    private lateinit var layoutEmptyView: ConstraintLayout
    private lateinit var ivClose: ImageView
    private lateinit var displayUrl: String //当前WebView加载url

    private var isOnline = false
    /**
     * The system display height in pixels is read once, on first use, and then reused as the
     * starting offset for the slide-in.
     */
    private val screenHeight by lazy {
        Resources.getSystem().displayMetrics.heightPixels
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // If the URL argument is missing, the return leaves onCreate early and displayUrl
            // stays uninitialized, so any read of it throws UninitializedPropertyAccessException.
            displayUrl = it.getString(KEY_WEB_VIEW_URL) ?: return
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.hh_home_fragment_popup_h5_three_fourths, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        layoutWebView = view.findViewById(R.id.layout_web_view)
        layoutEmptyView = view.findViewById(R.id.layout_empty_view)
        ivClose = view.findViewById(R.id.iv_close)
        val ivEmptyClose = view.findViewById<ImageView>(R.id.iv_empty_close)
        val closeView = view.findViewById<View>(R.id.close_view)

        layoutWebView.visibility = View.INVISIBLE
        layoutEmptyView.visibility = View.GONE
        // The layout starts invisible and one full screen height below its place, so nothing shows
        // before startShowAnimation moves it.
        layoutWebView.translationY = screenHeight.toFloat()

        // A transparent background and no progress bar leave the content behind visible until the
        // page draws; this block is skipped if webView is null.
        webView?.apply {
            setNeedShowProgressBar(false)
            setBackgroundColor(0)
            background?.alpha = 0
        }

        // All three close targets run the same registerCallbacks path.
        ivEmptyClose.setOnClickListener { registerCallbacks() }
        ivClose.setOnClickListener {
            registerCallbacks()
        }
        closeView.setOnClickListener {
            registerCallbacks()
        }

        // This snapshot is taken before the listener is added, and onOnlineStateChanged compares
        // against it.
        isOnline = OnlineStateBusinessService.getInstance().isOnline
        HomeStateManager.getInstance().addListener(this)

        startShowAnimation();
    }

    /**
     * 弹框显示前的入场动画
     */
    private fun startShowAnimation() {
        layoutEmptyView.visibility = View.GONE
        layoutWebView.visibility = View.VISIBLE

        //从底部向上显示
        ValueAnimator.ofFloat(screenHeight.toFloat(), 0f).apply {
            // On a 2000 px screen, for example, translationY goes from 2000 to 0 over 500 ms, and
            // the tension of 0.7 carries it slightly past 0 before it settles.
            duration = 500L
            interpolator = OvershootInterpolator(0.7f)
            addUpdateListener {
                (it.animatedValue as Float).let { value ->
                    layoutWebView.translationY = value
                }
            }
        }.start()
    }

    override fun onOnlineStateChanged(state: Int) {
        // isOnline is never updated here, so it keeps the value from onViewCreated; any state
        // other than 1 is ignored.
        if (state == 1 && isOnline != OnlineStateBusinessService.getInstance().isOnline) {
            //在线状态与页面创建时不同，重新加载页面
            webView?.reload()
        }
    }

    override fun onDestroyView() {
        HomeStateManager.getInstance().registerListener(this)
        super.onDestroyView()
    }

    override fun onLoadError(url: String?, errorCode: Int, description: String?) {
        super.onLoadError(url, errorCode, description)
        // After the parent has handled the error, the web layout is hidden and the empty layout is
        // shown.
        showEmptyView()
    }

    override fun onNewIntent(intent: Intent?) {
        // New intents take the same path as the close controls, and the parent method is not
        // called.
        registerCallbacks()
    }

    private fun registerCallbacks() {
        ViewEventDispatcher.getInstance().registerListener(this)
        HomeStateManager.getInstance().registerListener(this)
        //通知成长系统
        EventBus.getDefault().post(HomeHeaderGrowthSystemView.RefreshEvent())
    }

    /**
     * 展示空页面
     */
    fun showEmptyView() {
        // GONE rather than INVISIBLE, so the web layout takes up no space while the empty layout
        // is shown.
        layoutEmptyView.visibility = View.VISIBLE
        layoutWebView.visibility = View.GONE
    }

}
