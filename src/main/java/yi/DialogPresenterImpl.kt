/*
 * Keeps the result and cancel callbacks, and on show builds the fragment and forwards its events
 * to them. The forwarding lambdas read the fields only when an event fires, so a callback set
 * after show still receives it; an unset callback drops the event.
 */
package yi

import androidx.fragment.app.FragmentActivity
import com.didi.sdk.business.api.DialogServiceProvider
import mm.DialogPresenter

/** Shows the hot map's dialog ([HotMapDialogFragment]) and hands on its button clicks and cancel. */
class DialogPresenterImpl(private val dialogInfo: DialogServiceProvider.DialogInfo) : DialogPresenter {
    private var onResult: ((Int, Int, String?) -> Unit)? = null
    private var onCancel: (() -> Unit)? = null

    override fun setOnResult(onResult: (resultCode: Int, subCode: Int, message: String?) -> Unit) {
        this.onResult = onResult
    }

    override fun setOnCancel(onCancel: () -> Unit) {
        this.onCancel = onCancel
    }

    override fun show(activity: FragmentActivity) {
        val fragment = HotMapDialogFragment(dialogInfo)
        fragment.listener = DialogServiceProvider.OnDialogClickListener { type, scheme, key -> onResult?.invoke(type, scheme, key) }
        fragment.isCancelable = dialogInfo.cancelable
        fragment.show(activity.supportFragmentManager, "hot_map_dialog")
        // Runs the show transaction now so that fragment.dialog exists on the next line. Without
        // this, dialog would still be null and the cancel listener would never be set.
        activity.supportFragmentManager.executePendingTransactions()
        fragment.dialog?.setOnCancelListener { onCancel?.invoke() }
    }
}
