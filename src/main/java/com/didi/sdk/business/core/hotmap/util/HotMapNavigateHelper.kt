/*
 * Shows one of two intercept dialogs before handing a route to the navigation service, and turns
 * the user's choice into immediate or deferred navigation. In the block-nav path, the dialog info
 * is wrapped in a presenter whose result goes to handleNavDialogResult. A result of 1 there
 * registers a one-shot StartOffListener, which navigates only when the online-state service
 * reports onStartOff. The destination-name path shows its dialog through DialogManager and
 * navigates only on result 1. Both show methods call the listener's onShown right after showing,
 * before any result can arrive.
 */
package com.didi.sdk.business.core.hotmap.util

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.didi.sdk.business.api.DialogManager
import com.didi.sdk.business.api.DialogServiceProvider
import com.didi.sdk.business.api.MapServiceProvider
import com.didi.sdk.business.api.NavigationServiceProvider
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessService
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessServiceProvider
import com.didi.sdk.business.core.hotmap.R
import mm.DialogPresenter
import ui.InterceptDialog
import yi.DialogPresenterImpl

object HotMapNavigateHelper {

    // Runs the given action once the driver has gone offline, then stops listening.
    internal class StartOffListener : OnlineStateBusinessServiceProvider.OnlineStateListener2 {

        /**
         * Holds the pending action until onStartOff runs; it stays null until start is called, so
         * a callback before start invokes nothing.
         */
        private var mStartOffSucceedListener: (() -> Unit)? = null

        fun start(startOffSucceedListener: () -> Unit) {
            this.mStartOffSucceedListener = startOffSucceedListener
            // The listener is added before requestStatus so that a status callback raised by that
            // request is not missed.
            OnlineStateBusinessService.getInstance().addListener(this)
            OnlineStateBusinessService.getInstance().requestStatus()
        }

        override fun onStartOff(triggeredBySetOnline: Boolean, extras: Bundle?) {
            mStartOffSucceedListener?.invoke()
            OnlineStateBusinessService.getInstance().removeListener(this)
        }

        /**
         * Every state callback other than onStartOff unregisters without running the action, so
         * whichever state is reported first decides whether the deferred navigation happens at
         * all.
         */
        override fun onEndOn(triggeredBySetOnline: Boolean) {
            OnlineStateBusinessService.getInstance().removeListener(this)
        }

        override fun onEndOff(triggeredBySetOnline: Boolean, extras: Bundle?) {
            OnlineStateBusinessService.getInstance().removeListener(this)
        }

        override fun onStartOn(triggeredBySetOnline: Boolean) {
            OnlineStateBusinessService.getInstance().removeListener(this)
        }
    }

    /**
     * The nullable activity and navInfo are passed through unchecked, so the navigation service
     * decides what happens when either is null.
     */
    fun startNavigation(activity: FragmentActivity?, navInfo: MapServiceProvider.NavInfo?) {
        NavigationServiceProvider.getInstance().navigate(activity, navInfo)
    }

    /**
     * Block-nav dialog: cancelable, with an icon and two buttons, a non-highlighted button of type
     * 2 and a highlighted button of type 1.
     */
    private fun buildBlockNavDialogInfo(context: Context): DialogServiceProvider.DialogInfo {
        return DialogServiceProvider.DialogInfo.Builder()
            .setType(1)
            .setIconRes(R.drawable.hh_hotmapv2_icon_block_nav_order)
            .setTitle(context.resources.getString(R.string.hh_hotmapv2_block_nav_dialog_title))
            .setButtonStyle(1)
            .setCancelable(true)
            .addButton(
                DialogServiceProvider.DialogInfo.DialogButtonInfo.Builder().setButtonType(
                    2
                )
                    .setHighlighted(false)
                    .setText(context.resources.getString(R.string.hh_hotmapv2_dialog_content_on_refuse))
                    .build())
            .addButton(
                DialogServiceProvider.DialogInfo.DialogButtonInfo.Builder().setButtonType(
                    1
                )
                    .setHighlighted(true)
                    .setText(context.resources.getString(R.string.hh_hotmapv2_dialog_content_on_access))
                    .build())
            .build()
    }

    /**
     * Destination-name dialog: a single highlighted button of type 1, no icon and no setCancelable
     * call.
     */
    private fun buildDestNameDialogInfo(context: Context): DialogServiceProvider.DialogInfo {
        return DialogServiceProvider.DialogInfo.Builder()
            .setType(1)
            .setTitle(context.resources.getString(R.string.hh_hotmapv2_dest_name_dialog_content))
            .setButtonStyle(1)
            .addButton(
                DialogServiceProvider.DialogInfo.DialogButtonInfo.Builder().setButtonType(
                    1
                )
                    .setHighlighted(true)
                    .setText(context.resources.getString(R.string.hh_hotmapv2_dest_name_dialog_on_access))
                    .build())
            .build()
    }

     fun showNavDialog(activity: FragmentActivity, navInfo: MapServiceProvider.NavInfo?, listener: InterceptDialog.NavListener?) {
        val dialog: DialogPresenter = DialogPresenterImpl(buildBlockNavDialogInfo(activity))
        // All three result values are forwarded, but only resultCode affects what happens next.
        dialog.setOnResult { resultCode, subCode, message ->
            handleNavDialogResult(listener, activity, navInfo, resultCode, subCode, message)
        }
        dialog.setOnCancel {
            notifyDialogCancelled(listener)
        }
        dialog.show(activity)
        // onShown fires right after show returns, so the listener sees it before onNavigate,
        // onSkip or onCancel.
        listener?.onShown()
    }

    private fun handleNavDialogResult(listener: InterceptDialog.NavListener?, activity: FragmentActivity?, navInfo: MapServiceProvider.NavInfo?, resultCode: Int, subCode: Int, message: String?) {
        // Any other code, such as 0 or 2, falls to the else branch and navigates immediately.
        if (resultCode == 1) { // go offline first, navigate once going offline has started
            StartOffListener().start {
                startNavigation(activity, navInfo)
            }
            // onNavigate is called at once, before going offline has started, and even if
            // navigation never follows because a different state is reported first.
            listener?.onNavigate()
        } else { // navigate right away
            startNavigation(activity, navInfo)
            listener?.onSkip()
        }
    }

    private fun notifyDialogCancelled(listener: InterceptDialog.NavListener?) {
        listener?.onCancel()
    }

     fun showDestDialog(activity: FragmentActivity, navInfo: MapServiceProvider.NavInfo?, listener: InterceptDialog.DestListener?) {
        // No cancel handler is set here, so DestListener gets no cancel notification from this
        // dialog.
        DialogManager.getInstance()
            .showDialog(activity, buildDestNameDialogInfo(activity), DialogManager.DialogCallback { resultCode, subCode, message -> handleDestDialogResult(activity, navInfo, listener, resultCode, subCode, message) })
        listener?.onShown()
    }

    private fun handleDestDialogResult(activity: FragmentActivity, navInfo: MapServiceProvider.NavInfo?, listener: InterceptDialog.DestListener?, resultCode: Int, subCode: Int, message: String?) {
        // Any other result code does nothing: there is no navigation and no listener call.
        if (resultCode == 1) { // on start navigation
            startNavigation(activity, navInfo)
            listener?.onConfirm()
        }
    }
}
