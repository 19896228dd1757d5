/*
 * Runs Android runtime permission checks and requests as an abstract base, and subclasses supply
 * what happens at request start, on grant and on denial. requestPermission settles each request in
 * a fixed order: already granted, any rationale pending, tracker block, and only then a system
 * prompt through PermissionHelper. Denials from the rationale path, the block path and the system
 * prompt are recorded in PermissionTracker, which isBlocked consults on later calls. showTips and
 * hideTips share one tips card with id permissionTips in the window's decor view, and the system
 * callbacks hide that card before reaching the subclass hooks.
 */
package com.didi.sdk.foundation.permission.model

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.didi.sdk.business.api.BusinessApi
import com.didi.sdk.business.api.ConfigManager
import com.didi.sdk.business.api.DialogManager
import com.didi.sdk.business.api.DialogServiceProvider
import com.didi.sdk.business.api.PermissionApi
import com.didi.sdk.foundation.permission.PermissionHelper
import com.didi.sdk.foundation.permission.PermissionTracker
import com.didi.sdk.foundation.permission.R
import com.didi.sdk.tools.widgets.KfTextView

/**
 * used to do permission request work
 */
abstract class AbsPermission : PermissionApi.Checker, PermissionApi.Requester {
    /**
     * whether the hh tips card layout is used instead of the kf one
     */
    private fun useHhLayout(): Boolean {
        // A null abTest() gives null != 1, which is true, so the hh layout is used unless the
        // style is exactly 1.
        return ConfigManager.instance().abTest()?.style() != 1
    }

    override fun checkPermission(activity: FragmentActivity?, permission: PermissionApi.Permission,
                                 needPreHandle: Boolean): Boolean {
        val granted = PermissionHelper.isGranted(null, permission.permissions)
        // With pre-handling, the subclass hooks run with a null callback; if no activity can be
        // found the hooks are skipped but the grant state is still returned.
        if (needPreHandle) {
            val top = getTopActivity(activity)
            if (top != null) {
                if (granted) onGranted(top, null, permission)
                else onDenied(top, null, permission)
            }
        }
        return granted
    }

    private fun getTopActivity(activity: FragmentActivity?): FragmentActivity? {
        // The current activity is used only when it is a FragmentActivity; any other type yields
        // null.
        return activity ?: (BusinessApi.instance().currentActivity() as? FragmentActivity)
    }

    /**
     * Returns 0 only when the permission is already granted; every other path returns -1,
     * including a pending system prompt whose result arrives later through callback.
     */
    override fun requestPermission(activity: FragmentActivity,
                                   permission: PermissionApi.Permission,
                                   callback: PermissionApi.Callback?): Int {
        //already granted, return directly
        if (PermissionHelper.isGranted(null, permission.permissions)) {
            onGranted(activity, callback, permission)
            return 0
        }
        //first handle DENIED situation
        if (shouldShowAnyRationale(activity, permission)) {
            onDenied(activity, callback, permission)
            PermissionTracker.record(permission)
            return -1
        }
        // Cached permissions bypass the tracker block and always go on to the system prompt.
        if (!permission.isCached() && PermissionTracker.isBlocked(permission)) {
            onDenied(activity, callback, permission)
            PermissionTracker.record(permission)
            return -1
        }
        try {
            // onRequestStart runs before the prompt, so the callbacks below hide any tips card
            // shown at request start.
            onRequestStart(activity, permission)
            //request permission
            PermissionHelper.requestPermissionChecked(activity, permission, object : PermissionApi.Callback {
                override fun onGranted(permission: PermissionApi.Permission) {
                    hideTips(activity)
                    // The label targets the outer hook; a bare onGranted here would call this
                    // anonymous callback's own method again.
                    this@AbsPermission.onGranted(activity, callback, permission)
                }

                override fun onDenied(permission: PermissionApi.Permission) {
                    hideTips(activity)
                    PermissionTracker.record(permission)
                    this@AbsPermission.onDenied(activity, callback, permission)
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
            hideTips(activity)
            // Unlike the other denial paths, a failure in starting the request is not recorded in
            // PermissionTracker.
            onDenied(activity, callback, permission)
        }
        return -1
    }

    /**
     * Returns true at the first permission needing rationale, and false for an empty permission
     * list.
     */
    private fun shouldShowAnyRationale(activity: FragmentActivity, permission: PermissionApi.Permission): Boolean {
        permission.permissions.forEach { item ->
            if (PermissionHelper.shouldShowRationale(activity, item)) return true
        }
        return false
    }

    override fun checkPermissionWithCallback(activity: FragmentActivity?,
                                             permission: PermissionApi.Permission,
                                             needPreHandle: Boolean,
                                             callback: PermissionApi.ResultCallback?) {
        val granted = PermissionHelper.isGranted(null, permission.permissions)
        // With pre-handling the result goes only to the subclass hooks and callback is never
        // called; without it, only callback hears the result.
        if (needPreHandle) {
            val top = getTopActivity(activity)
            if (top != null) {
                if (granted) onGranted(top, null, permission)
                else onDenied(top, null, permission)
            }
        } else {
            if (granted) callback?.onGranted(permission)
            else callback?.onDenied(permission)
        }
    }

    fun showPermissionRationale(activity: FragmentActivity,
                                permission: PermissionApi.Permission,
                                callback: PermissionApi.Callback?) {
        //show rationale if needed
        if (permission.needRationale()) PermissionHelper.showRationale(activity, permission, callback)
        //report permission desc
        PermissionTracker.report(activity, permission.desc)
    }


    open fun showDialog(activity: FragmentActivity,
                        title: String? = null,
                        content: String? = null,
                        negativeBtn: String? = null,
                        negativeClick: Runnable? = null,
                        positiveBtn: String? = null,
                        positiveClick: Runnable? = null,
                        pageShowEvent: DialogServiceProvider.DialogInfo.TrackEvent? = null): DialogFragment? {
        // The negative button is kind 2 and the positive kind 1 with closeOnClick set; the click
        // handler runs positiveClick for kind 1 and negativeClick for every other kind, so kind 2
        // runs negativeClick.
        val dialogInfo = DialogServiceProvider.DialogInfo.Builder().title(title).content(content)
                .trackEvent(pageShowEvent)
        negativeBtn?.also {
            dialogInfo.addButton(DialogServiceProvider.DialogInfo.DialogButtonInfo.Builder().text(it)
                    .kind(2).build())
        }
        positiveBtn?.also {
            dialogInfo.addButton(DialogServiceProvider.DialogInfo.DialogButtonInfo.Builder().text(it)
                    .kind(1).closeOnClick(true).build())
        }
        return DialogManager.instance().showDialog(activity, dialogInfo.build()) { kind: Int, _: Int, _: String? ->
            // kind 1 is the positive button
            if (kind == 1) {
                positiveClick?.run()
            } else {
                negativeClick?.run()
            }
        }
    }

    /**
     * called right before the permission request starts
     */
    abstract fun onRequestStart(activity: FragmentActivity, permission: PermissionApi.Permission)

    /**
     * called when the permission is granted
     */
    abstract fun onGranted(activity: FragmentActivity,
                           callback: PermissionApi.Callback?,
                           permission: PermissionApi.Permission)

    /**
     * called when the permission is denied
     */
    abstract fun onDenied(activity: FragmentActivity,
                          callback: PermissionApi.Callback?,
                          permission: PermissionApi.Permission)

    fun hideTips(activity: FragmentActivity) {
        // If the decor view is not a FrameLayout, or no card was ever shown, nothing changes.
        val decorView = activity.window.decorView as? FrameLayout ?: return
        decorView.findViewById<View?>(R.id.permissionTips)?.visibility = View.GONE
    }

    fun showTips(activity: FragmentActivity, title: String, content: String) {
        val decorView = activity.window.decorView as? FrameLayout ?: return
        // The layout choice matters only when the card is first inflated; an existing card keeps
        // its layout even if the AB style changes.
        val viewId = if (useHhLayout()) R.layout.hh_layout_permission_tips_card else R.layout.kf_layout_permission_tips_card
        // On first show, inflate with attachToRoot true returns the decor view itself, so root is
        // the decor view; the lookups below still find the title and content views because they
        // search its whole tree.
        val root = decorView.findViewById<View?>(R.id.permissionTips)
            ?: LayoutInflater.from(activity).inflate(viewId, decorView, true)
        root.findViewById<KfTextView>(R.id.permissionTipsTitleView).text = title
        root.findViewById<KfTextView>(R.id.permissionTipsContentView).text = content
        root.visibility = View.VISIBLE
    }
}
