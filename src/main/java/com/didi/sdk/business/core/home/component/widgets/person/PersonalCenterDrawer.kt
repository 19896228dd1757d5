/*
 * Wraps a DrawerLayout. At construction it registers one listener that calls the current callback
 * each time the drawer closes; it also opens and checks the start drawer and swaps in a web
 * fragment for pageUrl. release removes the listener and drops the callback.
 */
package com.didi.sdk.business.core.home.component.widgets.person

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.FragmentActivity
import com.didi.sdk.foundation.hybrid.HybridFragmentFactory

/**
 * The personal centre: a drawer at the start edge whose content is the personal-centre page
 * ([pageUrl], a web page) shown in [contentId]. The callback runs each time the drawer closes.
 */
class PersonalCenterDrawer(
    private val context: Context,
    private val drawerLayout: DrawerLayout,
    private val content: FrameLayout,
    private val contentId: Int
) {
    /** Address of the personal-centre page; set from the server's home config. */
    var pageUrl: String? = null

    /** True once the page should be loaded again the next time the home screen starts. */
    var needRefresh = true
        private set

    /**
     * Only the latest callback is kept. It is null until setCallback is called, so a close before
     * then does nothing.
     */
    private var callback: (() -> Unit)? = null

    private val listener = object : DrawerLayout.SimpleDrawerListener() {
        override fun onDrawerClosed(drawerView: View) {
            callback?.invoke()
        }
    }

    init {
        drawerLayout.addDrawerListener(listener)
    }

    fun setCallback(callback: () -> Unit) {
        this.callback = callback
    }

    fun isOpen(): Boolean = drawerLayout.isDrawerOpen(Gravity.START)

    fun show() {
        drawerLayout.openDrawer(Gravity.START)
    }

    /** Loads the personal-centre page into the drawer. */
    fun reload() {
        // When the context is not a FragmentActivity or no URL is set yet, nothing happens and
        // needRefresh keeps its value.
        val activity = context as? FragmentActivity ?: return
        val url = pageUrl ?: return
        activity.supportFragmentManager.beginTransaction()
            .replace(contentId, HybridFragmentFactory.createFragment(url))
            .commitAllowingStateLoss()
        needRefresh = false
    }

    fun release() {
        drawerLayout.removeDrawerListener(listener)
        callback = null
    }
}
