/*
 * Supplies CustomDialog.create with a dialog, dimmed or not.
 */
package mu

import android.content.Context

/** Makes the dialog a [CustomDialog] shows. */
interface DialogFactory {
    fun create(context: Context, dimEnable: Boolean): CustomDialog
}
