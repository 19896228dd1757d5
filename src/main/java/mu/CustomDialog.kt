/*
 * A loading dialog that remembers its message and cancelable flag, so the plain show() and later
 * message changes reuse them. create gets the dialog from a DialogFactory and sets both fields
 * before anything shows it.
 */
package mu

import android.content.Context
import ba0.LoadingDialog

/** A loading dialog that keeps its message and cancelable flag between shows. */
class CustomDialog : LoadingDialog {
    private var message: String? = null
    private var cancelableOnShow: Boolean = true

    constructor(context: Context) : super(context)
    constructor(context: Context, style: Int) : super(context, style)

    fun setMessage(msg: String?) {
        message = msg
        // Only a dialog already on screen is shown again with the new text; otherwise the text
        // waits for the next show().
        if (isShowing) {
            show(cancelableOnShow, msg)
        }
    }

    override fun show() {
        show(cancelableOnShow, message)
    }

    fun isDialogShowing(): Boolean = isShowing

    companion object {
        @JvmStatic
        fun create(context: Context, msg: String?, cancelable: Boolean, dimEnable: Boolean, factory: DialogFactory): CustomDialog {
            val dialog = factory.create(context, dimEnable)
            dialog.message = msg
            dialog.cancelableOnShow = cancelable
            return dialog
        }
    }
}
