/*
 * Wraps a CustomDialog as a loading indicator behind the DialogServiceProvider.Dialog interface.
 * The dialog is built once at construction, and every public show overload routes into one private
 * show that optionally sets the message and schedules an auto-dismiss runnable. dismiss closes the
 * dialog, then cancels and clears that runnable. Exceptions from the dialog are swallowed.
 */
package qm

import android.content.Context
import android.text.TextUtils
import com.didi.sdk.business.api.DialogServiceProvider
import com.didi.sdk.tools.utils.Schedulers
import com.didi.sdk.tools.utils.ThreadUtils
import com.didi.sdk.tools.widgets.R
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic
import mu.CustomDialog
import mu.DefaultDialogFactory
import mu.DialogFactory

open class LoadingDialogWrapper(
    context: Context,
    msg: String?,
    cancelable: Boolean = true,
    dimEnable: Boolean = true,
    factory: DialogFactory = DefaultDialogFactory()
) : DialogServiceProvider.Dialog {
    @JvmField
    var mDialog: CustomDialog? = CustomDialog.create(context, msg ?: context.resources.getString(R.string.kf_default_loading_tips), cancelable, dimEnable, factory)
    private var mAutoDismissRunnable: Runnable? = null
    
    fun getAutoDismissRunnable(): Runnable? {
        return mAutoDismissRunnable
    }
    
    fun setAutoDismissRunnable(runnable: Runnable?) {
        mAutoDismissRunnable = runnable
    }
    
    override fun dismiss() {
        try {
            mDialog?.dismiss()
        } catch (ignored: Exception) {
        }
        
        // Reached even if the dialog's dismiss threw, so the pending auto-dismiss is cleared and
        // the next timed show builds a new one.
        mAutoDismissRunnable?.let {
            Schedulers.cancel(it)
            mAutoDismissRunnable = null
        }
    }
    
    override fun getInstance(): android.app.Dialog? {
        return mDialog
    }
    
    override fun isShowing(): Boolean {
        return isLoading()
    }
    
    override fun show(): android.app.Dialog? {
        show(null as String?, 0)
        return mDialog
    }
    
    override fun show(msg: String?): android.app.Dialog? {
        show(msg, 0)
        return mDialog
    }
    
    private fun show(msg: String? = null, timeout: Long = 0) {
        mDialog?.let { dialog ->
            try {
                // Null or empty msg keeps the current text, so show("") still displays the
                // creation message.
                if (!TextUtils.isEmpty(msg)) {
                    dialog.setMessage(msg)
                }
                dialog.show()
                // A timeout of 0 or less shows with no auto-dismiss; an existing runnable is
                // reused rather than replaced.
                if (timeout > 0) {
                    if (mAutoDismissRunnable == null) {
                        mAutoDismissRunnable = Runnable { dismiss() }
                    }
                    ThreadUtils.submitDelayed(mAutoDismissRunnable, timeout)
                }
            } catch (ignored: Exception) {
            }
        }
    }
    
    override fun show(timeout: Long): android.app.Dialog? {
        show(null as String?, timeout)
        return mDialog
    }
    
    fun isLoading(): Boolean {
        // A null mDialog counts as not showing.
        return mDialog?.isDialogShowing() == true
    }
    
    companion object {
        @JvmStatic
        fun createDialog(context: Context, msg: String?, cancelable: Boolean = true, dimEnable: Boolean = true, factory: DialogFactory?): LoadingDialogWrapper {
            // A null factory falls back to DefaultDialogFactory.
            return LoadingDialogWrapper(context, msg, cancelable, dimEnable, factory ?: DefaultDialogFactory())
        }
    }
}
