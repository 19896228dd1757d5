/*
 * Shows the user's saved home and company addresses and a backup-server switch inside a host
 * activity, acting as the view side of a presenter contract. onInflate builds the layout, binds
 * both item views with their types, wires the switch, creates the presenter and registers a change
 * listener with SolmeLioManager, which onDestroy unregisters. User actions (tap to set, menu
 * revise or delete, switch clicks) go to the presenter. Results come back through updateHomeView,
 * updateCompanyView and updateBackupServerSwitch, called by the presenter and by the manager's
 * change callbacks.
 */
package com.sdk.address.commute.container

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.fragment.app.DialogFragment
import com.didi.sdk.view.dialog.AlertDialogFragment
import com.sdk.address.R
import com.sdk.address.address.widget.CommonAddressBackupServerLayout
import com.sdk.address.commute.presenter.CommonAddressContract
import com.sdk.address.commute.presenter.CommonAddressPresenter
import com.sdk.address.commute.view.HomeCompanyItemView
import com.sdk.address.util.AddressLogger
import com.sdk.address.util.PoiConverter
import com.sdk.poibase.AddressParam
import com.sdk.poibase.model.RpcPoi
import com.sdk.poibase.model.common.RpcCommonPoi
import de0.HostContract.HostActivity
import ee0.MenuDialog
import se0.HomeCompanyChangedListener
import se0.SolmeLioManager
import java.lang.ref.WeakReference

class CommonAddressContainer(hostActivity: HostActivity) : BaseAddressContainer(hostActivity), CommonAddressContract.View, HomeCompanyItemView.Listener {

    /**
     * All view fields and the presenter stay null until onInflate runs, so every ?. call made
     * before then does nothing.
     */
    private var mHomeItemView: HomeCompanyItemView? = null

    private var mCompanyItemView: HomeCompanyItemView? = null

    private var mBackupServerSwitch: CommonAddressBackupServerLayout? = null

    private var mPresenter: CommonAddressContract.Presenter? = null

    /**
     * Kept as a field so onDestroy can unregister the same instance that onInflate registered.
     */
    private var mHomeCompanyChangedListener: HomeCompanyListener? = null

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The base container handles the result first, then the presenter gets the same request.
        mPresenter?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onInflate(inflate: LayoutInflater, parent: LinearLayout, addressParam: AddressParam<*, *>) {
        super.onInflate(inflate, parent, addressParam)

        val rootView = inflate.inflate(R.layout.commute_container_common_address, parent)

        // Item type 3 is the home address, 4 the company address
        mHomeItemView = rootView.findViewById(R.id.home_company_item_home_view)

        mHomeItemView?.bind(3, this)

        mCompanyItemView = rootView.findViewById(R.id.home_company_item_company_view)

        mCompanyItemView?.bind(4, this)

        mBackupServerSwitch = rootView.findViewById(R.id.home_company_item_backup_server_view)

        mBackupServerSwitch?.apply {
            // isSwitchOn is read from the layout at click time and passed on; onClickBackupSwitch
            // decides what that value means.
            setOnSwitchClickListener { onClickBackupSwitch(isSwitchOn) }
        }

        val context: Context = parent.context

        // Created only after the item views and switch are assigned, so any update the presenter
        // pushes back lands on bound views.
        mPresenter = CommonAddressPresenter(this, context, addressParam)

        mHomeCompanyChangedListener = HomeCompanyListener(this)

        // The manager is fetched with the application context, the same way onDestroy fetches it
        // to unregister.
        SolmeLioManager.getInstance(parent.context.applicationContext).also {
            it.registry.register(mHomeCompanyChangedListener)
        }
    }

    private fun onClickBackupSwitch(switch: Boolean) {
        AddressLogger.log(TAG, "onClickBackupSwitch() switch== $switch")

        // When the switch reports on, the change goes through a confirmation dialog and only its
        // positive button sends false. When it reports off, true is sent at once with no dialog.
        when (switch) {
            true -> showConfirmDialog()
            else -> mPresenter?.updateBackupServer(true)
        }
    }

    private fun showConfirmDialog() {
        AddressLogger.log(TAG, "showConfirmDialog()")

        // Without the switch view there is no context, so no dialog is shown and the presenter is
        // not called.
        val context = mBackupServerSwitch?.context?.applicationContext ?: return

        // The negative button only dismisses, so the presenter hears about this choice solely
        // through the positive button, with false.
        AlertDialogFragment.Builder(context)
            .setTitle(context.getString(R.string.sync_dialog_title_msg))
            .setMessage(context.getString(R.string.sync_dialog_content_msg))
            .setNegativeButton(context.getString(R.string.sync_dialog_cancel_msg)) { dialog, _ -> dialog.dismiss() }
            .setPositiveButton(R.string.sync_dialog_ok_msg) { dialog, _ ->
                dialog.dismiss()
                mPresenter?.updateBackupServer(false)
            }
            .setCancelable(false)
            .build()
            .show(hostActivity.supportFragmentManager, "sync_dialog_close_tag")
    }

    /**
     * Presenter-facing callback; if the switch view is null it does nothing.
     */
    override fun updateBackupServerSwitch(switch: Boolean) {
        AddressLogger.log(TAG, "updateBackupServerSwitch() switch== $switch")
        mBackupServerSwitch?.setBackupServerSwitch(switch)
    }

    override fun updateHomeView(homePoi: RpcCommonPoi?) {
        AddressLogger.log(TAG, "updateHomeView() displayName== ${homePoi?.displayName}")
        // A null POI is passed straight to the item view, which is how the listener's cleared
        // callbacks empty the home slot.
        mHomeItemView?.setAddress(homePoi)
    }

    override fun updateCompanyView(companyPoi: RpcCommonPoi?) {
        AddressLogger.log(TAG, "updateCompanyView() displayName== ${companyPoi?.displayName}")
        mCompanyItemView?.setAddress(companyPoi)
    }

    override fun showLoading(cancelable: Boolean) {
        hostActivity.showLoading(cancelable)
    }

    override fun onStart() {
        hostActivity.onStart()
    }

    override fun onStop() {
        hostActivity.onStop()
    }

    override fun onBackupSwitchChanged(success: Boolean) {
        // Hands this container to the host together with the result flag.
        hostActivity.updateBackupSwitch(this, success)
    }

    override fun onClickMenu(itemType: Int) {
        AddressLogger.log(TAG, "onClickMenu() itemType== $itemType")

        // Any itemType other than 3, not only 4, gets the company strings.
        val reviseTextId = when (itemType) {
            3 -> R.string.revise_home_address
            else -> R.string.revise_company_address
        }

        val deleteTextId = when (itemType) {
            3 -> R.string.delete_home_address
            else -> R.string.delete_company_address
        }

        MenuDialog.Builder()
            .setReviseText(reviseTextId)
            .setDeleteText(deleteTextId)
            .setListener(object : MenuDialog.Listener {
                override fun onReviseClick(dialog: DialogFragment) {
                    // Revise reuses saveAddress with the flag true and the modify-success message,
                    // while onClickToSet passes false and the set-success message. The dialog is
                    // dismissed after the presenter call.
                    mPresenter?.saveAddress(hostActivity.activity, itemType, true, R.string.poi_one_address_modify_success)
                    dialog.dismiss()
                }

                override fun onDeleteClick(dialog: DialogFragment) {
                    // Deletion is left entirely to the presenter; the slot is emptied only when an
                    // update call comes back.
                    mPresenter?.deleteAddress(itemType)
                    dialog.dismiss()
                }
            })
            .build()
            .show(hostActivity.supportFragmentManager, "revise_home_company_tag")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters the instance registered in onInflate, then drops the field so the container
        // no longer references it.
        SolmeLioManager.getInstance(hostActivity.activity.applicationContext).also {
            it.registry.unregister(mHomeCompanyChangedListener)
        }
        mHomeCompanyChangedListener = null
    }

    override fun onClickToSet(itemType: Int) {
        AddressLogger.log(TAG, "onClickToSet() itemType== $itemType")
        mPresenter?.saveAddress(hostActivity.activity, itemType, false, R.string.poi_one_address_set_success)
    }

    /**
     * Delegates to the presenter and returns true whatever the presenter does.
     */
    override fun onBackPressed(): Boolean {
        mPresenter?.onBackPressed()
        return true
    }

    /**
     * Adapts the manager's RpcPoi change events to the container's update methods. Changes are
     * converted with PoiConverter.toRpcCommonPoi, and clears pass null.
     */
    class HomeCompanyListener(container: CommonAddressContainer) : HomeCompanyChangedListener {

        /**
         * Holds the container weakly, so the registration with the app-wide SolmeLioManager does
         * not keep a destroyed container alive; every callback becomes a no-op once the container
         * has been collected.
         */
        private val weakReference: WeakReference<CommonAddressContainer> = WeakReference(container)

        override fun onHomeChanged(homePoi: RpcPoi?) {
            weakReference.get()?.updateHomeView(PoiConverter.toRpcCommonPoi(homePoi))
        }

        override fun onCompanyChanged(companyPoi: RpcPoi?) {
            weakReference.get()?.updateCompanyView(PoiConverter.toRpcCommonPoi(companyPoi))
        }

        override fun onHomeCleared() {
            weakReference.get()?.updateHomeView(null)
        }

        override fun onCompanyCleared() {
            weakReference.get()?.updateCompanyView(null)
        }

        override fun onHomeAndCompanyChanged(homePoi: RpcPoi?, companyPoi: RpcPoi?) {
            // Each call re-reads the weak reference, so each of the two updates on its own is
            // skipped if the container is gone.
            weakReference.get()?.updateHomeView(PoiConverter.toRpcCommonPoi(homePoi))
            weakReference.get()?.updateCompanyView(PoiConverter.toRpcCommonPoi(companyPoi))
        }

        override fun onHomeAndCompanyCleared() {
            weakReference.get()?.updateHomeView(null)
            weakReference.get()?.updateCompanyView(null)
        }
    }

    companion object {
        /**
         * Tag for every AddressLogger call in this container.
         */
        private const val TAG = "CommonAddressContainer"
    }
}
