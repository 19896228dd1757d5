/*
 * Hosts the driver home screen in an activity's fragment container and keeps it in step with the
 * shared home view model's menu data. Each menu update sets the title logo, repoints and reloads
 * the personal-centre drawer when its page URL changes, and picks which page fragment fills
 * home_page. While attached to a window the view observes the activity lifecycle and the default
 * EventBus; ON_START refreshes the menu and ON_DESTROY releases the drawer. Tapping the logo posts
 * a message that returns through the bus to open the drawer.
 */
package com.peltelin.driver.home

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.didi.sdk.business.api.PageTracker
import com.didi.sdk.business.core.home.HHHomeViewModel
import com.didi.sdk.business.core.home.api.HomeBusinessService
import com.didi.sdk.business.core.home.component.widgets.person.PersonalCenterDrawer
import com.didi.sdk.foundation.hybrid.HybridFragmentFactory
import com.didi.sdk.foundation.hybrid.view.HybridView
import com.didi.sdk.tools.imageloader.ImageLoader
import com.didi.sdk.tools.widgets.NetImageView
import com.peltelin.driver.R
import com.peltelin.driver.home.component.mainview.widgets.title.HomeV2TitleView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HomeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr), LifecycleObserver {

    /**
     * Both lifecycle and fragmentManager come from the same host FragmentActivity in init.
     */
    private val lifecycle: Lifecycle
    private val fragmentManager: FragmentManager
    private val viewModel: HHHomeViewModel
    private val personalCenterDrawer: PersonalCenterDrawer

    /**
     * The fragment instance last passed to a transaction by showPage, used to skip re-showing the
     * same page.
     */
    private var curPage: Fragment? = null

    init {
        when (context) {
            is FragmentActivity -> {
                fragmentManager = context.supportFragmentManager
                lifecycle = context.lifecycle
            }
            else -> {
                // Any other context type fails construction, since the fragment manager and
                // lifecycle are taken only from a FragmentActivity.
                throw IllegalArgumentException("The type of context must be FragmentActivity.")
            }
        }

        LayoutInflater.from(context).inflate(R.layout.hh_main_layout_home_activity_view, this, true)

        // Scoped to the activity, so anything in that activity asking for the same view model
        // class shares this instance and its menu data.
        viewModel = ViewModelProvider(context).get(HHHomeViewModel::class.java)
        viewModel.menuData.observe(context, Observer {
            it?.driverInfo?.titleImgUrl?.let {
                findViewById<NetImageView>(R.id.logo_view).apply {
                    ImageLoader.load(this, it, callback = object : ImageLoader.Callback {
                        override fun onSuccess(drawable: Drawable?): Boolean {
                            // A null drawable goes through onFail, so the fallback icon covers
                            // that case too.
                            return drawable?.let {
                                false
                            } ?: onFail()
                        }

                        override fun onFail(): Boolean {
                            findViewById<NetImageView>(R.id.logo_view).setImageResource(R.drawable.ic_home_icon)
                            return true
                        }
                    })
                }
            }

            // the personal centre shows the page the menu names, loaded again when it changes
            if (it?.personalCenterUrl != personalCenterDrawer.pageUrl) {
                personalCenterDrawer.pageUrl = it?.personalCenterUrl
                personalCenterDrawer.reload()
            }

            // Registration status 0 shows the web page at regUrl; any other status, or no driver
            // info, shows the native home page.
            val content = it?.driverInfo
            (if (content != null && content.regStatus == 0) {
                showPage(TAG_WEB, content.regUrl)
            } else {
                showPage(TAG_V2_HOME)
            })
        })

        // The content container is passed both as a view and by its id.
        personalCenterDrawer = PersonalCenterDrawer(context,
                findViewById<DrawerLayout>(R.id.home_v2_drawer_layout_view),
                findViewById<FrameLayout>(R.id.home_v2_drawer_content),
                R.id.home_v2_drawer_content
        )
        // The logo opens the personal centre.
        findViewById<NetImageView>(R.id.logo_view).setOnClickListener {
            EventBus.getDefault().post(ShowPersonalCenterMsg())
        }
        // Whenever the drawer invokes this callback, a TitleMsg(true) is posted on the bus.
        personalCenterDrawer.setCallback {
            EventBus.getDefault().post(HomeV2TitleView.TitleMsg(true))
        }
    }

    override fun onAttachedToWindow() {
        // Paired with the removals in onDetachedFromWindow, so lifecycle callbacks and bus events
        // reach the view only while it is in a window.
        lifecycle.addObserver(this)
        EventBus.getDefault().register(this)
        super.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        lifecycle.removeObserver(this)
        EventBus.getDefault().unregister(this)
        super.onDetachedFromWindow()
    }

    private fun showPage(pageTag: String, url: String? = null) {
        // 如果已经存在对应的 Fragment 则不重复加载
        val pageFragment = fragmentManager.findFragmentByTag(pageTag) ?: createPage(pageTag, url)
        // Also true when both are null, so a page that could not be created while nothing is shown
        // changes nothing.
        if (pageFragment == curPage) {
            return
        }
        val trans = fragmentManager.beginTransaction()
        pageFragment?.let {
            // replace drops the fragment currently in home_page and tags the new one, which lets
            // findFragmentByTag reuse it next time.
            trans.replace(R.id.home_page, it, pageTag)
        }
        trans.commit()

        (pageFragment as? HybridView)?.onShow()
        curPage = pageFragment
    }

    private fun createPage(tag: String, url: String?): Fragment? {
        val pageFragment = when (tag) {
            TAG_V2_HOME -> HomeBusinessService.getInstance().homeFragment
            TAG_WEB -> HybridFragmentFactory.createFragment(url)
            else -> {
                // Only the two known tags create pages; a null from the service or the factory
                // makes createPage return null.
                throw IllegalStateException("Unknown type of home page.($tag)")
            }
        } ?: return null

        // Adds the tag to existing arguments, or sets a new bundle holding only the tag when the
        // fragment has none.
        var arguments = pageFragment.arguments
        arguments?.apply {
            putString(KEY_TAG, tag)
        } ?: let {
            arguments = bundleOf(KEY_TAG to tag)
            pageFragment.arguments = arguments
        }

        return pageFragment
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        if (personalCenterDrawer.isOpen()) {
            PageTracker.getInstance().trackPage("home")
        }
        viewModel.refreshMenu()
        // The drawer reloads here only when it reports needing it, after the menu refresh has been
        // requested.
        if (personalCenterDrawer.needRefresh) {
            personalCenterDrawer.reload()
        }

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        personalCenterDrawer.release()
    }

    /**
     * Runs on the main thread because showing the drawer touches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShowPersonalCenter(msg: ShowPersonalCenterMsg) {
        personalCenterDrawer.show()
    }

    /**
     * Marker event with no data, posted by the logo click and handled by onShowPersonalCenter
     * while registered.
     */
    class ShowPersonalCenterMsg();
    companion object {
        private const val TAG_WEB = "page_web"
        private const val TAG_V2_HOME = "hh_v2_home"
        private const val KEY_TAG = "tag"
    }
}
