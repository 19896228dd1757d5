/*
 * A dialog a page shows with show(activity); it reports back either a result of two codes and a
 * message, or a cancel.
 */
package mm

import androidx.fragment.app.FragmentActivity

/** A dialog shown from a page: tells its result (button type, scheme type, key) or its cancel. */
interface DialogPresenter {
    fun setOnResult(onResult: (resultCode: Int, subCode: Int, message: String?) -> Unit)

    fun setOnCancel(onCancel: () -> Unit)

    fun show(activity: FragmentActivity)
}
